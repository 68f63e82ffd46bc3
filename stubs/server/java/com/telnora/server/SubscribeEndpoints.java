package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The subscription endpoints of the server stand-in: the subscription columns (each under a parent
 * column cid) and their articles come from stubserver/subscribe.json; who subscribes to what is
 * kept in memory. Users are the store's. The app's presenters leave the text between some values
 * blank, so several requests carry a value written right after another one; they are read as the
 * app sends them:
 * <ul>
 * <li>GET /subscribe/getRecSubColumns?sid=&lt;sid&gt;&lt;cid&gt;[&amp;uid=] : {"success","recSubCols":
 * the columns under cid, each with isSubscribed for that user} (RecSubscribeBean). The column id
 * is read from right after the site's sid.</li>
 * <li>POST /subscribe/subColFollow "" = cid (ids joined by ","; the app puts the sid and then the
 * ids under the same empty name), uid, type (1 subscribe, 0 unsubscribe), deviceID, sign :
 * {"cids":[{"cid","success","msg"}]} (FolSubscribeBean). The sign is SignUtil's HmacMD5 under the
 * empty key of sid+uid+cid+deviceID+type, the sid being the site's own; a wrong one answers 403.</li>
 * <li>GET /subscribe/getMySubscribe?sid=&amp;uid=&amp;pageNum=&lt;page&gt;&lt;isShowAr&gt; : the
 * user's columns, 20 a page, in the order subscribed; the last digit of pageNum is isShowAr (0 or
 * 1), the digits before it the page. isShowAr=0: flat columns with their latest title and time
 * (MySubscribeBean); isShowAr=1: {"subcolumn","subArticallist"} pairs and sublistSize, the count
 * of all the user's columns, -1 when there are none (HomeSubscribeBean). A column with no articles
 * has an empty latest title, and comes without "subArticallist", for the list skips such items.</li>
 * <li>GET /subscribe/getSubColumns?sid=&lt;sid&gt;&lt;cid&gt;[&amp;uid=] : {"success","subCols": the
 * columns under cid, "sortSubCols": the sort groups under cid (subscribe.json "sortColumns"), each
 * {"sortSubColum": the group, "subCols": its columns}}, each column with the user's isSubscribed
 * (MoreSubscribeBean).</li>
 * <li>GET /subscribe/searchSubColumns?sid=&amp;cid=[&amp;uid=]&amp;searchColName= : {"success",
 * "subCols": the columns under cid whose name holds the words} (SearchSubscribeBean).</li>
 * <li>GET /subscribe/getSubDetail?sid=&lt;sid&gt;&lt;cid&gt;[&amp;uid=]&amp;lastFileID= :
 * {"success","subcolumn","subArticallist": the next page of its articles after lastFileID, newest
 * first}; the column id read from right after the site's sid.</li>
 * </ul>
 * A uid that is no user answers {"success":false}.
 */
class SubscribeEndpoints {

    static final String DATA_FILE = "stubserver/subscribe.json";
    private static final int PAGE = 20;

    private final StubStore store;
    private final List<JsonObject> columns = new ArrayList<>();
    private final List<JsonObject> sortColumns = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    /** uid -> subscribed column ids, in the order subscribed. */
    private final Map<Integer, Set<Integer>> subscriptions = new HashMap<>();

