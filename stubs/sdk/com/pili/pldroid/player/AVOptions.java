/*
 * Stand-in for the PLDroid (Qiniu) video player SDK (not served): the player's options (e.g.
 * "timeout", "mediacodec"), kept by name.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
