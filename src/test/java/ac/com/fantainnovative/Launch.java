package ac.com.fantainnovative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the game-server stand-in, points the app at it and launches the
 * manifest's launcher activity under Robolectric. Run with: mvn -B test -Dtest=Launch
 */
public class Launch extends WithGameServer {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        System.out.println(activity.getClass().getSimpleName() + " started, showing "
                + shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
