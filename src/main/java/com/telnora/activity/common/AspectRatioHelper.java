/*
 * Lazily created singleton that maps a ratio index from 0 to 5 onto a string code and a float
 * ratio, using two switches over the same indices.
 */
package com.telnora.activity.common;

/**
 * 长宽比例
 */
public class AspectRatioHelper {

    private AspectRatioHelper() {
    }

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads, and the second null check inside the lock stops two racing threads from
     * each creating one.
     */
    private static volatile AspectRatioHelper instance;

    public static AspectRatioHelper getInstance() {
        if (instance == null) {
            synchronized (AspectRatioHelper.class) {
                if (instance == null) {
                    instance = new AspectRatioHelper();
                }
            }
        }
        return instance;
    }

    public String getRatioCode(int ratioIndex) {
        String ratioCode = "";
        // Indices 0 and 3 give the same code, and any index outside 0 to 5 returns the empty
        // string.
        switch (ratioIndex) {
            case 0:
                ratioCode = "31";
                break;
            case 1:
                ratioCode = "43";
                break;
            case 2:
                ratioCode = "21";
                break;
            case 3:
                ratioCode = "31";
                break;
            case 4:
                ratioCode = "41";
                break;
            case 5:
                ratioCode = "169";
                break;
            default:
                break;
        }
        return ratioCode;
    }

    public float getRatioValue(int ratioIndex) {
        float ratio = 3f;
        // The default label shares case 3's body, but Java still matches cases 4 and 5 even though
        // they come after it, so only unmatched indices take it; e.g. getRatioValue(1) returns
        // 1.334f and getRatioValue(9) returns 3f.
        switch (ratioIndex) {
            case 0:
                ratio = 3f;
                break;
            case 1:
                ratio = 1.334f;
                break;
            case 2:
                ratio = 2f;
                break;
            case 3:
            default:
                ratio = 3f;
                break;
            case 4:
                ratio = 4f;
                break;
            case 5:
                ratio = 1.778f;
                break;
        }
        return ratio;

    }

}
