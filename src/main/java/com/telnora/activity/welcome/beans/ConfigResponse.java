package com.telnora.activity.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The app's server config (getConfig), kept in the "cache_config" cache entry, e.g.
 * {"appName":"新闻客户端","webUrl":"https://h5.newsapp.example","ucUrl":"https://h5.reader-service.example/api/",
 * "mallUrl":"https://h5.scoreservice.example/mall","configUrl":"https://h5.media-portal.example/api/getConfig",
 * "templateUrl":"https://h5.newsapp.example/template/localClientTemplate_3.zip",
 * "androidVer":"2.3.1","androidUrl":"https://h5.newsapp.example/app/reader.apk","androidDes":"..",
 * "forceUpdate":0,"payChannel":"alipay,wx","officialIcon":"https://..",
 * "ucTabisShow":"1","ucTabPosition":"5","ucTabString":"我的","ucTabIcon":"https://..",
 * "adv":[{"advID":1,"type":4,"title":"..","imgUrl":"https://..","videoUrl":"","contentUrl":"https://..",
 * "pageTime":3,"startTime":"2020-01-01 00:00:00","endTime":"2099-12-31 23:59:59"}]}.
 */
public class ConfigResponse implements Serializable {

    private String appName;
    public String webUrl;
    private String ucUrl;
    private String mallUrl;
    private String configUrl;
    public String templateUrl;
    private String androidVer;
    private String androidUrl;
    private String androidDes;
    /**
     * 1 when the new version must be installed before the app can be used.
     */
    private int forceUpdate;
    /**
     * The payment channels offered, separated by ",".
     */
    private String payChannel;
    private String officialIcon;
    private String ucTabisShow;
    private String ucTabPosition;
    private String ucTabString;
    private String ucTabIcon;
    private List<AdvEntity> adv;

    /**
     * Null for null, empty or malformed JSON.
     */
    public static ConfigResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ConfigResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getUcUrl() {
        return ucUrl;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getAndroidDes() {
        return androidDes;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public String getUcTabisShow() {
        return ucTabisShow;
    }

    public String getUcTabPosition() {
        return ucTabPosition;
    }

    public String getUcTabString() {
        return ucTabString;
    }

    public String getUcTabIcon() {
        return ucTabIcon;
    }

    public List<AdvEntity> getAdv() {
        return adv;
    }

    /**
     * A start-up advertisement: shown for pageTime seconds between startTime and endTime
     * ("yyyy-MM-dd HH:mm:ss"), as a picture or a video; tapped, type 0 opens the ad as an article
     * and type 4 opens contentUrl as a web page (HomeActivity.buildAdIntent).
     */
    public static class AdvEntity implements Serializable {

        private int advID;
        private int type;
        private String title;
        private String imgUrl;
        private String videoUrl;
        private String contentUrl;
        private int pageTime;
        private String startTime;
        private String endTime;

        public int getAdvID() {
            return advID;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getPageTime() {
            return pageTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
