/*
 * Checks the sign-in client builders and options: SignInClientBuilder must return a Play services
 * SignInClientImpl, PlaceholderClientBuilder must throw for both option types it is given, and
 * SignInOptions equality must hold between any two instances but not with another type.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInClientBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buildsPlayServicesSignInClientFromSettings() {
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        // No-op callbacks and failure listener are enough, since only the type of the built client
        // is checked.
        Object client = new SignInClientBuilder().buildClient(context, Looper.getMainLooper(),
                ClientSettings.createDefault(context), SignInOptions.defaultOptions, callbacks, result -> { });
        assertTrue(client instanceof SignInClientImpl);
    }

    @Test
    public void placeholderBuilderThrowsAndRejectsOtherOptions() {
        ClientSettings settings = ClientSettings.createDefault(context);
        PlaceholderClientBuilder builder = new PlaceholderClientBuilder();
        // Given its own ClientOptions the placeholder must throw NullPointerException, and given
        // SignInOptions a ClassCastException.
        assertThrows(NullPointerException.class, () -> builder.buildClient(context,
                Looper.getMainLooper(), settings, new ClientOptions(), null, null));
        assertThrows(ClassCastException.class, () -> builder.buildClient(context,
                Looper.getMainLooper(), settings, SignInOptions.defaultOptions, null, null));
    }

    @Test
    public void defaultOptionsEqualAnyOptionsAndNothingElse() {
        // An instance built from arbitrary values must still equal defaultOptions and share its
        // hash code, while a String must not equal it.
        SignInOptions other = new SignInOptions(true, true, "id", true, "a", "d", true, 1L, 2L, null);
        assertEquals(SignInOptions.defaultOptions, other);
        assertEquals(SignInOptions.defaultOptions.hashCode(), other.hashCode());
        assertNotEquals(SignInOptions.defaultOptions, "options");
    }
}
