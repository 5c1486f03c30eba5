/*
 * Plain holder pairing a user string with its secret string.
 */
package app.prirorix.com.model;

public final class Credentials {
    public String user;
    public String secret;
}
