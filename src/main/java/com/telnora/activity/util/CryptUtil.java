package com.telnora.activity.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 密码传输编码、摘要和随机码。
 * <p>
 * The sign-in, register and reset-password requests send the password in one form, and the
 * stored copy handed to the web pages is the same form, so {@link #encrypt(String)} and
 * {@link #encode(String)} give the same text: the UTF-8 bytes in Base64 (no line breaks).
 * {@link #hash(String)} is the lower-case hex MD5 of the UTF-8 text.
 */
public class CryptUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 编码：UTF-8字节的Base64，null按""处理
     */
    public static String encode(String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(UTF_8);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 加密传输密码，与{@link #encode(String)}相同
     */
    public static String encrypt(String text) {
        return encode(text);
    }

    /**
     * MD5摘要（32位小写十六进制）
     */
    public static String hash(String text) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest((text == null ? "" : text).getBytes(UTF_8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * length位随机数字，如验证码"0382"
     */
    public static String randomCode(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
