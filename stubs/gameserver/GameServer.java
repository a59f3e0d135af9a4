/*
 * Stand-in for the game's server at sportsgame.example, which can't be had here: a small HTTP server
 * on 127.0.0.1 that answers the app's three calls from its own tables of users and notifications.
 * Tests and the start (Launch) run it in-process and point MainActivity.siteUrl at url().
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    /** Users' names by id. */
    private static final Map<String, String> USERS = Map.of("42", "mario", "7", "luigi");

    /** Notifications: user id, title, text, path of the page it opens, topic. */
    private static final String[][] NOTIFICATIONS = {
        {"42", "Serie A", "Manca la tua formazione", "/formazione/seriea", "FormazioneMancante_SerieA"},
        {"42", "Calcio", "Mercato: le ultime notizie", "/news/calcio", "News_Calcio"},
        {"42", "Basket", "Playoff: il tabellone", "/news/basket", "News_Basket"},
    };

    /** Read receipts as posted, with idUser and idNotifica. */
    public final List<JSONObject> receipts = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            try {
                answer = answer(exchange.getRequestURI().getPath(), body);
            } catch (JSONException e) {
                answer = null;
            }
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The answer to a POST of body to path, or null for a page it doesn't serve or a bad body. */
    private String answer(String path, String body) throws JSONException {
        switch (path) {
            case "/getMobile/getUsername.php":
                String id = URLDecoder.decode(body.replaceFirst("^id=", ""), StandardCharsets.UTF_8);
                return USERS.getOrDefault(id, "");
            case "/AppSupport/notifiche/notificaLetta.php":
                receipts.add(new JSONObject(body));
                return "{}";
            case "/AppSupport/notifiche/ultimeNotifiche.php":
                String user = new JSONObject(body).getString("idUser");
                JSONArray list = new JSONArray();
                for (String[] n : NOTIFICATIONS) {
                    if (n[0].equals(user)) {
                        list.put(new JSONObject().put("title", n[1]).put("text", n[2])
                                .put("url", url() + n[3]).put("topic", n[4]));
                    }
                }
                return new JSONObject().put("notifiche", list).toString();
            default:
                return null;
        }
    }
}
