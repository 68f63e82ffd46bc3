package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The live events of the server stand-in, as LivingPresenter calls and parses them, from the lives
 * of stubserver/more.json:
 * <ul>
 * <li>GET /api/getLiveList?sid=&amp;id=&amp;lastFileID=&amp;rowNumber=&amp;aid=&amp;isAsc= : {"main":
 * the live event id (its intro, pictures, stream and article info), "list": one page of its posts,
 * newest first, oldest first when isAsc=1} (LivingResponse). The page starts after the post
 * lastFileID when that is one of them, else after the first rowNumber posts, and holds at most
 * {@link #PAGE_SIZE}. An unknown id answers {"list": []} without main.</li>
 * </ul>
 */
final class LiveEndpoints {

    /** A full page of posts (DetailLivingFragment's pageSize). */
    static final int PAGE_SIZE = 20;

    private LiveEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubStore store) {
        final JsonArray lives = EpaperEndpoints.loadMore().getAsJsonArray("lives");
        endpoints.put("/api/getLiveList", request -> {
            int id = request.intParam("id", -1);
            JsonObject live = null;
            for (JsonElement e : lives) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    live = e.getAsJsonObject();
                }
            }
            JsonObject answer = new JsonObject();
            JsonArray page = new JsonArray();
            if (live != null) {
                answer.add("main", live.get("main").deepCopy());
                List<JsonObject> posts = new ArrayList<>();
                for (JsonElement e : live.getAsJsonArray("list")) {
                    posts.add(e.getAsJsonObject().deepCopy());
                }
                Collections.sort(posts, OLDEST_FIRST);
                if (request.intParam("isAsc", 0) != 1) {
                    Collections.reverse(posts);
                }
                int start = Math.max(0, request.intParam("rowNumber", 0));
                int lastFileID = request.intParam("lastFileID", 0);
                for (int i = 0; lastFileID > 0 && i < posts.size(); i++) {
                    if (posts.get(i).get("fileID").getAsInt() == lastFileID) {
                        start = i + 1;
                    }
                }
                for (int i = start; i < posts.size() && page.size() < PAGE_SIZE; i++) {
                    page.add(posts.get(i));
                }
            }
            answer.add("list", page);
            return StubServer.Answer.json(answer);
        });
    }

    private static final Comparator<JsonObject> OLDEST_FIRST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int byTime = a.get("publishtime").getAsString().compareTo(b.get("publishtime").getAsString());
            return byTime != 0 ? byTime : a.get("fileID").getAsInt() - b.get("fileID").getAsInt();
        }
    };
}
