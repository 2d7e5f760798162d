/*
 * Bundles a View, its Rect and two integers i and j, all set once by the constructor.
 */
package in.lorvetor.englishtotamildictionary;

import android.graphics.Rect;
import android.view.View;

public class RectView {
    View view;
    Rect rect;
    int i, j;
    RectView(View view, Rect rect, int i, int j){
        this.view=view;
        this.rect=rect;
        this.i=i;
        this.j=j;
    }
}