    private SubscribeEndpoints(StubStore store, JsonObject data) {
        this.store = store;
        for (JsonElement e : data.getAsJsonArray("subColumns")) {
            columns.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("sortColumns")) {
            sortColumns.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort((a, b) -> b.get("publishTime").getAsString().compareTo(a.get("publishTime").getAsString()));
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        InputStream in = SubscribeEndpoints.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException("no " + DATA_FILE + " on the class path");
        }
        SubscribeEndpoints subscribe;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            subscribe = new SubscribeEndpoints(store, JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        endpoints.put("/subscribe/getRecSubColumns", (StubServer.OwnSite) subscribe::recSubColumns);
        endpoints.put("/subscribe/subColFollow", subscribe::follow);
        endpoints.put("/subscribe/getMySubscribe", subscribe::mySubscribe);
        endpoints.put("/subscribe/searchSubColumns", subscribe::search);
        endpoints.put("/subscribe/getSubDetail", (StubServer.OwnSite) subscribe::detail);
        endpoints.put("/subscribe/getSubColumns", (StubServer.OwnSite) subscribe::subColumns);
    }

    private synchronized StubServer.Answer recSubColumns(StubServer.Request request) {
        JsonArray list = new JsonArray();
        int uid = request.intParam("uid", 0);
        int cid = siteID(request.params.get("sid"));
        for (JsonObject column : columns) {
            if (column.get("parentID").getAsInt() == cid) {
                list.add(clientColumn(column, uid));
            }
        }
        return StubServer.Answer.json(answer("recSubCols", list));
    }

    private synchronized StubServer.Answer subColumns(StubServer.Request request) {
        int uid = request.intParam("uid", 0);
        int cid = siteID(request.params.get("sid"));
        JsonArray all = new JsonArray();
        for (JsonObject column : columns) {
            if (column.get("parentID").getAsInt() == cid) {
                all.add(clientColumn(column, uid));
            }
        }
        JsonArray sorts = new JsonArray();
        for (JsonObject sort : sortColumns) {
            if (sort.get("parentID").getAsInt() == cid) {
                JsonObject group = new JsonObject();
                JsonObject head = sort.deepCopy();
                head.remove("parentID");
                head.remove("subColumnIDs");
                JsonArray subs = new JsonArray();
                for (JsonElement id : sort.getAsJsonArray("subColumnIDs")) {
                    JsonObject column = find(id.getAsInt());
                    if (column != null) {
                        subs.add(clientColumn(column, uid));
                    }
                }
                head.addProperty("hasSubColumn", subs.size());
                group.add("sortSubColum", head);
                group.add("subCols", subs);
                sorts.add(group);
            }
        }
        JsonObject answer = answer("subCols", all);
        answer.add("sortSubCols", sorts);
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer search(StubServer.Request request) {
        String words = request.params.get("searchColName");
        JsonArray list = new JsonArray();
        int uid = request.intParam("uid", 0);
        for (JsonObject column : columns) {
            if (column.get("parentID").getAsInt() == request.intParam("cid", -1) && words != null
                    && !words.trim().isEmpty() && column.get("columnName").getAsString().contains(words.trim())) {
                list.add(clientColumn(column, uid));
            }
        }
        return StubServer.Answer.json(answer("subCols", list));
    }

    private synchronized StubServer.Answer follow(StubServer.Request request) throws Exception {
        Map<String, String> p = request.params;
        String text = store.sid() + p.get("uid") + p.get("") + p.get("deviceID") + p.get("type");
        if (!sign(text).equals(p.get("sign"))) {
            return StubServer.Answer.error(403, "签名错误");
        }
        int uid = request.intParam("uid", 0);
        boolean subscribe = "1".equals(p.get("type"));
        JsonArray cids = new JsonArray();
        for (String id : String.valueOf(p.get("")).split(",")) {
            JsonObject result = new JsonObject();
            JsonObject column = find(parse(id));
            result.addProperty("cid", parse(id));
            if (store.user(uid) == null || column == null) {
                result.addProperty("success", false);
                result.addProperty("msg", store.user(uid) == null ? "请先登录" : "没有这个订阅号");
            } else {
                Set<Integer> mine = mine(uid);
                if (subscribe) {
                    mine.add(parse(id));
                } else {
                    mine.remove(parse(id));
                }
                result.addProperty("success", true);
                result.addProperty("msg", subscribe ? "订阅成功" : "取消订阅成功");
            }
            cids.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("cids", cids);
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer mySubscribe(StubServer.Request request) {
        int uid = request.intParam("uid", 0);
        if (store.user(uid) == null) {
            return failure("请先登录");
        }
        List<Integer> ids = new ArrayList<>(mine(uid));
        String pageNum = String.valueOf(request.params.get("pageNum")).trim();
        int from = pageNum.length() > 1 ? Math.max(0, parse(pageNum.substring(0, pageNum.length() - 1))) * PAGE : 0;
        boolean withArticles = pageNum.endsWith("1");
        JsonArray list = new JsonArray();
        for (int i = from; i < ids.size() && i < from + PAGE; i++) {
            JsonObject column = clientColumn(find(ids.get(i)), uid);
            List<JsonObject> own = articlesOf(ids.get(i), 0);
            column.addProperty("lastetArTitle", "");
            if (!own.isEmpty()) {
                column.addProperty("lastetArTitle", own.get(0).get("title").getAsString());
                column.addProperty("updateTime", own.get(0).get("publishTime").getAsString());
            }
            if (withArticles) {
                JsonObject item = new JsonObject();
                item.add("subcolumn", column);
                JsonArray items = new JsonArray();
                for (JsonObject article : own.subList(0, Math.min(3, own.size()))) {
                    items.add(article);
                }
                if (items.size() > 0) {
                    item.add("subArticallist", items);
                }
                list.add(item);
            } else {
                list.add(column);
            }
        }
        JsonObject answer = answer("sublist", list);
        if (withArticles) {
            answer.addProperty("sublistSize", ids.isEmpty() ? -1 : ids.size());
        }
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer detail(StubServer.Request request) {
        JsonObject column = find(siteID(request.params.get("sid")));
        if (column == null) {
            return failure("没有这个订阅号");
        }
        JsonArray list = new JsonArray();
        for (JsonObject article : articlesOf(column.get("columnID").getAsInt(), request.intParam("lastFileID", 0))) {
            list.add(article);
        }
        JsonObject answer = answer("subArticallist", list);
        answer.add("subcolumn", clientColumn(column, request.intParam("uid", 0)));
        return StubServer.Answer.json(answer);
    }

    // ---- helpers ----

    /** The id written right after the site's sid ("telnora90" : 90), or -1. */
    private int siteID(String sid) {
        String own = store.sid();
        return sid != null && sid.startsWith(own) ? parse(sid.substring(own.length())) : -1;
    }

    private Set<Integer> mine(int uid) {
        return subscriptions.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private JsonObject find(int columnID) {
        for (JsonObject column : columns) {
            if (column.get("columnID").getAsInt() == columnID) {
                return column;
            }
        }
        return null;
    }

    /** A page of the column's articles, newest first, after the article lastFileID (0: from the top). */
    private List<JsonObject> articlesOf(int columnID, int lastFileID) {
        List<JsonObject> page = new ArrayList<>();
        boolean started = lastFileID <= 0;
        for (JsonObject article : articles) {
            if (article.get("columnID").getAsInt() != columnID) {
                continue;
            }
            if (started && page.size() < PAGE) {
                page.add(article.deepCopy());
            }
            started |= article.get("fileID").getAsInt() == lastFileID;
        }
        return page;
    }

    /** The column as clients see it: without parentID, with the user's isSubscribed and the subscriber count. */
    private JsonObject clientColumn(JsonObject column, int uid) {
        JsonObject copy = column.deepCopy();
        copy.remove("parentID");
        int id = column.get("columnID").getAsInt();
        int count = 0;
        for (Set<Integer> ids : subscriptions.values()) {
            count += ids.contains(id) ? 1 : 0;
        }
        copy.addProperty("colSubCount", count);
        copy.addProperty("isSubscribed", subscriptions.containsKey(uid) && subscriptions.get(uid).contains(id));
        return copy;
    }

    private static JsonObject answer(String key, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "");
        answer.add(key, list);
        return answer;
    }

    private static StubServer.Answer failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return StubServer.Answer.json(answer);
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** SignUtil.sign("", text): HmacMD5 under the empty key (one zero byte), lower-case hex. */
    static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(new byte[1], "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
