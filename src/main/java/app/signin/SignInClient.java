package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.zae;

/**
 * An interface providing access to the SignInClient API methods.
 */
public interface SignInClient extends Api.Client {
    void setSignInCallbacks(zae callbacks);
    void disconnectSignIn();
}
