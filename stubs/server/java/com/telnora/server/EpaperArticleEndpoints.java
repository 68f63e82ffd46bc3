package com.telnora.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The e-paper article of the server stand-in, as EpaperNewsDetailPresenter fetches it through
 * ArticleLoader.loadArticleFile from the article's "curl" of the issue (EpaperEndpoints):
 * <ul>
 * <li>GET /api/getPaperArticle?sid=&amp;aid= : the article file in its script form,
 * "var gArticleJson = {...}" (NewsDetailResponse: fileID, title, content, discussClosed,
 * countDiscuss ...), from stubserver/epaperarticle.json; 404 for an unknown aid.</li>
 * </ul>
 */
final class EpaperArticleEndpoints {

    /** The data file of this endpoint, on the class path. */
    static final String DATA_FILE = "stubserver/epaperarticle.json";

    private EpaperArticleEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        final Map<Integer, JsonObject> articles = new HashMap<>();
        for (JsonElement e : load().getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            articles.put(article.get("fileID").getAsInt(), article);
        }
        endpoints.put("/api/getPaperArticle", request -> {
            JsonObject article = articles.get(request.intParam("aid", 0));
            if (article == null) {
                return StubServer.Answer.error(404, "没有这篇文章: " + request.params.get("aid"));
            }
            return new StubServer.Answer(200, "application/javascript; charset=utf-8",
                    ("var gArticleJson = " + article).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject load() {
        InputStream in = EpaperArticleEndpoints.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new UncheckedIOException(new IOException("no " + DATA_FILE + " on the class path"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
