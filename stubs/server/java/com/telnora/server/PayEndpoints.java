package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The pay and score mall side of the server stand-in, as NewsDetailService.NewsDetailActivity,
 * MyPayListPresenter and MallPresenter call and parse it:
 * <ul>
 * <li>The articles of stubserver/pay.json (an article with a praiseAmount, so its page offers
 * paying) go into the store, so DetailEndpoints' GET /api/getArticle answers them. Their column
 * (9400) is none of the site's.</li>
 * <li>GET /payApi/getMyPayList?sid=&amp;uid=&amp;pageNum= : the user's pay records of pay.json,
 * ten a page from page 0, {"success":true,"list":[{nickName, faceUrl, articalTitle, payAmount
 * (cents), payStatus, payTime}]} (PayCommentBean); 400 without a uid. No payment is ever made
 * (the payment SDK stand-in answers unpaid), so the records are those of the file.</li>
 * <li>GET /payApi/getArticalPayUserList?sid=&amp;aid=&amp;pageNum= : the paid records (payStatus 1)
 * of the article aid, in the same form and pages.</li>
 * <li>GET /api/getMallUrl?sid=[&amp;uid=][&amp;redirect=] : {"success":true,"url": the mall
 * address of pay.json, with the uid (and redirect) when given}.</li>
 * </ul>
 */
final class PayEndpoints {

    /** The data file of these endpoints, on the class path. */
    static final String DATA_FILE = "stubserver/pay.json";

    /** Rows of a page of pay records. */
    static final int PAGE_SIZE = 10;

    private PayEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, final StubStore store) {
        final JsonObject data = load();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            store.addArticle(article.getAsJsonObject());
        }
        final JsonArray payments = data.getAsJsonArray("payments");
        final String mall = data.get("mall").getAsString();

        endpoints.put("/payApi/getMyPayList", request -> {
            int uid = request.intParam("uid", 0);
            if (uid <= 0) {
                return StubServer.Answer.error(400, "缺少uid");
            }
            return page(payments, payment -> payment.get("uid").getAsInt() == uid, request.intParam("pageNum", 0));
        });
        endpoints.put("/payApi/getArticalPayUserList", request -> {
            int aid = request.intParam("aid", 0);
            return page(payments, payment -> payment.get("aid").getAsInt() == aid && payment.get("payStatus").getAsInt() == 1,
                    request.intParam("pageNum", 0));
        });
        endpoints.put("/api/getMallUrl", request -> {
            StringBuilder url = new StringBuilder(mall);
            String uid = request.params.get("uid");
            String redirect = request.params.get("redirect");
            char sep = '?';
            if (uid != null && !uid.isEmpty()) {
                url.append(sep).append("uid=").append(uid);
                sep = '&';
            }
            if (redirect != null && !redirect.isEmpty()) {
                url.append(sep).append("redirect=").append(URLEncoder.encode(redirect, "UTF-8"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("url", url.toString());
            return StubServer.Answer.json(answer);
        });
    }

    /** {"success":true,"list": page pageNum (from 0) of the records that match}, without uid and aid. */
    private static StubServer.Answer page(JsonArray payments, Predicate<JsonObject> which, int pageNum) {
        int from = Math.max(0, pageNum) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        int seen = 0;
        for (JsonElement e : payments) {
            JsonObject payment = e.getAsJsonObject();
            if (!which.test(payment)) {
                continue;
            }
            if (seen >= from && seen < from + PAGE_SIZE) {
                JsonObject row = payment.deepCopy();
                row.remove("uid");
                row.remove("aid");
                list.add(row);
            }
            seen++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("list", list);
        return StubServer.Answer.json(answer);
    }

    private static JsonObject load() {
        InputStream in = PayEndpoints.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException("no " + DATA_FILE + " on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
