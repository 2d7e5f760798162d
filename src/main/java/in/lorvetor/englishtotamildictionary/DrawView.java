/*
 * Custom view that paints selection strokes. It draws every finished line from a caller-supplied
 * list in that line's own color, then draws the line currently being dragged on top. Callers push
 * new coordinates through setPoints, which triggers a redraw.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class DrawView extends View {
    public float startingX;
    public float startingY;
    public float endingX;
    public float endingY;
    int color;
    boolean flag;
    Paint paint = new Paint();
    /**
     * setPoints replaces this with the caller's own list, so changes the caller later makes to
     * that list show up on the next draw.
     */
    private ArrayList<Line> lines = new ArrayList<Line>();

    public DrawView(Context context) {
        super(context);

        // Converts 17 dp to pixels for the current screen, for example 34 px at a density of 2.0.
        paint.setStrokeWidth(dpToPx(17, context));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPoints(float x, float y, float x2, float y2, int color, ArrayList<Line> lines, boolean flag) {
        startingX = x;
        startingY = y;
        endingX = x2;
        endingY = y2;
        this.color = color;
        this.lines = lines;
        this.flag = flag;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            for (Line line : lines) {
                paint.setColor(line.color);
                canvas.drawLine(line.x1, line.y1, line.x2, line.y2, paint);
            }
            paint.setColor(color);
            if (flag) {
                // setColor above resets alpha from the color, so this override must come after it.
                // An alpha of 17 out of 255 leaves the stroke nearly transparent.
                paint.setAlpha(17);
            }
            canvas.drawLine(startingX, startingY, endingX, endingY, paint);
        } catch (Exception e) {

        }
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
