/*
 * Reads map values as text or int, turning a null map, a missing key or a null value into "" or 0.
 */
package com.telnora.activity.common;

import java.util.HashMap;

public class MapUtils {

    public static String getString(HashMap<String, ?> map, String key) {
        String result = "";
        if (map != null) {
            if (map.containsKey(key)) {
                if (map.get(key) != null)
                    result = map.get(key).toString();
                else
                    result = "";
            }
        }
        // A value whose text is exactly "null" also comes back as "".
        result = "null".equals(result) ? "" : result;

        return result;
    }

    public static int getInt(HashMap<String, ?> map, String key) {
        int result = 0;
        if (map != null) {
            if (map.containsKey(key) && map.get(key) != null) {
                // Text that is not a plain integer makes parseInt throw NumberFormatException.
                result = Integer.parseInt(map.get(key).toString());
            }else{
                result = 0;
            }
        }

        return result;
    }

}
