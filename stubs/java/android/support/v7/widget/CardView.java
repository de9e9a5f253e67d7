// Stand-in for the support library's CardView (android.support.v7.widget, not served here): a
// FrameLayout; the card's corners and shadow are not drawn.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
