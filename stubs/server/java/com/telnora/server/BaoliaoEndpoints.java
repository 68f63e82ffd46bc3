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
 * encrypted the way SignUtil.decode reads them (AES-256/CBC, key the SHA-256 of the app's key
 * text, zero IV, Base64)}. No OSS is served: the OSS client only takes an IP address as its own
 * endpoint with a Host header the app never configures (ClientConfiguration.setIpWithHeader),
 * and under Robolectric every name it can reach counts as an IP address, so the endpoint named
 * is an upload host of the app's kind, never reached (no picture can be uploaded here).</li>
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
    static final String BUCKET = "telnora-baoliao";
    static final String UPLOAD_DIR = "baoliao/";
    static final String PIC_ROOT = "https://oss.portal.example";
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
            params.addProperty("accessKeyId", "stub-access-key");
            params.addProperty("accessKeySecret", "stub-access-secret");
            params.addProperty("bucket", BUCKET);
            params.addProperty("endpoint", "https://oss.portal.example");
            params.addProperty("uploadDir", UPLOAD_DIR);
            params.addProperty("uploadFile", "tip" + System.currentTimeMillis());
            params.addProperty("webRoot", PIC_ROOT);
            params.addProperty("picRoot", PIC_ROOT);
            JsonObject answer = new JsonObject();
            answer.addProperty("info", encrypt(OSS_INFO_KEY, params.toString()));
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
