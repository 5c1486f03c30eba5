/*
 * Profile data holder; new instances default to role "user", level 0, unverified and inactive.
 */
package app.prirorix.com.model;

public final class Profile {
    public String name;
    public String email;
    public String avatar;
    public String bio;
    public String role = "user";
    public Integer level = 0;
    public Boolean verified = false;
    public Boolean active = false;
}
