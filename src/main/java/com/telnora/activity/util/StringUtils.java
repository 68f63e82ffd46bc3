package com.telnora.activity.util;

import android.net.Uri;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * String checks and small text helpers.
 */
public class StringUtils {

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^\\d+$");
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * True for null or an empty text.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, an empty text or one of white space only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for null, blank, or the text "null" (any case), as servers send for a missing value.
     */
    public static boolean isNullString(String str) {
        return isBlank(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * The text itself, or "" for null (where "" + value would give the text "null").
     */
    public static String orEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Whether both addresses have a host and it is the same one (case ignored); false for a null.
     */
    public static boolean isSameHost(String url, String otherUrl) {
        if (url == null || otherUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
    }

    /**
     * True when a web page has no title of its own: the WebView then reports a null-like text, a
     * blank page or the page address.
     */
    public static boolean isPlaceholderTitle(String title) {
        if (isNullString(title)) {
            return true;
        }
        String t = title.trim().toLowerCase();
        return t.startsWith("about:") || t.startsWith("http://") || t.startsWith("https://")
                || t.startsWith("file://") || t.startsWith("www.");
    }

    /**
     * True for an http or https address.
     */
    public static boolean isHttpUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }

    /**
     * True for an address that can be loaded (http or https with something after the scheme).
     */
    public static boolean isUrl(String url) {
        if (!isHttpUrl(url)) {
            return false;
        }
        String u = url.trim();
        return u.length() > u.indexOf("://") + 3;
    }

    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return !isBlank(phone) && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * True when the text is made of digits only.
     */
    public static boolean isNumeric(String str) {
        return !isEmpty(str) && NUMERIC_PATTERN.matcher(str).matches();
    }

    /**
     * A title for a list item: line breaks and runs of white space become one space, ends trimmed.
     * Null gives "".
     */
    public static String formatTitle(String title) {
        if (title == null) {
            return "";
        }
        return title.replaceAll("[\\s\\u00a0\\u3000]+", " ").trim();
    }

    /**
     * Random letters and digits of the given length.
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The query parameters of an address, decoded, e.g. "a?x=1&y=%E4%B8%AD" gives {x=1, y=中}. A
     * name without "=" maps to "". No query gives an empty map.
     */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(decode(name), decode(value));
        }
        return params;
    }

    /**
     * Same as parseUrlParams.
     */
    public static HashMap<String, String> getUrlParams(String url) {
        return parseUrlParams(url);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * The text cut into its non-blank paragraphs, trimmed. Paragraphs end at the separator (a
     * regular expression), by default at line breaks.
     */
    public static List<String> splitParagraphs(String text, String separator) {
        List<String> paragraphs = new ArrayList<>();
        if (isEmpty(text)) {
            return paragraphs;
        }
        for (String part : text.split(separator == null ? "[\\r\\n]+" : separator)) {
            String p = part.replace('\u00a0', ' ').trim();
            if (!isBlank(p)) {
                paragraphs.add(p);
            }
        }
        return paragraphs;
    }

    /**
     * Same as splitParagraphs.
     */
    public static List<String> splitToList(String text, String separator) {
        return splitParagraphs(text, separator);
    }

    /**
     * The JSON text handed to the page after a share: the result (1 done, 0 failed, -1 cancelled),
     * the shared page and the share channel, e.g. {"result":1,"url":"https://..","channel":"2"}.
     * Single quotes are escaped, as the text goes into a JavaScript string literal.
     */
    public static String buildShareResult(int result, String url, String channel) {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        json.addProperty("url", url == null ? "" : url);
        json.addProperty("channel", channel == null ? "" : channel);
        return json.toString().replace("\\", "\\\\").replace("'", "\\'");
    }
}
