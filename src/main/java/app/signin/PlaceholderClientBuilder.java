package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Client builder whose options object must be a ClientOptions.
 */
final class PlaceholderClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, f3.d_2 settings,
                                        Object o, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of another type make this cast throw ClassCastException.
        ClientOptions options = (ClientOptions) o;
        int action = b4.a_2.M;
        throw new NullPointerException();
    }
}
