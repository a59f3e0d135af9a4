package app.signin;

/**
 * Options that PlaceholderClientBuilder accepts.
 */
final class ClientOptions {
}
