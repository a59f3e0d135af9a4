/*
 * Receives data-only push messages, filters them by the topic they came from, reports each
 * accepted one as read to the site, and shows it as a system notification. In onMessageReceived,
 * news topics pass straight through, missing-lineup topics pass only when the logged-in user's id
 * is in the message's list, and debug or unlisted topics are dropped. An accepted message triggers
 * an asynchronous Volley POST, then showNotification builds the notification and post attaches the
 * channel and shows it. onDeletedMessages reuses post to show a fixed notice when pending messages
 * were discarded.
 */
package ac.com.fantainnovative;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SessionTask task = new SessionTask();
        // Empty when no login cookie is present; that empty id is still sent in the read report
        // for news topics.
        String MongoID = task.getLoginToken();
        // Every field below comes from the data payload; a key that is absent gives null.
        Map<String, String> data = remoteMessage.getData();
        String notificationId = data.get("id");
        // For topic messages the sender has the form "/topics/<name>", and that full string
        // selects the branch below.
        String topic = remoteMessage.getFrom();
        String bodyMessage = data.get("body");
        String titleMessage = data.get("title");
        String type = data.get("tipoNotifica");

        switch (topic) {
            case "/topics/News_Calcio":
            case "/topics/News_Motori":
            case "/topics/News_Tennis":
            case "/topics/News_Ciclismo":
            case "/topics/News_SportInvernali":
            case "/topics/News_Basket":
            case "/topics/News_Olimpiadi":
                // News topics need no per-user check and go straight to the read report.
                break;

            case "/topics/FormazioneMancante_Ciclismo":
            case "/topics/FormazioneMancante_ChampionsLeague":
            case "/topics/FormazioneMancante_ConferenceLeague":
            case "/topics/FormazioneMancante_Olimpiadi":
            case "/topics/FormazioneMancante_EuropaLeague":
            case "/topics/FormazioneMancante_SciMondiali":
            case "/topics/FormazioneMancante_CompetizioniNazionali":
            case "/topics/FormazioneMancante_Eurolega":
            case "/topics/FormazioneMancante_Superlega":
            case "/topics/FormazioneMancante_SciFondoF":
            case "/topics/FormazioneMancante_SciFondoM":
            case "/topics/FormazioneMancante_Moto2":
            case "/topics/FormazioneMancante_Moto3":
            case "/topics/FormazioneMancante_Formula1":
            case "/topics/FormazioneMancante_BasketSerieA":
            case "/topics/FormazioneMancante_SciAlpinoF":
            case "/topics/FormazioneMancante_SciAlpinoM":
            case "/topics/FormazioneMancante_MotoGp":
            case "/topics/FormazioneMancante_SerieA":
            case "/topics/FormazioneMancante_SerieB":
            case "/topics/FormazioneMancante_SciBiathlonF":
            case "/topics/FormazioneMancante_SciBiathlonM":
            case "/topics/FormazioneMancante_ATP":
            case "/topics/FormazioneMancante_Nba":
            case "/topics/FormazioneMancante_WTA":
                // Only users listed in "idFormazioniMancanti" get this message; for anyone else it
                // is dropped without a read report or a notification.
                if (!isMissingLineupFor(MongoID, data))
                {
                    return;
                }
                break;

            case "/topics/Fantainnovative_DebugNotification":
            case "/topics/FormazioneMancante_DEBUG":
            // Debug topics and any topic not listed end here, so an unknown topic never produces a
            // notification.
            default:
                return;
        }
        // Send an async notification that it has been read.
        try {
            JSONObject urlPayload = new JSONObject();
            urlPayload.put("idUser", MongoID);
            urlPayload.put("idNotifica", notificationId);
            // Both listeners are null, so the response and any error are ignored; the request runs
            // asynchronously and does not hold up the notification below.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    MainActivity.siteUrl + "/AppSupport/notifiche/notificaLetta.php",
                    urlPayload,
                    null,
                    null
                    );
            // A new request queue is created for every accepted message.
            Volley.newRequestQueue(this).add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload id becomes the notification id, so two messages with the same id replace
        // each other in the tray; it must be a decimal integer string or parseInt throws
        // NumberFormatException.
        showNotification(Integer.parseInt(notificationId), bodyMessage, titleMessage);
    }

    /**
     * Parsing only validates the JSON; invalid text returns false. Matching then uses the raw text
     * between commas: "[12, 34,56]" gives "12", "34" and "56". A quoted entry keeps its quotation
     * marks. "[]" gives one empty entry; an empty login token (logged out) never matches.
     */
    private boolean isMissingLineupFor(String userId, Map<String, String> data) {
        String missingLineupsStr = data.get("idFormazioniMancanti");
        List<String> missingLineups = null;
        try
        {
            // The parsed array is discarded; the constructor is used only to reject text that is
            // not a JSON array.
            new JSONArray(missingLineupsStr);
            missingLineupsStr = missingLineupsStr.replace("[", "");
            missingLineupsStr = missingLineupsStr.replace("]", "");
            // Whitespace just inside the brackets is kept: "[ 12]" yields " 12", which does not
            // match "12".
            missingLineups = Arrays.asList(missingLineupsStr.split("\\s*,\\s*"));
        } catch(JSONException e) {
            return false;
        }

        // contains compares whole entries, so the id "12" does not match the entry "123".
        if (userId.isEmpty() || !missingLineups.contains(userId))
            return false;
        return true;
    }

    /**
     * Tapping the notification opens the notification center with the message body passed as the
     * "popupMsg" extra.
     */
    private void showNotification(final int notificationId, final String body, final String title) {
        Intent notificationIntent = new Intent(this, NotificationCenterActivity.class);
        notificationIntent.putExtra("popupMsg", body);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The request code is the current time cut to an int, so each notification gets its own
        // PendingIntent instead of updating an earlier one built from the same intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int)System.currentTimeMillis(), notificationIntent,
                PendingIntent.FLAG_MUTABLE);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // BigTextStyle shows the whole body when the notification is expanded; setContentText
        // supplies the single collapsed line.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSound)
                        .setContentIntent(pendingIntent)
                        .setColor(483357)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setSmallIcon(R.mipmap.ic_launcher_push_notifications)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setLights(Color.RED, 500, 1000);

        post(notificationId, builder);
    }

    /**
     * Shared by both notification paths. From Android 8.0 (API 26) a notification with no channel
     * is not shown, so the channel is created and attached before build.
     */
    private void post(final int id, NotificationCompat.Builder builder) {
        String CHANNEL_ONE_ID = "channel-01";
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channelOne = new NotificationChannel(
                    CHANNEL_ONE_ID,
                    "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);

            // Creating a channel whose id already exists only updates its name, so calling this on
            // every post keeps a single channel.
            manager.createNotificationChannel(channelOne);
            builder.setChannelId(CHANNEL_ONE_ID);
        }

        Notification notification = builder.build();
        // notify replaces any notification already showing with the same id.
        manager.notify(id, notification);
    }

    @Override
    public void onDeletedMessages() {
        // Runs when pending messages for this device were discarded before delivery; one generic
        // notice stands in for all of them.
        Intent notificationIntent = new Intent(this, NotificationCenterActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        // setFlags overwrites the flag added on the line above, so only CLEAR_TOP and SINGLE_TOP
        // remain.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // ONE_SHOT lets the PendingIntent be sent once only. Android 12 and later require a
        // mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setContentTitle("MESSAGGIO PERSO")
                        .setSound(defaultSound)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher_push_notifications)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // The fixed id 0 makes repeated notices replace each other; a pushed message whose id is 0
        // shares the same slot.
        post(0, builder);
    }
}
