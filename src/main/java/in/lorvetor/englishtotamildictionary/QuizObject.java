package in.lorvetor.englishtotamildictionary;

/**
 * A dictionary entry: an English word and its Tamil meaning.
 */
public class QuizObject {
    String word;
    String meaning;

    QuizObject(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }
}
