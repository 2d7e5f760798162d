package in.lorvetor.englishtotamildictionary;

/**
 * One line that DrawView keeps over a found word: its two end points and its colour.
 */
public class Line {
    float x1, y1, x2, y2;
    int color;

    Line(float x1, float y1, float x2, float y2, int color) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.color = color;
    }
}
