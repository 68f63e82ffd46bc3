package com.telnora.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The article screen's side of the server stand-in, as NewsDetailActivity, NewsDetailPresenter,
 * ArticleLoader and ColumnCacheRepository call and parse it:
 * <ul>
 * <li>GET /api/getArticle?sid=&amp;aid= : the whole article (NewsSimpleDetail / NewsDetailResponse:
 * fileID, title, abstract, content, contentUrl, countPraise ...), as JSON; 404 for an unknown aid.
 * ArticleLoader saves it as the article file the page reads.</li>
 * <li>GET /api/getOSSArticle?sid=&amp;aid= : the article file in its script form,
 * "var gArticleJson = {...}" (ArticleLoader's fallback when getArticle fails).</li>
 * <li>GET /api/getArticleStat?sid=&amp;aid= : {"countClick", "countDiscuss", "countPraise",
 * "countShare", "countShareClick", "sid"} (ArticalStatCountBean): the stored counts plus the
 * clicks (eventType 0) and praises (eventType 2) posted for the article since the start.</li>
 * <li>POST /api/event (form: sid, id, type, eventType) : keeps the event of an article (type 0;
 * eventType 0 a click, 2 a praise) and answers {"success": true}; 400 without id. The article
 * screen's praise (NewsDetailService.buildEventParams) puts the sid and then the article id under
 * the same empty name, so without an id the article id is read from the "" key. Events of other
 * types go on to the /api/event endpoint registered before this one (CommentEndpoints: comment
 * praise), so this one must be registered after it.</li>
 * <li>GET the path of config.templateUrl (/template/localClientTemplate_1.zip) : the article
 * template, a zip of the files stubserver/detail.json holds (localClientTemplate/news_detail.html),
 * which ColumnCacheRepository unpacks into files/FounderReader.</li>
 * </ul>
 */
final class DetailEndpoints {

    /** The data file of these endpoints, on the class path. */
    static final String DATA_FILE = "stubserver/detail.json";

    private DetailEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, final StubStore store) {
        final JsonObject data = load();
        // "type_id_eventType" -> how many such events were posted
        final Map<String, Integer> events = new HashMap<>();

        endpoints.put("/api/getArticle", request -> {
            JsonObject article = store.article(request.intParam("aid", 0));
            return article == null ? StubServer.Answer.error(404, "没有这篇文章: " + request.params.get("aid"))
                    : StubServer.Answer.json(article);
        });
        endpoints.put("/api/getOSSArticle", request -> {
            JsonObject article = store.article(request.intParam("aid", 0));
            if (article == null) {
                return StubServer.Answer.error(404, "没有这篇文章: " + request.params.get("aid"));
            }
            return new StubServer.Answer(200, "application/javascript; charset=utf-8",
                    ("var gArticleJson = " + article).getBytes(StandardCharsets.UTF_8));
        });
        endpoints.put("/api/getArticleStat", request -> {
            int aid = request.intParam("aid", 0);
            JsonObject article = store.article(aid);
            if (article == null) {
                return StubServer.Answer.error(404, "没有这篇文章: " + request.params.get("aid"));
            }
            JsonObject stat = new JsonObject();
            synchronized (events) {
                stat.addProperty("countClick", count(article, "countClick") + count(events, "0_" + aid + "_0"));
                stat.addProperty("countDiscuss", count(article, "countDiscuss"));
                stat.addProperty("countPraise", count(article, "countPraise") + count(events, "0_" + aid + "_2"));
            }
            stat.addProperty("countShare", count(article, "countShare"));
            stat.addProperty("countShareClick", count(article, "countShareClick"));
            stat.addProperty("sid", request.params.get("sid"));
            return StubServer.Answer.json(stat);
        });
        // Comment praises (type 1) go on to the comment service when it registered one before.
        final StubServer.Endpoint otherEvents = endpoints.get("/api/event");
        endpoints.put("/api/event", request -> {
            if (otherEvents != null && !"0".equals(request.params.get("type"))) {
                return otherEvents.handle(request);
            }
            String id = request.params.containsKey("id") ? request.params.get("id") : request.params.get("");
            if (id == null || id.trim().isEmpty()) {
                return StubServer.Answer.error(400, "缺少 id");
            }
            String key = request.params.get("type") + "_" + id.trim() + "_" + request.params.get("eventType");
            synchronized (events) {
                events.put(key, count(events, key) + 1);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return StubServer.Answer.json(answer);
        });

        String templateUrl = store.config().get("templateUrl").getAsString();
        final byte[] template = zip(data.getAsJsonObject("template").getAsJsonObject("files"));
        endpoints.put(URI.create(templateUrl).getPath(),
                request -> new StubServer.Answer(200, "application/zip", template));
    }

    private static int count(JsonObject article, String key) {
        JsonElement value = article.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static int count(Map<String, Integer> events, String key) {
        Integer n = events.get(key);
        return n == null ? 0 : n;
    }

    private static JsonObject load() {
        InputStream in = DetailEndpoints.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException("no " + DATA_FILE + " on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A zip of the files, path -> text (UTF-8). */
    private static byte[] zip(JsonObject files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
