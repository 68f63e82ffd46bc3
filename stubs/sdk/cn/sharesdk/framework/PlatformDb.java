/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): what a platform knows of
 * the signed-in user, the account it authorized with (null before a sign-in).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String userName;

    void set(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
