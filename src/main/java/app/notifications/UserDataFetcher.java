package app.notifications;

import ac.com.fantainnovative.MainActivity;
import ac.com.fantainnovative.NotificationCenterActivity;
import ac.com.fantainnovative.SessionTask;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the logged-in user's last notifications from the game server for the notification center.
 */
public class UserDataFetcher {

    private final NotificationCenterActivity activity;

    public UserDataFetcher(NotificationCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * POSTs the user's id as idUser; the JSON answer goes to showNotifications. A JSON error only
     * skips the request.
     */
    public void fetchLastNotifications() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("idUser", new SessionTask().getLoginToken());
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    MainActivity.siteUrl + "/AppSupport/notifiche/ultimeNotifiche.php",
                    payload,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            activity.showNotifications(response);
                        }
                    },
                    null
                    );
            Volley.newRequestQueue(activity).add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
