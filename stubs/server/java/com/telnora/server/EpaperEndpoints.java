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
import java.util.Map;

/**
 * The e-paper of the server stand-in, as RequestManager.requestEpaperList and EpaperFragment call
 * and parse it, from the papers and issues of stubserver/more.json:
 * <ul>
 * <li>GET /api/getPapers?sid= : {"version", "papers": [{"id", "name", "code"}]} (EPaperResponse).</li>
 * <li>GET /api/getLayouts?sid=&amp;id= : the newest issue of paper id, {"date", "version",
 * "layouts": its pages, each {"id", "name", "date", "picUrl", "pdfUrl", "width", "height", "list":
 * its articles, "mapping": each article's area as "x%,y%" corners}} (EPaperLayoutResponse); a
 * paper without issues answers {"layouts": []}.</li>
 * </ul>
 */
final class EpaperEndpoints {

    /** The data file of these endpoints and LiveEndpoints, on the class path. */
    static final String MORE_FILE = "stubserver/more.json";

    private EpaperEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        final JsonObject more = loadMore();
        endpoints.put("/api/getPapers", request -> {
            JsonObject papers = more.getAsJsonObject("papers");
            JsonObject answer = new JsonObject();
            answer.add("version", papers.get("version"));
            answer.add("papers", papers.getAsJsonArray("list").deepCopy());
            return StubServer.Answer.json(answer);
        });
        endpoints.put("/api/getLayouts", request -> {
            int paperID = request.intParam("id", -1);
            JsonObject newest = null;
            for (JsonElement e : more.getAsJsonArray("issues")) {
                JsonObject issue = e.getAsJsonObject();
                if (issue.get("paperID").getAsInt() == paperID && (newest == null
                        || issue.get("date").getAsString().compareTo(newest.get("date").getAsString()) > 0)) {
                    newest = issue;
                }
            }
            JsonObject answer = new JsonObject();
            if (newest == null) {
                answer.add("layouts", new JsonArray());
            } else {
                answer.add("date", newest.get("date"));
                answer.add("version", newest.get("version"));
                answer.add("layouts", newest.getAsJsonArray("layouts").deepCopy());
            }
            return StubServer.Answer.json(answer);
        });
    }

    /** What stubserver/more.json holds. */
    static JsonObject loadMore() {
        InputStream in = EpaperEndpoints.class.getClassLoader().getResourceAsStream(MORE_FILE);
        if (in == null) {
            throw new UncheckedIOException(new IOException("no " + MORE_FILE + " on the class path"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
