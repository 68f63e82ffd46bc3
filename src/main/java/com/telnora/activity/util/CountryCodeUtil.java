/*
 * Turns a configured default country name into the "name,code" text used for sign-in, using a
 * name-to-dialling-code table filled once when the class loads. Both public methods go through
 * parseDefaultCountry, so trimming, pass-through and lookup rules are the same for each.
 */
package com.telnora.activity.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 国家/地区名与电话区号（"0086"形式）。
 * <p>
 * The default country configured for sign-in is given by name ("中国"); the result is
 * "name,code" ("中国,0086"), or "" for a name not in the table.
 */
public class CountryCodeUtil {

    /**
     * Keyed by the exact Chinese name, so lookups must match it character for character after
     * trimming. 美国 and 加拿大 share "001", which is harmless because nothing looks up by code.
     */
    private static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        CODES.put("中国", "0086");
        CODES.put("中国香港", "00852");
        CODES.put("中国澳门", "00853");
        CODES.put("中国台湾", "00886");
        CODES.put("美国", "001");
        CODES.put("加拿大", "001");
        CODES.put("日本", "0081");
        CODES.put("韩国", "0082");
        CODES.put("新加坡", "0065");
        CODES.put("马来西亚", "0060");
        CODES.put("泰国", "0066");
        CODES.put("越南", "0084");
        CODES.put("菲律宾", "0063");
        CODES.put("印度尼西亚", "0062");
        CODES.put("印度", "0091");
        CODES.put("英国", "0044");
        CODES.put("法国", "0033");
        CODES.put("德国", "0049");
        CODES.put("意大利", "0039");
        CODES.put("西班牙", "0034");
        CODES.put("俄罗斯", "007");
        CODES.put("澳大利亚", "0061");
        CODES.put("新西兰", "0064");
    }

    /**
     * 默认国家名转"国家名,区号"，如"中国"→"中国,0086"；已是"国家名,区号"时原样返回
     */
    public static String parseDefaultCountry(String country) {
        if (country == null) {
            return "";
        }
        String name = country.trim();
        // Any comma means the text is taken as already combined and returned trimmed but
        // unchecked; for example, " 中国,0086 " gives "中国,0086".
        if (name.contains(",")) {
            return name;
        }
        // An unknown or blank name finds no entry, so for example "Japan" gives "" while " 日本 "
        // gives "日本,0081".
        String code = CODES.get(name);
        return code == null ? "" : name + "," + code;
    }

    /** 同 {@link #parseDefaultCountry(String)} */
    public static String getCountry(String country) {
        return parseDefaultCountry(country);
    }
}
