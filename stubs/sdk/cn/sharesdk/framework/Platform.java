/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): a third-party platform
 * (WeChat, QQ zone, Weibo, ...). A sign-in through showUser authorizes with the account of that
 * platform on the device (its id and name): the device's first sign-in makes it, a later one finds
 * it. The listener hears the result on the main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    /** The action of showUser: fetching the signed-in user's profile. */
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    /** The platform's name, its NAME constant. */
    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    /** Forgets this app's authorization; the platform's account on the device stays. */
    public void removeAccount(boolean removeCookie) {
        db.set(null, null);
    }

    public void SSOSetting(boolean disable) {
    }

    /**
     * Signs in and fetches the user: authorizes with the platform's account on the device (kept in
     * the app's preferences, as the platform's own app would keep it) and hands its profile to the
     * listener. Without MobSDK started there is no device to sign in on, so the listener is told it
     * failed.
     */
    public void showUser(String account) {
        final PlatformActionListener listener = platformActionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = MobSDK.getContext();
                if (context == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException("MobSDK is not started"));
                    return;
                }
                SharedPreferences accounts = context.getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE);
                String id = accounts.getString(getName() + ".id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    accounts.edit().putString(getName() + ".id", id)
                            .putString(getName() + ".name", "用户" + id.substring(0, 6)).apply();
                }
                db.set(id, accounts.getString(getName() + ".name", null));
                HashMap<String, Object> profile = new HashMap<>();
                profile.put(nameField(), db.getUserName());
                listener.onComplete(Platform.this, ACTION_USER_INFOR, profile);
            }
        });
    }

    /** The field of the platform's profile that holds the user's name. */
    protected String nameField() {
        return "nickname";
    }

    /** What to share on this platform, set by a ShareContentCustomizeCallback. */
    public static class ShareParams {

        private String title;
        private String text;
        private String titleUrl;
        private String site;
        private String siteUrl;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
