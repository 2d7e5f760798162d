/*
 * Tests the puzzle generator wordsearch and holds the grid search that GameActivityTest also uses.
 * For category 2, whose word list is ten birds, the grid must be 11×11 capital letters and hold
 * eight words, each from that list and found along a straight line.
 */
package in.lorvetor.englishtotamildictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordsearchTest {
    /**
     * The eight straight-line steps as {row, column}: up, down, left, right and the four
     * diagonals.
     */
    private static final int[][] DIRECTIONS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}, {-1, -1}, {-1, 1}, {1, -1}, {1, 1}};

    /** First and last cell of the word in the grid, as {i1, j1, i2, j2}, or null. */
    static int[] find(char[][] grid, String word) {
        for (int i = 0; i < 11; i++)
            for (int j = 0; j < 11; j++)
                for (int[] d : DIRECTIONS) {
                    // c counts the letters matched from (i, j) along direction d. A step off the
                    // 11×11 grid or a wrong letter stops the count.
                    int c = 0;
                    while (c < word.length()) {
                        int y = i + d[0] * c, x = j + d[1] * c;
                        if (y < 0 || y > 10 || x < 0 || x > 10 || grid[y][x] != word.charAt(c))
                            break;
                        c++;
                    }
                    // When all letters match, the end cell is c - 1 steps from the start; for
                    // example, a 4-letter word from (2,3) going right ends at (2,6).
                    if (c == word.length())
                        return new int[]{i, j, i + d[0] * (c - 1), j + d[1] * (c - 1)};
                }
        // No start cell and direction spells the whole word.
        return null;
    }

    @Test
    public void puzzleOfAMasterRowFillsTheGridAndPlacesItsEightWords() {
        // The puzzle is built for category 2, and its eight words must all come from the bird list
        // below.
        wordsearch puzzle = new wordsearch(RuntimeEnvironment.getApplication(), 2);
        puzzle.generatePuzzle();
        char[][] grid = puzzle.getGrid();
        List<String> birds = Arrays.asList("PARROT EAGLE SPARROW PEACOCK PIGEON CROW OWL SWAN DUCK HERON".split(" "));

        assertEquals(11, grid.length);
        for (char[] row : grid) {
            assertEquals(11, row.length);
            for (char c : row)
                assertTrue("capital letter: " + c, c >= 'A' && c <= 'Z');
        }
        assertEquals(8, puzzle.getWords().length);
        for (String word : puzzle.getWords()) {
            assertTrue(word + " is a word of the category", birds.contains(word));
            assertNotNull(word + " is placed", find(grid, word));
        }
    }
}
