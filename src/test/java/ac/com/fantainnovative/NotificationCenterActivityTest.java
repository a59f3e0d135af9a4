package ac.com.fantainnovative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class NotificationCenterActivityTest extends WithGameServer {

    /** Opens the notification center for the user and waits for the server's answer. */
    private NotificationCenterActivity open(String userId) throws Exception {
        new SessionTask().saveLogin(userId, "nick", "hash");
        NotificationCenterActivity activity =
                Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // At most 100 rounds of 50 ms; if no adapter appears, as may happen for a user without
        // notifications, the loop ends after about five seconds and the test's own asserts decide.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersNotificationsAndOpensTheTappedOne() throws Exception {
        NotificationCenterActivity activity = open("42");
        ListView list = activity.findViewById(R.id.list);
        // Three rows for user 42's three table entries, checked below in table order.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Serie A", text(first, R.id.title));
        assertEquals("Manca la tua formazione", text(first, R.id.text));
        ImageView icon = first.findViewById(R.id.icon);
        // The Serie A lineup topic must map to nc_icon_serie_a, and the third row's News_Basket
        // topic to nc_icon_basket_seriea.
        assertEquals(R.drawable.nc_icon_serie_a, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Mercato: le ultime notizie", text(list.getAdapter().getView(1, null, list), R.id.text));
        icon = list.getAdapter().getView(2, null, list).findViewById(R.id.icon);
        assertEquals(R.drawable.nc_icon_basket_seriea, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.no_notifications).getVisibility());

        // Tapping the Calcio row must start MainActivity with that row's url, which the server
        // builds from its own base URL plus /news/calcio.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.url() + "/news/calcio", started.getStringExtra("startUrl"));
    }

    @Test
    public void showsNoNotificationsForAUserWithout() throws Exception {
        NotificationCenterActivity activity = open("7");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_notifications).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void upOpensMainActivity() throws Exception {
        NotificationCenterActivity activity = open("7");
        // android.R.id.home is the id of the action bar's up item.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
