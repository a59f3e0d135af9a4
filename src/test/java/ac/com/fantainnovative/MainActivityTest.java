/*
 * Robolectric checks of MainActivity: which URL its web view loads first, and when its
 * pull-to-refresh gesture is enabled. start builds and sets up a fresh activity for an intent, and
 * loadedUrl reads the web view's last loaded URL from its shadow.
 */
package ac.com.fantainnovative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String loadedUrl(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void loadsTheSiteOrTheStartUrl() {
        // siteUrl is a static field, so it must be set before the activity's onCreate reads it.
        MainActivity.siteUrl = "http://127.0.0.1:1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        assertEquals("http://127.0.0.1:1", loadedUrl(start(intent)));
        // The same intent, now carrying the extra, makes a second activity load the extra instead
        // of siteUrl.
        intent.putExtra("startUrl", "http://127.0.0.1:1/news/calcio");
        assertEquals("http://127.0.0.1:1/news/calcio", loadedUrl(start(intent)));
    }

    @Test
    public void pullIsEnabledOnlyByAnUpwardOverscrollAtTheTop() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MyWebView webView = main.findViewById(R.id.web_view);
        SwipeRefreshLayout swipeRefresh = main.findViewById(R.id.swipe_refresh);

        // The arguments are deltaX, deltaY, scrollX, scrollY, both scroll ranges, both maximum
        // overscrolls and isTouchEvent: deltaY -20 at scrollY 0 is an upward pull at the top,
        // which enables refresh.
        webView.overScrollBy(0, -20, 0, 0, 0, 500, 0, 0, true);
        assertTrue(swipeRefresh.isEnabled());
        // The same upward pull with the page scrolled 100 pixels down disables it.
        webView.overScrollBy(0, -20, 0, 100, 0, 500, 0, 0, true);
        assertFalse(swipeRefresh.isEnabled());
        // After re-enabling it at the top, a downward delta of 20 disables it again.
        webView.overScrollBy(0, -20, 0, 0, 0, 500, 0, 0, true);
        webView.overScrollBy(0, 20, 0, 0, 0, 500, 0, 0, true);
        assertFalse(swipeRefresh.isEnabled());
    }
}
