package com.telnora.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The shop's sign-in of the server stand-in, as home.presenter.LoginPresenter posts it for the
 * shop pages (YouZanTabFragment and the other shop screens). The shop's client is the one of
 * stubserver/member.json "shop"; the tokens it hands out are kept here, in memory, each with the
 * uid it stands for (0 for a guest):
 * <ul>
 * <li>POST /sso/open/initToken (client_id, client_secret) : a guest token,
 * {"code":0,"msg":"success","data":{"access_token","cookie_key","cookie_value"}} (YouZanBean).</li>
 * <li>POST /sso/open/login (client_id, client_secret, open_user_id = the uid, nick_name, gender,
 * telephone, avatar, extra, device_id) : a token of that user, the same form with
 * "msg":"登录成功"; a uid that is no user is refused.</li>
 * </ul>
 * A wrong client answers {"code":..,"msg":..} with no data.
 */
public class ShopEndpoints {

    private static final Map<StubStore, ShopEndpoints> BY_STORE =
            Collections.synchronizedMap(new WeakHashMap<StubStore, ShopEndpoints>());

    private final StubStore store;
    private final JsonObject shop;
    /** token -> the uid it stands for, 0 for a guest. */
    private final Map<String, Integer> tokens = new HashMap<>();

    private ShopEndpoints(StubStore store, JsonObject shop) {
        this.store = store;
        this.shop = shop;
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        ShopEndpoints s = new ShopEndpoints(store, MemberEndpoints.read(MemberEndpoints.DATA_FILE).getAsJsonObject("shop"));
        BY_STORE.put(store, s);
        endpoints.put("/sso/open/initToken", request -> s.token(request, false));
        endpoints.put("/sso/open/login", request -> s.token(request, true));
    }

    /** The shop endpoints serving from that store (its server's), or null. */
    public static ShopEndpoints of(StubStore store) {
        return BY_STORE.get(store);
    }

    /** The uid a token handed out stands for (0 for a guest), or null for no such token. */
    public synchronized Integer userOf(String token) {
        return tokens.get(token);
    }

    private synchronized StubServer.Answer token(StubServer.Request request, boolean login) {
        JsonObject answer = new JsonObject();
        if (!shop.get("clientID").getAsString().equals(request.params.get("client_id"))
                || !shop.get("clientSecret").getAsString().equals(request.params.get("client_secret"))) {
            answer.addProperty("code", 40001);
            answer.addProperty("msg", "client_id 或 client_secret 错误");
            return StubServer.Answer.json(answer);
        }
        int uid = login ? request.intParam("open_user_id", 0) : 0;
        if (login && store.user(uid) == null) {
            answer.addProperty("code", 40002);
            answer.addProperty("msg", "没有这个用户");
            return StubServer.Answer.json(answer);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("cookie_key", shop.get("cookieKey").getAsString());
        data.addProperty("cookie_value", token);
        answer.addProperty("code", 0);
        answer.addProperty("msg", login ? "登录成功" : "success");
        answer.add("data", data);
        return StubServer.Answer.json(answer);
    }
}
