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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The topic endpoints of the server stand-in: the topics, their discussions and the topic wording
 * (config) come from stubserver/topic.json; follows, new discussions and praise are kept in memory.
 * Users are the store's. Signs are SignUtil's HmacMD5 under the empty key of a text that starts
 * with the site's own sid; a wrong one answers 403. The posts carry no "sid": the app puts it under
 * the empty name (and the publish screen then puts the photo list, or nothing, under that name too).
 * <ul>
 * <li>GET /topicApi/getTopicList?sid=&amp;rowNumber=&amp;lastID=[&amp;uid=]&amp;catalogID= :
 * {"list": 10 topics, newest first, after the topic lastID (0: from the top), each with isFollow
 * for that user, "config"} (TopicListBean).</li>
 * <li>GET /topicApi/getTopicInfo?sid=&amp;topicID=[&amp;uid=] : the topic with isFollow and config
 * (TopicDetailMainInfoResponse).</li>
 * <li>GET /topicApi/getDiscussList?sid=&amp;topicID=&amp;pageNum= : {"list": page pageNum of its
 * discussions, 10 a page, newest first} (TopicDetailDiscussListResponse).</li>
 * <li>POST /topicApi/topicFollow "" = sid, topicID, uid, type (1 follow, 0 unfollow), sign of
 * sid+uid+topicID : {"success","topicID","interestCount"}.</li>
 * <li>POST /topicApi/insertDiscuss "" = the photos ({"pics":[{"url"}]}) or empty, topicID, uid,
 * content, publishStatus, sign of sid+uid+topicID+content : {"success","msg","discussID"}; the
 * discussion is listed at once, under the user's nick name.</li>
 * <li>POST /topicApi/discussPraise "" = sid, discussID, sign of sid+discussID :
 * {"success","discussID","praiseCount"}.</li>
 * <li>GET /api/topicApi/getTopicDiscussContent?&lt;sid&gt;&amp;discussID= : the discussion, with
 * the title and imgUrl of its topic and the config (TopicDiscussContentResponse). The app names
 * no host for it, so it comes under the path of the service's base.</li>
 * </ul>
 */
class TopicEndpoints {

    static final String DATA_FILE = "stubserver/topic.json";
    private static final int PAGE = 10;

