package ac.com.fantainnovative;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows the game's site, or the "startUrl" extra when the intent carries one, in a pull-to-refresh
 * layout.
 */
public class MainActivity extends AppCompatActivity {

    /** The site's base URL, read by every URL the app builds; a run or a test may point it elsewhere. */
    public static String siteUrl = "https://sportsgame.example";

    /** Written by SessionTask with the logged-in user's name. */
    public static String lastUrl;

    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final MyWebView webView = findViewById(R.id.web_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                swipeRefresh.setRefreshing(false);
            }
        });

        String startUrl = getIntent().getStringExtra("startUrl");
        webView.loadUrl(startUrl != null ? startUrl : siteUrl);
    }

    /** Called by MyWebView on each overscroll. */
    public void setRefreshEnabled(boolean enabled) {
        swipeRefresh.setEnabled(enabled);
    }
}
