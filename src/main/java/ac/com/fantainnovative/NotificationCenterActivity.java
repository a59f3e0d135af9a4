/*
 * Screen listing the user's recent notifications. onCreate sets the layout and asks
 * UserDataFetcher to load the latest notifications. showNotifications takes a response holding a
 * "notifiche" array and turns each entry into a list item with an icon chosen by its topic, or
 * shows an empty-state message. Tapping an item or the Up button starts MainActivity and finishes
 * this screen, a tapped item passing its link as "startUrl". Each lifecycle override suppresses
 * transition animations.
 */
package ac.com.fantainnovative;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.notifications.NotificationAdapter;
import app.notifications.NotificationItem;
import app.notifications.UserDataFetcher;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCenterActivity extends AppCompatActivity {

    private void enableHomeUp()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showNotifications(JSONObject response) {
        try
        {
            // Keys are topic names without the "/topics/" prefix seen in push messages; some
            // topics share a drawable, such as News_Basket and FormazioneMancante_BasketSerieA.
            Map<String, Integer> iconMap = new HashMap<String, Integer>();
            iconMap.put("FormazioneMancante_SerieA", R.drawable.nc_icon_serie_a);
            iconMap.put("FormazioneMancante_SerieB", R.drawable.nc_icon_serie_b);
            iconMap.put("FormazioneMancante_ChampionsLeague", R.drawable.nc_icon_champions_league);
            iconMap.put("FormazioneMancante_EuropaLeague", R.drawable.nc_icon_europa_league);
            iconMap.put("FormazioneMancante_ConferenceLeague", R.drawable.nc_icon_conference_league);
            iconMap.put("FormazioneMancante_CompetizioniNazionali", R.drawable.nc_icon_calcio);
            iconMap.put("FormazioneMancante_Superlega", R.drawable.nc_icon_superlega);
            iconMap.put("FormazioneMancante_ATP", R.drawable.nc_icon_atp);
            iconMap.put("FormazioneMancante_WTA", R.drawable.nc_icon_wta);
            iconMap.put("FormazioneMancante_MotoGp", R.drawable.nc_icon_motogp);
            iconMap.put("FormazioneMancante_Moto2", R.drawable.nc_icon_moto2);
            iconMap.put("FormazioneMancante_Moto3", R.drawable.nc_icon_moto3);
            iconMap.put("FormazioneMancante_Formula1", R.drawable.nc_icon_f1);
            iconMap.put("FormazioneMancante_Ciclismo", R.drawable.nc_icon_ciclismo);
            iconMap.put("FormazioneMancante_Olimpiadi", R.drawable.nc_icon_olimpiadi);
            iconMap.put("FormazioneMancante_SciAlpinoF", R.drawable.nc_icon_sci_alpino_f);
            iconMap.put("FormazioneMancante_SciAlpinoM", R.drawable.nc_icon_sci_alpino_m);
            iconMap.put("FormazioneMancante_SciFondoF", R.drawable.nc_icon_sci_di_fondo_f);
            iconMap.put("FormazioneMancante_SciFondoM", R.drawable.nc_icon_sci_di_fondo_m);
            iconMap.put("FormazioneMancante_SciBiathlonF", R.drawable.nc_icon_biathlon_f);
            iconMap.put("FormazioneMancante_SciBiathlonM", R.drawable.nc_icon_biathlon_m);
            iconMap.put("FormazioneMancante_SciMondiali", R.drawable.nc_icon_sci_mondiali);
            iconMap.put("FormazioneMancante_Nba", R.drawable.nc_icon_nba);
            iconMap.put("FormazioneMancante_Eurolega", R.drawable.nc_icon_eurolega);
            iconMap.put("FormazioneMancante_BasketSerieA", R.drawable.nc_icon_basket_seriea);
            iconMap.put("News_Calcio", R.drawable.nc_icon_calcio);
            iconMap.put("News_Tennis", R.drawable.nc_icon_tennis);
            iconMap.put("News_Motori", R.drawable.nc_icon_motori);
            iconMap.put("News_Ciclismo", R.drawable.nc_icon_ciclismo);
            iconMap.put("News_SportInvernali", R.drawable.nc_icon_sci);
            iconMap.put("News_Olimpiadi", R.drawable.nc_icon_olimpiadi);
            iconMap.put("News_Basket", R.drawable.nc_icon_basket_seriea);

            JSONArray arr = response.getJSONArray("notifiche");
            final ListView listView = findViewById(R.id.list);

            List<NotificationItem> items = new LinkedList<NotificationItem>();
            for (int i = 0; i < arr.length(); i++)
            {
                JSONObject notification = arr.getJSONObject(i);
                // getString throws JSONException for a missing key, which skips the adapter setup
                // below, so no partial list is ever shown.
                String title = notification.getString("title");
                String text = notification.getString("text");
                String link = notification.getString("url");
                // Each entry's topic must be a key of iconMap, because the lookup result is
                // unboxed to int.
                int icon = iconMap.get(notification.getString("topic"));

                Drawable iconDrawable = getResources().getDrawable(icon);
                items.add(new NotificationItem("", title, text, iconDrawable, link));
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NotificationItem itemAtPosition = (NotificationItem)listView.getItemAtPosition(position);
                    Intent i = new Intent(NotificationCenterActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("startUrl", itemAtPosition.getLink());
                    i.putExtras(bundle);
                    startActivity(i);
                    // Finishing removes this screen, so Back from MainActivity does not return to
                    // the list.
                    finish();
                }
            });

            NotificationAdapter notificationAdapter = new NotificationAdapter(this, R.layout.notification_center_item, items);
            listView.setAdapter(notificationAdapter);

            // With no entries the empty adapter is still set, but the list is hidden and the "no
            // notifications" text shown instead.
            if (arr.length() == 0)
            {
                TextView textView = findViewById(R.id.no_notifications);
                textView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because showNotifications looks up R.id.list and
        // R.id.no_notifications in it.
        setContentView(R.layout.activity_notification_center);
        enableHomeUp();

        UserDataFetcher fetcher = new UserDataFetcher(this);
        fetcher.fetchLastNotifications();
    }


    /**
     * Up starts MainActivity explicitly and finishes this screen; any other item falls through to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Called on both sides of the superclass call so no transition animation plays when this
        // screen pauses; onStop, onResume and onDestroy repeat the same pattern.
        overridePendingTransition(0, 0);
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        overridePendingTransition(0, 0);
        super.onStop();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(0,0);
        super.onDestroy();
        overridePendingTransition(0,0);
    }
}
