/*
 * Builds an 11 by 11 word-search puzzle from the eight words of one category. The constructor
 * loads the words through WordSearchDbBackend and upper-cases them. generatePuzzle then places
 * every word by backtracking over shuffled positions and directions, and fills the rest of the
 * grid with random capitals. NULL_CHAR 'x' marks empty cells during placement, and because every
 * placed letter is upper case it never matches one. getGrid returns the live grid array, which
 * holds only '\0' until generatePuzzle has run.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class wordsearch {

    final int GRID_SIZE = 11;
    char[][] grid;
    String[] words;
    char NULL_CHAR = 'x';

    private Context main;
    private WordSearchDbBackend dbBackend;

    wordsearch(Context main, int id){
        grid = new char[GRID_SIZE][GRID_SIZE];
        this.main = main;

        dbBackend = new WordSearchDbBackend(this.main);

        words = dbBackend.getWords(id);

        for (int i = 0; i < words.length; i++)
            words[i] = words[i].toUpperCase();
    }
    void generatePuzzle() {
        generate();
        FillGrid();
    }
    char GenerateRandomChar() {
        // nextInt(26) gives 0 to 25, and adding 65 maps that to 'A' to 'Z': 0 gives 'A' and 25
        // gives 'Z'.
        Random rand = new Random();
        int randomID = rand.nextInt(26);
        return (char) (randomID + 65);
    }
    /**
     * Only cells still holding NULL_CHAR are replaced, so the placed words survive.
     */
    void FillGrid()
    {

        for (int i = 0; i < GRID_SIZE; i++) {
            for (int j = 0; j < GRID_SIZE; j++) {
                if (grid[i][j] == NULL_CHAR)
                    grid[i][j] = GenerateRandomChar();
            }
        }
    }
    /**
     * Returns a new point one step in the named direction, with i as the row; an unknown name
     * leaves the position unchanged.
     */
    point MovePoint(point pos, String direction) throws Exception {
        int i, j;
        i = pos.i;
        j = pos.j;
        point newPos = new point();
        switch (direction) {
            case "UP":
                newPos.i = i - 1;
                newPos.j = j;
                break;
            case "DOWN":
                newPos.i = i + 1;
                newPos.j = j;
                break;
            case "LEFT":
                newPos.i = i;
                newPos.j = j - 1;
                break;
            case "RIGHT":
                newPos.i = i;
                newPos.j = j + 1;
                break;
            case "UP_LEFT":
                newPos.i = i - 1;
                newPos.j = j - 1;
                break;
            case "UP_RIGHT":
                newPos.i = i - 1;
                newPos.j = j + 1;
                break;
            case "DOWN_LEFT":
                newPos.i = i + 1;
                newPos.j = j - 1;
                break;
            case "DOWN_RIGHT":
                newPos.i = i + 1;
                newPos.j = j + 1;
                break;
            default:
                newPos.i = i;
                newPos.j = j;
                break;
        }
        // One step outside the grid, to -1 or GRID_SIZE, is allowed because TryWord and the writer
        // in generate both move once more after the last letter. A 3-letter word going RIGHT from
        // column 8 fills columns 8, 9 and 10 and ends at 11 without an exception. Any step further
        // throws.
        if (newPos.i < -1 || newPos.i > GRID_SIZE || newPos.j < -1
                || newPos.j > GRID_SIZE) {
            throw new Exception("Out of bounds");
        } else
            return newPos;
    }
    /**
     * True when every letter lands on a cell that is empty or already holds the same letter, so
     * words may cross on shared letters. A word running off the grid reaches an index of -1 or
     * GRID_SIZE, whose array access throws and is caught as false. For example, 4 letters going
     * RIGHT from column 8 fail at column 11.
     */
    boolean TryWord(char[][] inputGrid, String word, point position,
                    String direction) {
        point pos = position;
        try {
            for (int c = 0; c < word.length(); c++) {
                if (inputGrid[pos.i][pos.j] == NULL_CHAR) {
                    pos = MovePoint(pos, direction);
                } else if (inputGrid[pos.i][pos.j] == word.charAt(c))
                    pos = MovePoint(pos, direction);
                else
                    return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Depth-first placement where each Bag entry is one word's level, holding a grid copy taken
     * before that word was written. A level tries its top position with each of the eight
     * directions, then discards it and reshuffles. When no positions are left, its word goes back
     * onto the shared stack and the level is dropped. The level below then resumes its untried
     * combinations on its own saved grid. Each level tries at most 121 positions times 8
     * directions.
     */
    void generate()
    {
        List<String> wordsList = Arrays.asList(words);
        Stack<String> wordsStack = new Stack<String>();
        wordsStack.addAll(wordsList);
        String[] directions = { "UP", "DOWN", "LEFT", "RIGHT", "UP_LEFT",
                "UP_RIGHT", "DOWN_LEFT", "DOWN_RIGHT" };

        point[] positions = new point[GRID_SIZE * GRID_SIZE];

        int index = 0;
        char[][] tempGrid;
        tempGrid = new char[GRID_SIZE][GRID_SIZE];
        for (int i = 0; i < GRID_SIZE; i++) {
            for (int j = 0; j < GRID_SIZE; j++) {
                point t = new point();
                t.i = i;
                t.j = j;
                positions[index] = t;
                tempGrid[i][j] = NULL_CHAR;
                index++;
            }
        }
        Stack<WordWrapper> Bag = new Stack<WordWrapper>();
        Bag.push(new WordWrapper(wordsStack, directions, positions, tempGrid));

        main: while (true) {
            WordWrapper last = Bag.peek();
            String word = last.word;
            // Restores the working grid to this level's snapshot, discarding letters written by
            // any level just abandoned.
            for (int i = 0; i < GRID_SIZE; i++) {
                for (int j = 0; j < GRID_SIZE; j++) {
                    grid[i][j] = last.grid[i][j];
                }
            }

            while (true) {
                String direction;

                if (last.directions.empty()) {
                    last.positions.pop();
                    List<String> directionList = Arrays.asList(directions);
                    Stack<String> directionStack = new Stack<String>();
                    directionStack.addAll(directionList);
                    Collections.shuffle(directionStack);
                    last.directions = directionStack;
                    direction = last.directions.pop();
                } else {
                    direction = last.directions.pop();
                }
                // Checked after a possible pop, so a position is discarded only once all its
                // directions are spent.
                if (last.positions.empty()) {
                    last.words.push(word);
                    Bag.pop();
                    continue main;
                }

                point position = last.positions.peek();

                // Try word at this position and direction
                if (TryWord(grid, word, position, direction)) {
                    // Write changes to grid
                    point current = position;
                    char[] a = word.toCharArray();
                    for (int c = 0; c < a.length; c++) {
                        try {
                            grid[current.i][current.j] = Character
                                    .toUpperCase(a[c]);
                            current = MovePoint(current, direction);
                        } catch (Exception e) {
                            return;
                        }
                    }
                    // Returns once the last word is placed, leaving grid ready for FillGrid.
                    if (last.words.empty()) {
                        return;
                    }
                    // The new level snapshots grid with this word written in, and pops the next
                    // word from the shared stack.
                    Bag.push(new WordWrapper(last.words, directions, positions,
                            grid));
                    break;
                }

            }

        }

    }
    char[][] getGrid() {
        return grid;

    }
    String[] getWords(){
        return words;
    }
}
