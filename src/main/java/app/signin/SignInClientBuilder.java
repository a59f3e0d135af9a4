/*
 * Client builder that creates the Play services SignInClientImpl. The client gets the context,
 * looper and both callbacks unchanged, plus a bundle that SignInClientImpl derives from the same
 * ClientSettings it also receives.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                        Object o, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Throws ClassCastException if a non-null options object of another type is passed.
        SignInOptions options = (SignInOptions) o;
        return new SignInClientImpl(context, looper, true,
                settings, SignInClientImpl.createBundleFromClientSettings(settings), connectionCallbacks, connectionFailedListener);
    }
}
