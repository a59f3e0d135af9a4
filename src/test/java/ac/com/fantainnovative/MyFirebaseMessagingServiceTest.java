package ac.com.fantainnovative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class MyFirebaseMessagingServiceTest extends WithGameServer {

    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void startService() {
        // User 42 is the id the lineup list must contain and the receipt must carry.
        new SessionTask().saveLogin("42", "mario", "hash");
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void receive(String topic, String id, String missingLineups) {
        Bundle bundle = new Bundle();
        bundle.putString("from", topic);
        bundle.putString("id", id);
        bundle.putString("title", "Titolo " + id);
        bundle.putString("body", "Testo " + id);
        // Null for topics that don't use it; the lineup test passes a bracketed id list or a
        // string that is not one.
        bundle.putString("idFormazioniMancanti", missingLineups);
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    private static void assertOpensNotificationCenter(Notification notification) {
        assertEquals(NotificationCenterActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("channel-01", notification.getChannelId());
    }

    @Test
    public void newsIsNotifiedAfterItsReadReceipt() throws Exception {
        receive("/topics/News_Calcio", "5", null);

        Notification notification = notifications.getNotification(5);
        assertEquals("Titolo 5", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Testo 5", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Testo 5", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals("Testo 5", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("popupMsg"));
        assertOpensNotificationCenter(notification);

        // The receipt reaches the server asynchronously, so this polls up to 100 times at 50 ms,
        // about five seconds, until one is recorded.
        for (int i = 0; i < 100 && server.receipts.isEmpty(); i++) {
            Thread.sleep(50);
        }
        JSONObject receipt = server.receipts.get(0);
        assertEquals("42", receipt.getString("idUser"));
        assertEquals("5", receipt.getString("idNotifica"));
    }

    @Test
    public void lineupReminderReachesOnlyListedUsers() {
        receive("/topics/FormazioneMancante_SerieA", "6", "[7, 42]");
        assertEquals("Titolo 6", notifications.getNotification(6).extras.getString(Notification.EXTRA_TITLE));

        // Id 8 lists only user 7, and id 9's list can't be parsed, so neither may be posted.
        receive("/topics/FormazioneMancante_SerieA", "8", "[7]");
        receive("/topics/FormazioneMancante_Nba", "9", "not a list");
        assertNull(notifications.getNotification(8));
        assertNull(notifications.getNotification(9));
    }

    @Test
    public void debugTopicPostsNothing() throws Exception {
        receive("/topics/Fantainnovative_DebugNotification", "10", null);
        // Gives any asynchronously sent receipt 300 ms to arrive before checking that none did.
        Thread.sleep(300);
        assertTrue(notifications.getAllNotifications().isEmpty());
        assertTrue(server.receipts.isEmpty());
    }

    @Test
    public void lostMessagesAreNotified() {
        service.onDeletedMessages();

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("MESSAGGIO PERSO", notification.extras.getString(Notification.EXTRA_TITLE));
        assertOpensNotificationCenter(notification);
        // The notification's pending intent must be created immutable.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }
}
