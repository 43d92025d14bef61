/*
 * A plain holder with public fields, each null until set.
 */
package app.core;

/** The checked verification code's answer: the user hash and the session and user tokens. */
public class LoginResponse {
    public String hash;
    public String sessionToken;
    public String userToken;
}
