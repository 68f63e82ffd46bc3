package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The comment service and the ask bars of the server stand-in, from stubserver/comment.json
 * (comments, ask bars, questions), keeping in memory what clients post:
 * <ul>
 * <li>GET /api/getHotComments?sid=&amp;rootID=&amp;sourceType= : {"list": the shown comments of
 * that item with praise, most praised first} (NewsComment).</li>
 * <li>GET /api/getComments?sid=&amp;rootID=&amp;sourceType=&amp;lastFileID=&amp;rowNumber= :
 * {"list": one page of its shown comments, newest first}, after the comment lastFileID when that
 * is one of them, else after the first rowNumber.</li>
 * <li>POST /api/submitComment (form: sid, rootID, parentID, sourceType, articleType, topic,
 * content, userID, userName): keeps the comment of a known user on an article (or, sourceType 4,
 * an ask bar question); a reply (parentID) quotes its parent. {"success":true,"noAudit":1} when
 * comments show at once, noAudit 0 when they wait for review (comment.json "noAudit");
 * {"success":false,"msg":..} for empty text, an unknown user, item or parent.</li>
 * <li>POST /api/event (form: sid, id, type 1, eventType 2): one more praise of comment id,
 * {"success":true,"countPraise":n}.</li>
 * <li>GET /api/getMyComment?sid=&amp;userID=&amp;rowNumber= : {"list": one page of that user's
 * own comments, newest first, after the first rowNumber, each with commentID, createTime, userID,
 * userName, content, topic, articleID (its rootID), source (its sourceType) and articleType}
 * (MyComment).</li>
 * <li>GET /api/getAskBarPlusList?sid=&amp;rowNumber=&amp;lastID=&amp;uid= : {"list": a page of 10
 * ask bars after lastID} (AskBarListResponse).</li>
 * <li>GET /api/getAskBarPlusDetail?sid=&lt;sid&gt;&lt;aid&gt;&amp;uid= : the ask bar (title,
 * imgUrl, publishStatus, ..). AskBarPlusDetailPresenter puts the ask bar id right after the sid
 * value, so the id is read from there.</li>
 * <li>GET /api/sid=&lt;sid&gt;&lt;aid&gt;&amp;pageNum=&amp;uid= : its question list. The same
 * presenter builds that address with no host or path of its own, so Retrofit resolves it against
 * the service's base (https://h5.newsapp.example/api/) and the query arrives as the path's last
 * part: {"list": page pageNum (10 a page) of the ask bar's published questions, newest first}
 * (AskBarPlusQuestListResponse).</li>
 * <li>POST /api/addAskBarPlusQuestion (form: "" = aid (the app puts the sid and then the aid
 * under the same empty name), content, uid, askStatus, sign = HmacMD5 under the empty key of
 * sid+uid+aid+content): keeps the question of a known user while the ask bar takes questions; {"success":true,"questionStatus":1} when the ask bar publishes questions at
 * once (publishStatus "1"), else questionStatus 0 (it waits for review).</li>
 * <li>GET /api/getAskBarPlusQuestionDetail?sid=&amp;qid= : the question with its answer, and
 * askbarID, answerID and the ask bar's imgUrl.</li>
 * <li>POST /api/submitAskPlusQuestionEvent (form: "" = qid, sign = HmacMD5 under the empty key of
 * sid+qid): one more praise of the question's answer, {"success":true,"praiseCount":n}.</li>
 * </ul>
 */
class CommentEndpoints {

    /** The data file, on the class path. */
    static final String DATA_FILE = "stubserver/comment.json";

    /** The sourceType of comments on an ask bar question. */
    private static final int SOURCE_QUESTION = 4;

    private static final int ASKBAR_PAGE = 10;
    private static final int QUESTION_PAGE = 10;

    private final StubStore store;
    /** The site's sid, which the app signs with. */
    private final String siteSid;
    private final int noAudit;
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> askbars = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();

    private CommentEndpoints(StubStore store, String siteSid, JsonObject data) {
        this.store = store;
        this.siteSid = siteSid;
        noAudit = data.get("noAudit").getAsInt();
        addAll(comments, data.getAsJsonArray("comments"));
        addAll(askbars, data.getAsJsonArray("askbars"));
        addAll(questions, data.getAsJsonArray("questions"));
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        String siteSid = read(StubStore.DATA_FILE).getAsJsonObject("site").get("sid").getAsString();
        CommentEndpoints c = new CommentEndpoints(store, siteSid, read(DATA_FILE));
        endpoints.put("/api/getHotComments", c::hotComments);
        endpoints.put("/api/getComments", c::comments);
        endpoints.put("/api/submitComment", c::submitComment);
        endpoints.put("/api/event", c::praise);
        endpoints.put("/api/getMyComment", c::myComments);
        endpoints.put("/api/getAskBarPlusList", c::askBarList);
        endpoints.put("/api/getAskBarPlusDetail", (StubServer.OwnSite) c::askBarDetail);
        endpoints.put("/api/sid=*", (StubServer.OwnSite) c::questionList);
        endpoints.put("/api/addAskBarPlusQuestion", c::addQuestion);
        endpoints.put("/api/getAskBarPlusQuestionDetail", c::questionDetail);
        endpoints.put("/api/submitAskPlusQuestionEvent", c::praiseAnswer);
    }

    private static JsonObject read(String file) {
        try (InputStream in = CommentEndpoints.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalStateException("no " + file + " on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        if (from != null) {
            for (JsonElement e : from) {
                to.add(e.getAsJsonObject());
            }
        }
    }

    // ---- comments ----

    private synchronized StubServer.Answer hotComments(StubServer.Request request) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject comment : shownComments(request)) {
            if (comment.get("countPraise").getAsInt() > 0) {
                hot.add(comment);
            }
        }
        Collections.sort(hot, (a, b) -> b.get("countPraise").getAsInt() - a.get("countPraise").getAsInt());
        return list(hot, 0, hot.size());
    }

    private synchronized StubServer.Answer comments(StubServer.Request request) {
        List<JsonObject> all = shownComments(request);
        int start = Math.max(0, request.intParam("rowNumber", 0));
        int lastID = request.intParam("lastFileID", 0);
        for (int i = 0; lastID > 0 && i < all.size(); i++) {
            if (all.get(i).get("commentID").getAsInt() == lastID) {
                start = i + 1;
            }
        }
        return list(all, start, store.pageSize());
    }

    /** The shown comments of the request's item, newest first. */
    private List<JsonObject> shownComments(StubServer.Request request) {
        int rootID = request.intParam("rootID", -1);
        int sourceType = request.intParam("sourceType", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("rootID").getAsInt() == rootID && comment.get("sourceType").getAsInt() == sourceType
                    && comment.get("shown").getAsBoolean()) {
                found.add(comment);
            }
        }
        Collections.sort(found, (a, b) -> {
            int byTime = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
            return byTime != 0 ? byTime : b.get("commentID").getAsInt() - a.get("commentID").getAsInt();
        });
        return found;
    }

    private synchronized StubServer.Answer submitComment(StubServer.Request request) {
        String content = request.params.get("content");
        if (content == null || content.trim().isEmpty()) {
            return failure("评论内容不能为空");
        }
        JsonObject user = store.user(request.intParam("userID", -1));
        if (user == null) {
            return failure("请先登录");
        }
        int rootID = request.intParam("rootID", -1);
        int sourceType = request.intParam("sourceType", 0);
        if (sourceType == SOURCE_QUESTION ? question(rootID) == null : store.article(rootID) == null) {
            return failure("评论的对象不存在");
        }
        int parentID = request.intParam("parentID", 0);
        JsonObject parent = null;
        if (parentID > 0) {
            parent = comment(parentID);
            if (parent == null || parent.get("rootID").getAsInt() != rootID) {
                return failure("回复的评论不存在");
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentID", nextID(comments, "commentID"));
        comment.addProperty("rootID", rootID);
        comment.addProperty("sourceType", sourceType);
        comment.addProperty("articleType", request.intParam("articleType", 0));
        comment.addProperty("topic", request.params.containsKey("topic") ? request.params.get("topic") : "");
        comment.addProperty("userID", user.get("uid").getAsInt());
        comment.addProperty("userName", user.get("nickName").getAsString());
        comment.addProperty("faceUrl", "");
        comment.addProperty("content", content.trim());
        comment.addProperty("countPraise", 0);
        comment.addProperty("createTime", now());
        comment.addProperty("parentID", parentID);
        if (parent != null) {
            comment.addProperty("parentUserID", parent.get("userID").getAsInt());
            comment.addProperty("parentUserName", parent.get("userName").getAsString());
            comment.addProperty("parentContent", parent.get("content").getAsString());
        }
        comment.addProperty("shown", noAudit == 1);
        comments.add(comment);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("noAudit", noAudit);
        answer.addProperty("commentID", comment.get("commentID").getAsInt());
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer praise(StubServer.Request request) {
        JsonObject comment = "1".equals(request.params.get("type")) && "2".equals(request.params.get("eventType"))
                ? comment(request.intParam("id", -1)) : null;
        if (comment == null) {
            return failure("没有这条评论");
        }
        comment.addProperty("countPraise", comment.get("countPraise").getAsInt() + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("countPraise", comment.get("countPraise").getAsInt());
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer myComments(StubServer.Request request) {
        int userID = request.intParam("userID", -1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("userID").getAsInt() == userID) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"commentID", "createTime", "userID", "userName", "content", "topic", "articleType"}) {
                    item.add(key, comment.get(key));
                }
                item.add("articleID", comment.get("rootID"));
                item.add("source", comment.get("sourceType"));
                mine.add(item);
            }
        }
        Collections.sort(mine, (a, b) -> {
            int byTime = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
            return byTime != 0 ? byTime : b.get("commentID").getAsInt() - a.get("commentID").getAsInt();
        });
        return list(mine, Math.max(0, request.intParam("rowNumber", 0)), store.pageSize());
    }

    /** The kept comment of that id (not a copy), or null. */
    private JsonObject comment(int commentID) {
        for (JsonObject comment : comments) {
            if (comment.get("commentID").getAsInt() == commentID) {
                return comment;
            }
        }
        return null;
    }

    // ---- ask bars ----

    private synchronized StubServer.Answer askBarList(StubServer.Request request) {
        int lastID = request.intParam("lastID", 0);
        int start = Math.max(0, request.intParam("rowNumber", 0));
        for (int i = 0; lastID > 0 && i < askbars.size(); i++) {
            if (askbars.get(i).get("aid").getAsInt() == lastID) {
                start = i + 1;
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (int i = start; i < askbars.size() && page.size() < ASKBAR_PAGE; i++) {
            JsonObject item = new JsonObject();
            JsonObject askbar = askbars.get(i);
            for (String key : new String[]{"aid", "title", "tag", "imgUrl", "beginTime", "endTime"}) {
                if (askbar.has(key)) {
                    item.add(key, askbar.get(key));
                }
            }
            item.addProperty("askbarType", 0);
            page.add(item);
        }
        return list(page, 0, page.size());
    }

    private synchronized StubServer.Answer askBarDetail(StubServer.Request request) {
        JsonObject askbar = askbar(siteAid(request.params.get("sid")));
        return askbar == null ? StubServer.Answer.error(404, "没有这个问吧") : StubServer.Answer.json(askbar.deepCopy());
    }

    /** GET /api/sid=&lt;sid&gt;&lt;aid&gt;&amp;pageNum=&amp;uid= : the query is in the path. */
    private synchronized StubServer.Answer questionList(StubServer.Request request) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : request.path.substring("/api/".length()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject askbar = askbar(siteAid(query.get("sid")));
        if (askbar == null) {
            return StubServer.Answer.error(404, "没有这个问吧");
        }
        int aid = askbar.get("aid").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : questions) {
            if (question.get("aid").getAsInt() == aid && question.get("questionStatus").getAsInt() == 1) {
                found.add(question);
            }
        }
        Collections.sort(found, (a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        int pageNum = 0;
        try {
            pageNum = Math.max(0, Integer.parseInt(query.get("pageNum").trim()));
        } catch (RuntimeException e) {
            // no page number: the first page
        }
        return list(found, pageNum * QUESTION_PAGE, QUESTION_PAGE);
    }

    private synchronized StubServer.Answer addQuestion(StubServer.Request request) throws Exception {
        String content = request.params.get("content");
        String uid = request.params.get("uid");
        String aid = request.params.get("");
        JsonObject askbar = askbar(aid == null ? -1 : request.intParam("", -1));
        if (askbar == null) {
            return failure("没有这个问吧");
        }
        if (content == null || content.trim().isEmpty()) {
            return failure("问题不能为空");
        }
        JsonObject user = store.user(request.intParam("uid", -1));
        if (user == null) {
            return failure("请先登录");
        }
        if (!sign(siteSid + uid + aid + content).equals(request.params.get("sign"))) {
            return failure("签名错误");
        }
        String now = now();
        if (now.compareTo(askbar.get("beginTime").getAsString()) < 0 || now.compareTo(askbar.get("endTime").getAsString()) > 0) {
            return failure("不在提问时间内");
        }
        int status = "1".equals(askbar.get("publishStatus").getAsString()) ? 1 : 0;
        JsonObject question = new JsonObject();
        question.addProperty("qid", nextID(questions, "qid"));
        question.addProperty("aid", askbar.get("aid").getAsInt());
        question.addProperty("uid", user.get("uid").getAsInt());
        question.addProperty("askUserName", user.get("nickName").getAsString());
        question.addProperty("askFaceUrl", "");
        question.addProperty("content", content.trim());
        question.addProperty("createTime", now);
        question.addProperty("questionStatus", status);
        question.addProperty("praiseCount", 0);
        questions.add(question);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("questionStatus", status);
        answer.addProperty("qid", question.get("qid").getAsInt());
        return StubServer.Answer.json(answer);
    }

    private synchronized StubServer.Answer questionDetail(StubServer.Request request) {
        JsonObject question = question(request.intParam("qid", -1));
        if (question == null || question.get("questionStatus").getAsInt() != 1) {
            return StubServer.Answer.error(404, "没有这个问题");
        }
        JsonObject detail = question.deepCopy();
        JsonObject askbar = askbar(question.get("aid").getAsInt());
        detail.addProperty("askbarID", question.get("aid").getAsInt());
        if (askbar != null && askbar.has("imgUrl")) {
            detail.add("imgUrl", askbar.get("imgUrl"));
        }
        return StubServer.Answer.json(detail);
    }

    private synchronized StubServer.Answer praiseAnswer(StubServer.Request request) throws Exception {
        String qid = request.params.get("");
        if (!sign(siteSid + qid).equals(request.params.get("sign"))) {
            return failure("签名错误");
        }
        JsonObject question = question(request.intParam("", -1));
        if (question == null || question.get("questionStatus").getAsInt() != 1) {
            return failure("没有这个问题");
        }
        question.addProperty("praiseCount", question.get("praiseCount").getAsInt() + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("praiseCount", question.get("praiseCount").getAsInt());
        return StubServer.Answer.json(answer);
    }

    /** The ask bar id written right after the site's sid ("telnora7" : 7), or -1. */
    private int siteAid(String sid) {
        if (sid == null) {
            return -1;
        }
        for (int i = sid.length(); i > 0; i--) {
            if (store.isSite(sid.substring(0, i))) {
                try {
                    return Integer.parseInt(sid.substring(i));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private JsonObject askbar(int aid) {
        for (JsonObject askbar : askbars) {
            if (askbar.get("aid").getAsInt() == aid) {
                return askbar;
            }
        }
        return null;
    }

    private JsonObject question(int qid) {
        for (JsonObject question : questions) {
            if (question.get("qid").getAsInt() == qid) {
                return question;
            }
        }
        return null;
    }

    // ---- helpers ----

    /** {"list": the items from start on, at most count}, each a copy without the kept-only keys. */
    private static StubServer.Answer list(List<JsonObject> items, int start, int count) {
        JsonArray list = new JsonArray();
        for (int i = start; i < items.size() && list.size() < count; i++) {
            JsonObject item = items.get(i).deepCopy();
            item.remove("shown");
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return StubServer.Answer.json(answer);
    }

    private static StubServer.Answer failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return StubServer.Answer.json(answer);
    }

    private static int nextID(List<JsonObject> items, String key) {
        int max = 0;
        for (JsonObject item : items) {
            max = Math.max(max, item.get(key).getAsInt());
        }
        return max + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The app's SignUtil.sign under the empty key: HmacMD5 with a zero-byte key, lower-case hex. */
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
