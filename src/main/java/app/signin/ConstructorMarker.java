package app.signin;

/**
 * Marks SignInOptions' constructor apart from any other with the same leading parameters.
 */
final class ConstructorMarker {
}
