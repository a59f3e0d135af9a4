/*
 * WebView that, on each overscroll, tells its hosting MainActivity whether pull-to-refresh should
 * be enabled.
 */
package ac.com.fantainnovative;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    private MainActivity mainActivity;

    public MyWebView(Context context, AttributeSet atts) {
        super(context, atts);
        // The cast requires a MainActivity context; inflating this view anywhere else throws
        // ClassCastException.
        this.mainActivity = (MainActivity)context;
    }

    @Override
    protected boolean overScrollBy(
            int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent)
    {
        boolean result = super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent);

        // Refresh is enabled only while the page sits at its top and the drag pulls downward
        // (negative deltaY); every other overscroll disables it.
        if (deltaY < 0 && scrollY == 0)
        {
            this.mainActivity.setRefreshEnabled(true);
        }
        else
            this.mainActivity.setRefreshEnabled(false);

        return result;
    }
}
