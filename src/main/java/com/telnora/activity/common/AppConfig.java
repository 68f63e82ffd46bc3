/*
 * Holds app-wide state in one lazily created instance that is shared by every screen. The fields
 * are public and carry no locking, so readers see whatever the last writer set.
 */
package com.telnora.activity.common;

import com.telnora.activity.bean.NewColumn;

import java.util.ArrayList;

/**
 * 应用运行期的全局状态（单例）：首页底部栏目，以及几个跨页面的标志。
 */
public class AppConfig {

    /**
     * Declared volatile so that, under double-checked locking, another thread never sees a
     * reference to a half-built instance.
     */
    private static volatile AppConfig instance;

    /**
     * 首页底部栏目（已过滤隐藏栏目，含个人中心），下标与底部标签一致
     */
    public ArrayList<NewColumn> columns = new ArrayList<NewColumn>();
    /**
     * 为 true 时首页回到前台不刷新当前页面
     */
    public boolean skipResumeRefresh = false;
    /**
     * 微信订阅消息授权进行中
     */
    public boolean subscribing = false;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        // The unlocked first check skips synchronizing once the instance exists. The second check
        // inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }
}
