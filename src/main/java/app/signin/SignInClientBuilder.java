package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builds the sign-in client from the settings and callbacks the API framework supplies.
 */
final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, f3.d_2 settings,
                                        Object o, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of any other type make this cast throw ClassCastException.
        SignInOptions options = (SignInOptions) o;
        return new b4.a_2(context, looper, true,
                settings, b4.a_2.m0(settings), connectionCallbacks, connectionFailedListener);
    }
}
