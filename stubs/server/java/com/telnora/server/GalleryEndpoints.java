package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The other article screens' side of the server stand-in (gallery, special topic, link), as
 * ImageViewActivity / ArticlePresenter, NewsSpecialActivity / ColumnPresenter and
 * LinkAndAdvDetailService.LinkNewsDetailActivity call and parse it:
 * <ul>
 * <li>The articles of stubserver/gallery.json (a gallery article with its "images", each an
 * imageUrl and a summary; a special-topic article whose linkID is its special's column; a link
 * article) go into the store, so DetailEndpoints' GET /api/getArticle?sid=&amp;aid= answers them
 * (ImageViewDetailResponse: title, images), and its GET /api/getArticleStat their counts. Their
 * columns are the site's (旅游, 本地), so the column lists show them.</li>
 * <li>GET /api/getSubColumns?sid=&amp;cid=&amp;type=1 : a special topic, {"column": {columnID,
 * columnName}, "list": [{"column": the section's column, "list": its articles, newest first}]}
 * (NewsSpecialDataResponse), its sections being store columns named in gallery.json; 404 for a cid
 * that is no special, 400 for another type.</li>
 * </ul>
 */
final class GalleryEndpoints {

    /** The data file of these endpoints, on the class path. */
    static final String DATA_FILE = "stubserver/gallery.json";

    private GalleryEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, final StubStore store) {
        final JsonObject data = load();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            store.addArticle(article.getAsJsonObject());
        }
        final JsonArray specials = data.getAsJsonArray("specials");

        endpoints.put("/api/getSubColumns", request -> {
            if (!"1".equals(request.params.get("type"))) {
                return StubServer.Answer.error(400, "不支持的类型: " + request.params.get("type"));
            }
            int cid = request.intParam("cid", 0);
            for (JsonElement e : specials) {
                JsonObject special = e.getAsJsonObject();
                if (special.get("columnID").getAsInt() != cid) {
                    continue;
                }
                JsonObject column = new JsonObject();
                column.addProperty("columnID", cid);
                column.addProperty("columnName", special.get("columnName").getAsString());
                JsonArray list = new JsonArray();
                for (JsonElement section : special.getAsJsonArray("sections")) {
                    JsonObject sectionColumn = store.column(section.getAsInt());
                    List<JsonObject> articles = store.articlePage(section.getAsInt(), 0, 0);
                    if (sectionColumn == null || articles == null) {
                        continue;
                    }
                    JsonArray items = new JsonArray();
                    for (JsonObject article : articles) {
                        items.add(article);
                    }
                    JsonObject entry = new JsonObject();
                    entry.add("column", sectionColumn);
                    entry.add("list", items);
                    list.add(entry);
                }
                JsonObject answer = new JsonObject();
                answer.add("column", column);
                answer.add("list", list);
                return StubServer.Answer.json(answer);
            }
            return StubServer.Answer.error(404, "没有这个专题: " + request.params.get("cid"));
        });
    }

    private static JsonObject load() {
        InputStream in = GalleryEndpoints.class.getClassLoader().getResourceAsStream(DATA_FILE);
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
