/*
 * Plain holder for an account's id, password and token strings.
 */
package app.prirorix.com.model;

public final class Account {
    public String password;
    public String id;
    public String token;
}
