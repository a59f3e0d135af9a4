package ac.com.fantainnovative;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SessionTaskTest extends WithGameServer {

    @Test
    public void savesReadsAndClearsTheLogin() {
        SessionTask session = new SessionTask();
        session.saveLogin("42", "mario", "hash");
        assertEquals("42", session.getLoginToken());
        // The cookie value joins id, nickname and hash, each pair separated by five # signs.
        assertEquals("42#####mario#####hash",
                session.getCookieValue(server.url() + "/", "fantainnovative_android_login"));

        session.clearLogin();
        assertEquals("", session.getLoginToken());

        // A cookie set directly, with each # percent-encoded as %23, must still be read as user 7.
        CookieManager.getInstance().setCookie(server.url(),
                "fantainnovative_android_login=7%23%23%23%23%23luigi%23%23%23%23%23hash");
        assertEquals("7", session.getLoginToken());
    }

    @Test
    public void getsTheUsernameOfTheLoggedInUser() throws Exception {
        SessionTask session = new SessionTask();
        assertEquals("", session.getUsername());

        session.saveLogin("42", "mario", "hash");
        assertEquals("mario", session.getUsername());

        new SessionTask().execute().get(10, TimeUnit.SECONDS);
        assertEquals("mario", MainActivity.lastUrl);
    }
}
