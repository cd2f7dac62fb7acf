/*
 * token stays null unless the reader of the reply sets it.
 */
package responses;

/**
 * Answer of a token call.
 */
public class TokenResponse {
    public String token;
}
