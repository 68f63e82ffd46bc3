package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The member centre's endpoints of the server stand-in: sign-in, registering with the code the
 * server texts, resetting a password, and feedback. Users live in the {@link StubStore}; the
 * texted codes and the feedback are kept here, in memory; the country list and the score of each
 * action come from stubserver/member.json. Form parameters as the app posts them
 * (memberCenter.ui.NewLoginActivity, NewRegisterActivity2, DealForgetPWActivity, FeedBackActivity,
 * UserInfoVerifyActivity, common.ScoreManager):
 * <ul>
 * <li>POST /api/getSMSCode (mobile, verifyCode, appName, sign): texts the code the app chose to
 * the mobile (kept as {@link #sentCode(String)}) and answers {"success":true,"code":..} with the
 * code encrypted the way the app decrypts it (SignUtil, empty key).</li>
 * <li>POST /api/registerEx (nickName, mobile, password, owncity[, otherID], sign): a new user; a
 * mobile already taken is refused. With the otherID of a verified identity the user the store
 * holds under it (one with no mobile yet) is registered instead. Answers the new account
 * (Account), isFirstRegister true.</li>
 * <li>POST /api/loginEx (mobile, password, sign): the account of that mobile when the password
 * matches, else {"success":false,"msg":..}.</li>
 * <li>POST /api/loginByOtherEx (code, uType, nickName, owncity, faceUrl, sign): a third-party
 * sign-in, code being the user's id on that platform (uType), kept as the user's openID. The
 * first sign-in makes the account (isFirstRegister true); a later one finds it.</li>
 * <li>POST /api/forgetPassword (mobile, password, sign): sets the password of that mobile.</li>
 * <li>POST /api/feedBack (content): keeps the feedback ({@link #feedbacks()}).</li>
 * <li>GET //global/config/country-code.json : the countries with their codes,
 * [{"country","code"}] (CountryCodeMobel).</li>
 * <li>GET /api/verifyBaseUserInfo?name=&amp;pwd= : the user whose fullName is the name and whose
 * verifyCode is pwd: {"success":true,"otherID","isRegister": whether it has a mobile yet}.</li>
 * <li>POST /api/modifyUserInfo ("" = sid, uid, password = the user's third-party openID,
 * otherPhone): binds the phone to that user; a phone another user holds is refused.</li>
 * <li>POST /api/scoreEvent (sid, uid, uType): adds the score of that action (member.json
 * "scoreRules") to the user's scores, {"success":true,"score":n} (JiFenResponse).</li>
 * <li>GET /api/getUserBaseInfo?sid=&amp;uid= : the user's scores, inviteNum, nickName, address and
 * faceUrl (AccountBaseInfo); 404 for no such user.</li>
 * </ul>
 * Passwords travel as util.CryptUtil sends them (Base64 of the UTF-8 text). Each sign is checked:
 * the text is the site's sid followed by the fields the app joins, under the app's empty key,
 * either as SignUtil.sign (HMAC-MD5, hex) or as SignUtil.encrypt (AES, Base64), for the app uses
 * both on the same endpoint (NewLoginActivity signs, NewRegisterActivity2 encrypts). Answers
 * with "success":false carry the message the app shows.
 */
public class MemberEndpoints {

    private static final Map<StubStore, MemberEndpoints> BY_STORE =
            Collections.synchronizedMap(new WeakHashMap<StubStore, MemberEndpoints>());

    /** The data file of the countries, the scores and the shop's client (ShopEndpoints), on the class path. */
    static final String DATA_FILE = "stubserver/member.json";

    private final StubStore store;
    private final JsonObject data;
    /** The last code texted to each mobile. */
    private final Map<String, String> texted = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();

    private MemberEndpoints(StubStore store, JsonObject data) {
        this.store = store;
        this.data = data;
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        MemberEndpoints member = new MemberEndpoints(store, read(DATA_FILE));
        BY_STORE.put(store, member);
        endpoints.put("/api/getSMSCode", member::smsCode);
        endpoints.put("/api/registerEx", member::registerUser);
        endpoints.put("/api/loginEx", member::login);
        endpoints.put("/api/loginByOtherEx", member::loginByOther);
        endpoints.put("/api/forgetPassword", member::forgetPassword);
        endpoints.put("/api/feedBack", member::feedback);
        endpoints.put("//global/config/country-code.json", request -> StubServer.Answer.json(member.data.getAsJsonArray("countries")));
        endpoints.put("/api/verifyBaseUserInfo", member::verify);
        endpoints.put("/api/modifyUserInfo", member::modifyUserInfo);
        endpoints.put("/api/scoreEvent", member::scoreEvent);
        endpoints.put("/api/getUserBaseInfo", member::baseInfo);
    }

    static JsonObject read(String file) {
        InputStream in = MemberEndpoints.class.getClassLoader().getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException("no " + file + " on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The member endpoints serving from that store (its server's), or null. */
    public static MemberEndpoints of(StubStore store) {
        return BY_STORE.get(store);
    }

    /** The last code texted to that mobile (without its country code), or null: what the user reads. */
    public synchronized String sentCode(String mobile) {
        return texted.get(mobile);
    }

    /** The feedback kept so far, each {"content":..,"time":..}. */
    public synchronized JsonArray feedbacks() {
        JsonArray all = new JsonArray();
        for (JsonObject f : feedbacks) {
            all.add(f.deepCopy());
        }
        return all;
    }

    // ---- endpoints ----

    private StubServer.Answer smsCode(StubServer.Request request) throws GeneralSecurityException {
        String mobile = param(request, "mobile");
        String code = param(request, "verifyCode");
        // the app's date part is formatted with its own (empty) pattern, so it adds nothing
        if (!signed(request, param(request, "appName") + mobile + code)) {
            return failure("签名错误");
        }
        if (localMobile(mobile).isEmpty() || code.isEmpty()) {
            return failure("手机号或验证码为空");
        }
        synchronized (this) {
            texted.put(localMobile(mobile), code);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", encrypt(code));
        answer.addProperty("msg", "验证码已发送");
        return StubServer.Answer.json(answer);
    }

    private StubServer.Answer registerUser(StubServer.Request request) throws GeneralSecurityException {
        String nickName = param(request, "nickName");
        String mobile = param(request, "mobile");
        String password = param(request, "password");
        if (!signed(request, nickName + mobile + password)) {
            return failure("签名错误");
        }
        String plain = decodePassword(password);
        if (mobile.isEmpty() || plain == null || plain.isEmpty()) {
            return failure("手机号或密码为空");
        }
        int uid;
        synchronized (store) {
            if (store.userByMobile(mobile) != null) {
                return failure("该手机号已注册");
            }
            JsonObject verified = param(request, "otherID").isEmpty() ? null : store.userBy("otherID", param(request, "otherID"));
            if (verified != null) {
                if (verified.has("mobile")) {
                    return failure("该身份已注册");
                }
                uid = verified.get("uid").getAsInt();
                store.updateUser(uid, "nickName", nickName);
                store.updateUser(uid, "mobile", mobile);
                store.updateUser(uid, "password", plain);
                store.updateUser(uid, "address", param(request, "owncity"));
                return StubServer.Answer.json(account(store.user(uid), "注册成功", true));
            }
            JsonObject user = new JsonObject();
            user.addProperty("nickName", nickName);
            user.addProperty("fullName", "");
            user.addProperty("mobile", mobile);
            user.addProperty("password", plain);
            user.addProperty("faceUrl", "");
            user.addProperty("sex", 0);
            user.addProperty("uType", 0);
            user.addProperty("scores", 0);
            user.addProperty("inviteNum", 0);
            user.addProperty("inviteCode", "");
            user.addProperty("address", param(request, "owncity"));
            uid = store.addUser(user);
            store.updateUser(uid, "inviteCode", String.format("TN%04d", uid));
        }
        return StubServer.Answer.json(account(store.user(uid), "注册成功", true));
    }

    private StubServer.Answer login(StubServer.Request request) throws GeneralSecurityException {
        String mobile = param(request, "mobile");
        String password = param(request, "password");
        if (!signed(request, mobile + password)) {
            return failure("签名错误");
        }
        JsonObject user = store.userByMobile(mobile);
        if (user == null) {
            return failure("该手机号尚未注册");
        }
        if (!user.get("password").getAsString().equals(decodePassword(password))) {
            return failure("手机号或密码错误");
        }
        user.remove("password");
        return StubServer.Answer.json(account(user, "登录成功", false));
    }

    private StubServer.Answer loginByOther(StubServer.Request request) throws GeneralSecurityException {
        String code = param(request, "code");
        int uType = request.intParam("uType", 0);
        String nickName = param(request, "nickName");
        if (!signed(request, code + nickName)) {
            return failure("签名错误");
        }
        if (code.isEmpty()) {
            return failure("第三方账号为空");
        }
        JsonObject user;
        boolean first;
        synchronized (store) {
            user = store.userBy("openID", code);
            first = user == null;
            if (first) {
                user = new JsonObject();
                user.addProperty("nickName", nickName);
                user.addProperty("fullName", "");
                user.addProperty("openID", code);
                user.addProperty("faceUrl", param(request, "faceUrl"));
                user.addProperty("sex", 0);
                user.addProperty("uType", uType);
                user.addProperty("scores", 0);
                user.addProperty("inviteNum", 0);
                user.addProperty("address", param(request, "owncity"));
                int uid = store.addUser(user);
                store.updateUser(uid, "inviteCode", String.format("TN%04d", uid));
                user = store.user(uid);
            }
        }
        user.remove("openID");
        user.remove("password");
        return StubServer.Answer.json(account(user, "登录成功", first));
    }

    private StubServer.Answer forgetPassword(StubServer.Request request) throws GeneralSecurityException {
        String mobile = param(request, "mobile");
        String password = param(request, "password");
        if (!signed(request, "|" + mobile + "|" + password)) {
            return failure("签名错误");
        }
        String plain = decodePassword(password);
        if (plain == null || plain.isEmpty()) {
            return failure("新密码不能为空");
        }
        JsonObject user = store.userByMobile(mobile);
        if (user == null) {
            return failure("该手机号尚未注册");
        }
        store.updateUser(user.get("uid").getAsInt(), "password", plain);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "密码修改成功");
        return StubServer.Answer.json(answer);
    }

    private StubServer.Answer feedback(StubServer.Request request) {
        String content = param(request, "content").trim();
        if (content.isEmpty()) {
            return failure("反馈内容不能为空");
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("content", content);
        kept.addProperty("time", System.currentTimeMillis());
        synchronized (this) {
            feedbacks.add(kept);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "提交成功");
        return StubServer.Answer.json(answer);
    }

    private StubServer.Answer verify(StubServer.Request request) {
        JsonObject user = store.userBy("verifyCode", param(request, "pwd"));
        if (user == null || !user.get("fullName").getAsString().equals(param(request, "name"))) {
            return failure("身份验证码或姓名不正确");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("otherID", user.get("otherID").getAsString());
        answer.addProperty("isRegister", user.has("mobile"));
        return StubServer.Answer.json(answer);
    }

    private StubServer.Answer modifyUserInfo(StubServer.Request request) {
        String phone = param(request, "otherPhone");
        synchronized (store) {
            JsonObject user = store.user(request.intParam("uid", 0));
            if (user == null || !user.has("openID") || !user.get("openID").getAsString().equals(param(request, "password"))) {
                return failure("用户信息不正确");
            }
            JsonObject holder = store.userByMobile(phone);
            if (phone.isEmpty() || holder != null && holder.get("uid").getAsInt() != user.get("uid").getAsInt()) {
                return failure(phone.isEmpty() ? "手机号为空" : "该手机号已被绑定");
            }
            store.updateUser(user.get("uid").getAsInt(), "mobile", phone);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "绑定成功");
        return StubServer.Answer.json(answer);
    }

    private StubServer.Answer scoreEvent(StubServer.Request request) {
        JsonObject rules = data.getAsJsonObject("scoreRules");
        String type = param(request, "uType");
        int uid = request.intParam("uid", 0);
        int score;
        synchronized (store) {
            JsonObject user = store.user(uid);
            if (user == null || !rules.has(type)) {
                return failure(user == null ? "没有这个用户" : "没有这种积分行为");
            }
            score = rules.get(type).getAsInt();
            store.updateUser(uid, "scores", user.get("scores").getAsInt() + score);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "");
        answer.addProperty("score", score);
        return StubServer.Answer.json(answer);
    }

    private StubServer.Answer baseInfo(StubServer.Request request) {
        JsonObject user = store.user(request.intParam("uid", 0));
        if (user == null) {
            return StubServer.Answer.error(404, "没有这个用户");
        }
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"scores", "inviteNum", "nickName", "address", "faceUrl"}) {
            answer.add(key, user.get(key));
        }
        return StubServer.Answer.json(answer);
    }

    // ---- helpers ----

    /** An account as the app's Account reads it: the user's fields with success and msg. */
    private static JsonObject account(JsonObject user, String msg, boolean firstRegister) {
        JsonObject account = user.deepCopy();
        account.addProperty("success", true);
        account.addProperty("msg", msg);
        account.addProperty("isFirstRegister", firstRegister);
        return account;
    }

    private static StubServer.Answer failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return StubServer.Answer.json(answer);
    }

    private static String param(StubServer.Request request, String name) {
        String value = request.params.get(name);
        return value == null ? "" : value;
    }

    /** A mainland mobile as the users hold it: the app's "0086" country code dropped. */
    private static String localMobile(String mobile) {
        return mobile.startsWith("0086") ? mobile.substring(4) : mobile;
    }

    /** The password the app sent (CryptUtil: Base64 of the UTF-8 text), or null if it is not Base64. */
    private static String decodePassword(String sent) {
        try {
            return new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether the request's sign is the site's sid plus that text, signed or encrypted under the empty key. */
    private boolean signed(StubServer.Request request, String fields) throws GeneralSecurityException {
        String sign = param(request, "sign");
        String text = store.sid() + fields;
        return !sign.isEmpty() && (sign.equals(hmac(text)) || sign.equals(encrypt(text)));
    }

    /** SignUtil.sign under the empty key: HMAC-MD5, lower-case hex. */
    private static String hmac(String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(new byte[1], "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    /** SignUtil.encrypt under the empty key: AES/CBC/PKCS5 with the SHA-256 of the key, zero IV, Base64. */
    private static String encrypt(String text) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(new byte[0]);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
