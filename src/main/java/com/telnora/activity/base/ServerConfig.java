/*
 * Holds one process-wide ServerConfig whose getBaseUrl resolves the web base address lazily. The
 * first call reads the config JSON cached under "cache_config" and uses its webUrl, or else a
 * built-in default; later calls return the stored value.
 */
package com.telnora.activity.base;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.welcome.beans.ConfigResponse;

public class ServerConfig {

    /**
     * Static and empty until getBaseUrl first fills it; an empty value is what triggers loading.
     */
    private static String baseUrl = "";

    public CacheManager cacheStore;

    private static volatile ServerConfig instance = null;

    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    private ServerConfig() {
    }

    private String loadBaseUrl() {
        if (cacheStore == null) {
            cacheStore = CacheManager.get(ReaderApplication.getInstace());
        }
        String jsonStr = cacheStore.getAsString("cache_config");
        ConfigResponse response = null;
        // A missing or empty cache entry leaves response null, which selects the default address
        // below; a webUrl equal to "null" in any letter case is treated the same way.
        if (jsonStr != null && jsonStr.length() > 0) {
            response = ConfigResponse.objectFromData(jsonStr);
        }
        // 缓存的配置里没有地址时使用默认地址
        if (response != null && response.webUrl != null && !response.webUrl.equalsIgnoreCase("null"))
            baseUrl = response.webUrl;
        else
            baseUrl = "https://h5.app.example/api/";
        return baseUrl;
    }

    public String getBaseUrl() {
        if (baseUrl.length() <= 0) {
            baseUrl = loadBaseUrl();
        }
        return baseUrl;
    }

}
