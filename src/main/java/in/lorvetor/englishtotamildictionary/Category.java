/*
 * Groups one category's name, status, best result and id as plain strings.
 */
package in.lorvetor.englishtotamildictionary;

public class Category {

    String category;
    String status;
    String best;
    String id;

    Category(String category, String status, String best, String id) {
        this.category = category;
        this.status = status;
        this.best = best;
        this.id = id;
    }
}
