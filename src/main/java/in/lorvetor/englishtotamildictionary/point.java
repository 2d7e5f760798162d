/*
 * Mutable grid coordinate: i indexes the row and j the column, both starting at 0.
 */
package in.lorvetor.englishtotamildictionary;

class point {
    int i, j;

    point() {
        i = 0;
        j = 0;
    }
}
