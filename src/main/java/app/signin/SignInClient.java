package app.signin;

import com.google.android.gms.common.api.Api;

/**
 * An interface providing access to the SignInClient API methods.
 */
public interface SignInClient extends Api.Client {
    void setSignInCallbacks(b4.f_2 callbacks);
    void disconnectSignIn();
}