    private final StubStore store;
    private final JsonObject config;
    private final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> discussions = new ArrayList<>();
    /** topicID -> the uids following it. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private int nextDiscussID = 10001;

    private TopicEndpoints(StubStore store, JsonObject data) {
        this.store = store;
        config = data.getAsJsonObject("config");
        for (JsonElement e : data.getAsJsonArray("topics")) {
            topics.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("discussions")) {
            discussions.add(e.getAsJsonObject());
        }
        topics.sort((a, b) -> b.get("topicID").getAsInt() - a.get("topicID").getAsInt());
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        InputStream in = TopicEndpoints.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException("no " + DATA_FILE + " on the class path");
        }
        TopicEndpoints topic;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            topic = new TopicEndpoints(store, JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        endpoints.put("/topicApi/getTopicList", topic::topicList);
        endpoints.put("/topicApi/getTopicInfo", topic::topicInfo);
        endpoints.put("/topicApi/getDiscussList", topic::discussList);
        endpoints.put("/topicApi/topicFollow", topic::follow);
        endpoints.put("/topicApi/insertDiscuss", topic::insertDiscuss);
        endpoints.put("/topicApi/discussPraise", topic::praise);
        endpoints.put("/api/topicApi/getTopicDiscussContent", topic::discussContent);
    }

    private synchronized StubServer.Answer topicList(StubServer.Request request) {
        int lastID = request.intParam("lastID", 0);
        int uid = request.intParam("uid", 0);
        JsonArray list = new JsonArray();
        for (JsonObject topic : topics) {
            if ((lastID <= 0 || topic.get("topicID").getAsInt() < lastID) && list.size() < PAGE) {
                list.add(clientTopic(topic, uid));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.add("config", config.deepCopy());
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer topicInfo(StubServer.Request request) {
        JsonObject topic = find(request.intParam("topicID", 0));
        if (topic == null) {
            return StubServer.Answer.error(404, "没有这个话题");
        }
        JsonObject answer = clientTopic(topic, request.intParam("uid", 0));
        answer.add("config", config.deepCopy());
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer discussList(StubServer.Request request) {
        int topicID = request.intParam("topicID", 0);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject discussion : discussions) {
            if (discussion.get("topicID").getAsInt() == topicID) {
                own.add(discussion);
            }
        }
        own.sort((a, b) -> {
            int byTime = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
            return byTime != 0 ? byTime : b.get("discussID").getAsInt() - a.get("discussID").getAsInt();
        });
        JsonArray list = new JsonArray();
        int from = Math.max(0, request.intParam("pageNum", 0)) * PAGE;
        for (int i = from; i < own.size() && i < from + PAGE; i++) {
            list.add(own.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer discussContent(StubServer.Request request) {
        int discussID = request.intParam("discussID", 0);
        for (JsonObject discussion : discussions) {
            JsonObject topic = find(discussion.get("topicID").getAsInt());
            if (discussion.get("discussID").getAsInt() == discussID && topic != null) {
                JsonObject answer = discussion.deepCopy();
                answer.add("title", topic.get("title"));
                answer.add("imgUrl", topic.get("imgUrl"));
                answer.add("config", config.deepCopy());
                return StubServer.Answer.json(answer);
            }
        }
        return StubServer.Answer.error(404, "没有这条讨论");
    }

    private synchronized StubServer.Answer follow(StubServer.Request request) throws Exception {
        Map<String, String> p = request.params;
        if (!SubscribeEndpoints.sign(store.sid() + p.get("uid") + p.get("topicID")).equals(p.get("sign"))) {
            return StubServer.Answer.error(403, "签名错误");
        }
        JsonObject topic = find(request.intParam("topicID", 0));
        int uid = request.intParam("uid", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", topic != null && store.user(uid) != null);
        if (topic != null && store.user(uid) != null) {
            Set<Integer> fans = followers(topic);
            if ("1".equals(p.get("type"))) {
                fans.add(uid);
            } else {
                fans.remove(uid);
            }
            answer.addProperty("topicID", p.get("topicID"));
            answer.addProperty("interestCount", topic.get("interestCount").getAsInt() + fans.size());
        }
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer insertDiscuss(StubServer.Request request) throws Exception {
        Map<String, String> p = request.params;
        String content = p.get("content");
        if (!SubscribeEndpoints.sign(store.sid() + p.get("uid") + p.get("topicID") + content).equals(p.get("sign"))) {
            return StubServer.Answer.error(403, "签名错误");
        }
        JsonObject topic = find(request.intParam("topicID", 0));
        JsonObject user = store.user(request.intParam("uid", 0));
        if (topic == null || user == null || content == null || content.trim().isEmpty()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("msg", user == null ? "请先登录" : "发布失败");
            return StubServer.Answer.json(answer);
        }
        JsonObject discussion = new JsonObject();
        discussion.addProperty("discussID", nextDiscussID++);
        discussion.addProperty("topicID", topic.get("topicID").getAsInt());
        discussion.addProperty("uid", user.get("uid").getAsInt());
        discussion.addProperty("nickName", user.get("nickName").getAsString());
        discussion.addProperty("faceUrl", user.get("faceUrl").getAsString());
        discussion.addProperty("content", content);
        discussion.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        discussion.addProperty("praiseCount", 0);
        discussion.addProperty("commentCount", 0);
        String attUrls = p.get("");
        if (attUrls != null && attUrls.trim().startsWith("{")) {
            discussion.add("attUrls", JsonParser.parseString(attUrls));
        }
        discussions.add(discussion);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "发布成功");
        answer.addProperty("discussID", discussion.get("discussID").getAsInt());
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer praise(StubServer.Request request) throws Exception {
        Map<String, String> p = request.params;
        if (!SubscribeEndpoints.sign(store.sid() + p.get("discussID")).equals(p.get("sign"))) {
            return StubServer.Answer.error(403, "签名错误");
        }
        int discussID = request.intParam("discussID", 0);
        for (JsonObject discussion : discussions) {
            if (discussion.get("discussID").getAsInt() == discussID) {
                discussion.addProperty("praiseCount", discussion.get("praiseCount").getAsInt() + 1);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.addProperty("discussID", discussID);
                answer.addProperty("praiseCount", discussion.get("praiseCount").getAsInt());
                return StubServer.Answer.json(answer);
            }
        }
        return StubServer.Answer.error(404, "没有这条讨论");
    }

    private JsonObject find(int topicID) {
        for (JsonObject topic : topics) {
            if (topic.get("topicID").getAsInt() == topicID) {
                return topic;
            }
        }
        return null;
    }

    private Set<Integer> followers(JsonObject topic) {
        return follows.computeIfAbsent(topic.get("topicID").getAsInt(), k -> new HashSet<>());
    }

    /** The topic as clients see it: the follower count and the user's isFollow worked out. */
    private JsonObject clientTopic(JsonObject topic, int uid) {
        JsonObject copy = topic.deepCopy();
        Set<Integer> fans = followers(topic);
        copy.addProperty("interestCount", topic.get("interestCount").getAsInt() + fans.size());
        copy.addProperty("isFollow", fans.contains(uid) ? 1 : 0);
        return copy;
    }
}
