/*
 * Debounces taps using one process-wide timestamp that all callers share.
 */
package com.telnora.activity.digital.state;

import com.telnora.activity.util.LogUtil;

public class ClickUtil {
    //默认上一次点击事件为0
    private static long lastClickTime = 0;

    //判断是否为快速点击
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        LogUtil.info("ViewUtil: ", "time: " + currentTime + " timeD: " + timeD+ " lastClickTime: " + lastClickTime);
        // A tap within 500 ms of the last accepted tap returns true and leaves lastClickTime
        // unchanged. For example, after a tap accepted at 1000, a tap at 1300 is fast and one at
        // 1600 is accepted. A zero or negative gap counts as not fast.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
