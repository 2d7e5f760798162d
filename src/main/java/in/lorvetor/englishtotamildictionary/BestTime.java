/*
 * Holds a best-result string together with an elapsed time count.
 */
package in.lorvetor.englishtotamildictionary;

public class BestTime {
    String best;
    int timeElapsed;
    BestTime(String b, int t) {
        best = b;
        timeElapsed = t;
    }
}
