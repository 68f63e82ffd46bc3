package com.telnora.server;

import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The object storage (OSS) that /api/getOSSInfo's upload settings name, a small stand-in of it in
 * the server stand-in (see {@link BaoliaoEndpoints}). The app's OSS SDK reaches it through the
 * telnora.server setting, with each object's key as the path:
 * <ul>
 * <li>PUT /&lt;key&gt; : keeps the body and its Content-Type when the request is signed the way
 * OSS checks it ("Authorization: OSS &lt;accessKeyId&gt;:&lt;signature&gt;", the signature the
 * Base64 HMAC-SHA1 under the settings' secret of the method, Content-MD5, Content-Type, Date, the
 * x-oss- headers and /&lt;bucket&gt;/&lt;key&gt;), and answers 200 with the body's MD5 as its
 * ETag; a request not so signed answers 403 and nothing is kept.</li>
 * <li>GET /&lt;key&gt; : the object kept there, which is where the posts' picture addresses
 * (picRoot/&lt;key&gt;) point; 404 when there is none.</li>
 * </ul>
 */
final class OssEndpoints {

    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private OssEndpoints() {
    }

    /** Serves the objects under the upload directory the settings hand out. */
    static void register(Map<String, StubServer.Endpoint> endpoints) {
        OssEndpoints oss = new OssEndpoints();
        endpoints.put("/" + BaoliaoEndpoints.UPLOAD_DIR + "*", oss::object);
    }

    private synchronized StubServer.Answer object(StubServer.Request request) throws Exception {
        String key = request.path.substring(1);
        if ("PUT".equals(request.method)) {
            if (!signed(request, key)) {
                return StubServer.Answer.error(403, "签名不符");
            }
            objects.put(key, request.bytes);
            types.put(key, request.headers.getFirst("Content-Type"));
            StubServer.Answer answer = new StubServer.Answer(200, "text/plain", new byte[0]);
            answer.headers.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(request.bytes)) + "\"");
            return answer;
        }
        byte[] object = objects.get(key);
        return object == null ? StubServer.Answer.error(404, "没有这个对象: " + key)
                : new StubServer.Answer(200, types.get(key), object);
    }

    /** Whether the request carries the OSS signature of the settings' access key. */
    private static boolean signed(StubServer.Request request, String key) throws Exception {
        Headers headers = request.headers;
        StringBuilder text = new StringBuilder(request.method).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            text.append(headers.getFirst(name) == null ? "" : headers.getFirst(name)).append('\n');
        }
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey().toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(header.getKey().toLowerCase(), header.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            text.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        text.append('/').append(BaoliaoEndpoints.BUCKET).append('/').append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(BaoliaoEndpoints.ACCESS_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        return ("OSS " + BaoliaoEndpoints.ACCESS_KEY_ID + ":" + signature).equals(headers.getFirst("Authorization"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
