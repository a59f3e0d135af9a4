package ac.com.fantainnovative;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the game-server stand-in around each test, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithGameServer {

    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        MainActivity.siteUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
