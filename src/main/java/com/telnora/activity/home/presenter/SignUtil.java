package com.telnora.activity.home.presenter;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与后台交换数据时的签名和加解密。
 * <p>
 * The key is always the one the caller passes (often empty); none is held here. Texts are
 * UTF-8, a null text or key counts as "".
 * <ul>
 * <li>{@link #sign(String, String)}: HMAC-MD5 of the text under the key, 32 lower-case hex
 * characters, so it can go into a query string as it is. An empty key is the all-zero HMAC key
 * (RFC 2104 pads every key with zeros, so it equals the key of one zero byte).</li>
 * <li>{@link #encrypt(String, String)} / {@link #decrypt(String, String)}: AES-256/CBC with
 * PKCS#5 padding; the AES key is the SHA-256 of the key text, the IV is 16 zero bytes, and the
 * cipher text travels as Base64 without line breaks. The same text and key always give the same
 * cipher text, so the server can check an encrypted "sign" by encrypting its own copy.</li>
 * <li>{@link #decode(String, String)}: the same as decrypt (the OSS settings answer).</li>
 * </ul>
 */
public class SignUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String HMAC = "HmacMD5";
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final byte[] ZERO_IV = new byte[16];

    /**
     * 签名：key下text的HmacMD5，32位小写十六进制
     */
    public static String sign(String key, String text) throws GeneralSecurityException {
        byte[] keyBytes = bytes(key);
        if (keyBytes.length == 0) {
            // SecretKeySpec refuses an empty key; the zero byte is padded to the same HMAC key
            keyBytes = new byte[1];
        }
        Mac mac = Mac.getInstance(HMAC);
        mac.init(new SecretKeySpec(keyBytes, HMAC));
        return toHex(mac.doFinal(bytes(text)));
    }

    /**
     * 加密：AES加密后Base64
     */
    public static String encrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(ZERO_IV));
        return Base64.encodeToString(cipher.doFinal(bytes(text)), Base64.NO_WRAP);
    }

    /**
     * 解密：{@link #encrypt(String, String)}的逆过程；不是Base64的密文抛出GeneralSecurityException
     */
    public static String decrypt(String key, String encoded) throws GeneralSecurityException {
        byte[] data;
        try {
            data = Base64.decode(encoded == null ? "" : encoded, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(ZERO_IV));
        return new String(cipher.doFinal(data), UTF_8);
    }

    /**
     * 解码，与{@link #decrypt(String, String)}相同
     */
    public static String decode(String key, String encoded) throws GeneralSecurityException {
        return decrypt(key, encoded);
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return new SecretKeySpec(digest.digest(bytes(key)), "AES");
    }

    private static byte[] bytes(String text) {
        return (text == null ? "" : text).getBytes(UTF_8);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
