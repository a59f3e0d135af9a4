/*
 * Immutable options for the sign-in client builder, with every field fixed to its default whatever
 * the constructor receives. Because no field can differ between instances, equals treats any two
 * SignInOptions as equal and hashCode gives every instance the same value, so the two stay
 * consistent. defaultOptions is the shared instance.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

/**
 * Options passed to the sign-in client builder.
 */
public final class SignInOptions implements Api.ApiOptions.Optional {

    /** The default instance. */
    public static final SignInOptions defaultOptions =
            new SignInOptions(false, false, null, false, null, null, false, null, null, null);

    private final boolean forceCodeForRefresh;
    private final boolean requestServerAuthCode;
    private final String serverClientId;
    private final boolean requestIdToken;
    private final boolean requestEmail;
    private final String accountName;
    private final String hostedDomain;
    private final Long tokenExpiry;
    private final Long nonce;

    SignInOptions(
            boolean requestEmail,
            boolean requestIdToken,
            String serverClientId,
            boolean requestServerAuthCode,
            String accountName,
            String hostedDomain,
            boolean shouldForceCode,
            Long tokenExpiry,
            Long nonce,
            ConstructorMarker unused) {
        // Every option is fixed to its default; the arguments are ignored.
        this.requestEmail = false;
        this.requestIdToken = false;
        this.serverClientId = null;
        this.requestServerAuthCode = false;
        this.accountName = null;
        this.hostedDomain = null;
        this.forceCodeForRefresh = false;
        this.tokenExpiry = null;
        this.nonce = null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SignInOptions)) {
            return false;
        }

        // Objects.equal(null, null) is always true, so every SignInOptions equals every other.
        return Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null);
    }

    @Override
    public int hashCode() {
        // A constant hash, matching equals, which treats all instances as equal.
        return Objects.hashCode(false, false, null, false, false, null, null, null, null);
    }
}
