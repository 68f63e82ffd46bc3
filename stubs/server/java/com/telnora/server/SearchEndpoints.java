package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The news search of the server stand-in, as SearchPresenter calls and parses it:
 * <ul>
 * <li>GET /api/searchAll?sid=&amp;keyword=&amp;rowNumber=&amp;hasPaper= : {"list": the articles
 * whose title contains the keyword, newest first, as list items (no detail), from the rowNumber-th
 * on, at most {@link #PAGE_SIZE} of them}. A blank keyword finds nothing. hasPaper is read and
 * changes nothing: the store holds no paper articles.</li>
 * </ul>
 */
final class SearchEndpoints {

    /** The page the app counts as full (SearchPresenter: 20 rows means more may follow). */
    static final int PAGE_SIZE = 20;

    private SearchEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, final StubStore store) {
        endpoints.put("/api/searchAll", request -> {
            String keyword = request.params.get("keyword");
            keyword = keyword == null ? "" : keyword.trim();
            int start = Math.max(0, request.intParam("rowNumber", 0));
            List<JsonObject> found = new ArrayList<>();
            if (!keyword.isEmpty()) {
                for (JsonObject article : allArticles(store)) {
                    if (article.get("title").getAsString().contains(keyword)) {
                        found.add(article);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = start; i < found.size() && list.size() < PAGE_SIZE; i++) {
                list.add(found.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return StubServer.Answer.json(answer);
        });
    }

    /** Every article of the column tree, newest first, as list items: the root column's pages. */
    static List<JsonObject> allArticles(StubStore store) {
        List<JsonObject> all = new ArrayList<>();
        int lastFileID = 0;
        List<JsonObject> page;
        while ((page = store.articlePage(0, lastFileID, all.size())) != null && !page.isEmpty()) {
            all.addAll(page);
            lastFileID = page.get(page.size() - 1).get("fileID").getAsInt();
        }
        return all;
    }
}
