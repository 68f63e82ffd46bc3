/*
 * Turns text into a string of uppercase initials. ASCII characters are upper-cased, and each other
 * character is encoded as GB2312, looked up in a range table and kept as is when no range matches.
 * One lazily built instance holds the charset, created with double-checked locking on a volatile
 * field.
 */
package com.telnora.activity.common.pinyin;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母。按 GB2312 一级汉字（按拼音排序）的区位码分段查首字母；
 * 英文字母原样保留（转大写），其他字符原样保留。
 */
public class PinyinHelper {

    private static volatile PinyinHelper instance;

    /**
     * GB2312 一级汉字中各声母段的起始区位码（区号*100+位号 + 0x2020 换算前的值），
     * 与 LETTERS 一一对应，最后一项为结束值。
     */
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590};
    /**
     * Has one entry fewer than SECTION_START (23 against 24), so SECTION_START[i + 1] in
     * getInitial stays in range and closes the last letter's range.
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    private Charset gb2312;

    private PinyinHelper() {
        try {
            // If the platform lacks GB2312, the field stays null and getInitial returns 0 for
            // every character, so getPinyin keeps non-ASCII text unchanged.
            gb2312 = Charset.forName("GB2312");
        } catch (Exception e) {
            gb2312 = null;
        }
    }

    public static PinyinHelper getInstance() {
        if (instance == null) {
            synchronized (PinyinHelper.class) {
                if (instance == null) {
                    instance = new PinyinHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 每个汉字取拼音首字母（大写），例如 "中国" 返回 "ZG"；null 返回 ""
     */
    public String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 128) {
                builder.append(Character.toUpperCase(ch));
            } else {
                char initial = getInitial(ch);
                builder.append(initial != 0 ? initial : ch);
            }
        }
        return builder.toString();
    }

    /**
     * 单个汉字的拼音首字母，查不到时返回 0
     */
    private char getInitial(char ch) {
        if (gb2312 == null) {
            return 0;
        }
        byte[] bytes = String.valueOf(ch).getBytes(gb2312);
        if (bytes.length < 2) {
            return 0;
        }
        // Each of the two bytes minus 0xa0 gives a row and a cell number, and code is row * 100 +
        // cell. A code below 1601, or at least 5590, falls in no range and yields 0.
        int area = (bytes[0] & 0xff) - 0xa0;
        int pos = (bytes[1] & 0xff) - 0xa0;
        int code = area * 100 + pos;
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
