package com.telnora.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The tip-off (报料) part of the server stand-in, called by BaoliaoPresenter:
 * <ul>
 * <li>GET /api/getOSSInfo?sid= : {"info": the upload settings (UploadParamsResponse) as JSON,
 * encrypted the way SignUtil.decode reads them (AES-256/CBC, key the SHA-256 of the reader's key
 * text, zero IV, Base64)}. Two readers ask at two hosts, each with its own key: BaoliaoPresenter
 * (the tip-off) and OssUploadManager (topic discussions, a sign-in's photo); the request's Host
 * tells them apart. The settings name the object storage of {@link OssEndpoints} as endpoint and
 * picRoot: a host that is neither an OSS host nor a numeric address, so the OSS SDK sends each
 * object to it as it is, with the object's key as the path.</li>
 * <li>GET /api/getTipOffMsg?sid= : {"success": true, "configValue": the note shown above the
 * form}.</li>
 * <li>POST /api/tipOff?sid= : the tip-off as the JSON body (sid, content, userName, phone,
 * attachment); kept when it has content and a phone, answered {"success": true, "msg"}.</li>
 * </ul>
 * What was posted is readable through {@link #tipOffs()}.
 */
public final class BaoliaoEndpoints {

    /** The key text BaoliaoPresenter decrypts the upload settings with. */
    static final String OSS_INFO_KEY = "YOUR_DECRYPT_KEY";
    /** OssUploadManager's key text, and the host it asks at. */
    static final String OSS_UPLOAD_KEY = "YOUR_OSS_INFO_KEY";
    static final String OSS_UPLOAD_HOST = "h5.backend.example";
    static final String ACCESS_KEY_ID = "stub-access-key";
    static final String ACCESS_KEY_SECRET = "stub-access-secret";
    static final String BUCKET = "telnora-uploads";
    static final String UPLOAD_DIR = "uploads/";
    public static final String PIC_ROOT = "http://oss.portal.example";
    public static final String TIP_OFF_MSG = "请如实填写线索，我们会尽快核实。";

    private static final List<JsonObject> TIP_OFFS = Collections.synchronizedList(new ArrayList<JsonObject>());

    private BaoliaoEndpoints() {
    }

    /** The tip-offs kept so far, as posted. */
    public static List<JsonObject> tipOffs() {
        synchronized (TIP_OFFS) {
            return new ArrayList<>(TIP_OFFS);
        }
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, final StubStore store) {
        TIP_OFFS.clear();
        endpoints.put("/api/getOSSInfo", request -> {
            JsonObject params = new JsonObject();
            params.addProperty("accessKeyId", ACCESS_KEY_ID);
            params.addProperty("accessKeySecret", ACCESS_KEY_SECRET);
            params.addProperty("bucket", BUCKET);
            params.addProperty("endpoint", PIC_ROOT);
            params.addProperty("uploadDir", UPLOAD_DIR);
            params.addProperty("uploadFile", "tip" + System.currentTimeMillis());
            params.addProperty("webRoot", PIC_ROOT);
            params.addProperty("picRoot", PIC_ROOT);
            JsonObject answer = new JsonObject();
            String key = OSS_UPLOAD_HOST.equals(request.headers.getFirst("Host")) ? OSS_UPLOAD_KEY : OSS_INFO_KEY;
            answer.addProperty("info", encrypt(key, params.toString()));
            return StubServer.Answer.json(answer);
        });
        endpoints.put("/api/getTipOffMsg", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("configValue", TIP_OFF_MSG);
            return StubServer.Answer.json(answer);
        });
        endpoints.put("/api/tipOff", request -> {
            JsonObject tipOff = new JsonParser().parse(request.body).getAsJsonObject();
            if (isBlank(tipOff, "content") || isBlank(tipOff, "phone")) {
                return StubServer.Answer.json(answer(false, "线索和电话不能为空"));
            }
            TIP_OFFS.add(tipOff);
            return StubServer.Answer.json(answer(true, "报料成功"));
        });
    }

    private static JsonObject answer(boolean success, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static boolean isBlank(JsonObject json, String key) {
        return !json.has(key) || json.get(key).isJsonNull() || json.get(key).getAsString().trim().isEmpty();
    }

    /** SignUtil.encrypt's scheme: AES-256/CBC/PKCS5 under the SHA-256 of the key, zero IV, Base64. */
    static String encrypt(String key, String text) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
