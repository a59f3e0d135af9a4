/*
 * Client builder that never returns a client: buildClient casts its options argument to
 * ClientOptions, which throws ClassCastException for any other non-null type, and otherwise always
 * throws NullPointerException.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class PlaceholderClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                        Object o, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        ClientOptions options = (ClientOptions) o;
        // The action it read next, SignInClientImpl.zaa, is a synthetic field that javac cannot name.
        throw new NullPointerException();
    }
}
