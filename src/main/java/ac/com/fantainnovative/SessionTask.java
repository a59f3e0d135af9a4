/*
 * Keeps the login session in a WebView cookie and sends form posts to the site through
 * HttpURLConnection. The login cookie holds id, nick and hash joined by "#####": saveLogin writes
 * it, clearLogin expires it, and isLoggedIn, getLoginToken and getUsername read it back through
 * getCookieValue. Run as an AsyncTask, it looks up the username on a background thread and stores
 * it in MainActivity.lastUrl. Every instance uses the process-wide CookieManager, so all instances
 * share one cookie store.
 */
package ac.com.fantainnovative;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class SessionTask extends AsyncTask {

    private CookieManager cookies;

    protected boolean isLoggedIn()
    {
        return !getCookieValue(MainActivity.siteUrl + "/",
                "fantainnovative_android_login").isEmpty();
    }

    public SessionTask()
    {
        cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
    }

    public void flushCookies()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookies.flush();
        }
    }

    /**
     * Returns the text between the first and second "=" of the last pair that contains name
     * anywhere, e.g. "a=1; fantainnovative_android_login=42#####bob#####h" gives
     * "42#####bob#####h". No cookies (getCookie returns null) or a matching pair without "=" ends
     * in the catch and gives "".
     */
    public String getCookieValue(final String url, final String name)
    {
        String result = "";

        try
        {
            final String cookieString = cookies.getCookie(url);
            final String[] cookieStringSplit = cookieString.split(";");

            for(String element: cookieStringSplit)
            {
                if (element.contains(name))
                {
                    result = element.split("=")[1];
                }
            }
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    /**
     * Sends postString as the form body and returns the whole response with every line ending in
     * "\n"; any failure, including an HTTP error status that makes getInputStream throw, is
     * printed and yields "". It blocks on the network, so it must run off the main thread.
     */
    public String postForm(final String urlString, final String postString)
    {
        String result = "";

        try {
            final URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");

            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(postString);
            writer.flush();
            writer.close();

            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader streamReader = new BufferedReader(isr);

            StringBuilder responseStrBuilder = new StringBuilder();

            String inputStr;
            while ((inputStr = streamReader.readLine()) != null)
                responseStrBuilder.append(inputStr + "\n");

            result = responseStrBuilder.toString();
            Log.d("DEBUG", result);

            isr.close();
            streamReader.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public String getLoginToken()
    {
        if (isLoggedIn())
        {
            final String cookieValue = getCookieValue(MainActivity.siteUrl + "/",
                    "fantainnovative_android_login");

            // Keeps only the id: "42#####bob#####h" gives "42"; if neither separator appears,
            // split returns the whole value.
            if (cookieValue.contains("#####")) {
                return cookieValue.split("#####")[0];
            } else {
                // URL-encoded separator.
                return cookieValue.split("%23%23%23%23%23")[0];
            }
        }

        return "";
    }

    public String getUsername()
    {
        String username = "";
        if (isLoggedIn())
        {
            String id = getLoginToken();
            // The id is appended to the form body without encoding; the reply with its newlines
            // removed is the username, or "" if the post failed.
            username = postForm(
                    MainActivity.siteUrl + "/getMobile/getUsername.php",
                    "id=" + id).replace("\n", "");
        }

        return username;
    }

    public void saveLogin(final String id, final String nick, final String hash)
    {
        String cookieTokenSession =
                "fantainnovative_android_login=" + id + "#####" + nick + "#####" + hash;

        // The far-future expiry keeps the cookie across restarts; unlike clearLogin, this does not
        // flush the store.
        cookies.setCookie(MainActivity.siteUrl,
                cookieTokenSession + ";expires=Mon, 17 Oct 2120 10:47:11 UTC;");
    }

    public void clearLogin()
    {
        // An empty value with a past expiry removes the cookie, after which isLoggedIn returns
        // false.
        String cookieTokenSession = "fantainnovative_android_login=;";
        cookies.setCookie(MainActivity.siteUrl,
                cookieTokenSession + "expires=Mon, 17 Oct 2011 10:47:11 UTC;");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookies.flush();
        }
    }

    public void release()
    {

    }

    public void resetSession()
    {

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        MainActivity.lastUrl = getUsername();
        return null;
    }
}
