package in.lorvetor.englishtotamildictionary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * One level of the placement search: the word being placed, the directions and cells still untried
 * for it in shuffled order, and a copy of the grid it is placed on. The words stack is shared
 * with the caller, not copied.
 */
class WordWrapper {
    final int GRID_SIZE = 11;

    char[][] grid = new char[GRID_SIZE][GRID_SIZE];
    Stack<String> words;
    String word;
    Stack<String> directions;
    Stack<point> positions;

    WordWrapper(Stack<String> words, String[] directions, point[] positions,
                char[][] grid) {
        this.words = words;
        // Popping here removes the word from the shared stack.
        word = words.pop();

        List<String> directionsList = Arrays.asList(directions);
        this.directions = new Stack<String>();
        this.directions.addAll(directionsList);
        Collections.shuffle(this.directions);

        for (int i = 0; i < GRID_SIZE; i++)
            this.grid[i] = grid[i].clone();

        List<point> positionsList = Arrays.asList(positions);
        this.positions = new Stack<point>();
        this.positions.addAll(positionsList);
        Collections.shuffle(this.positions);

    }
}
