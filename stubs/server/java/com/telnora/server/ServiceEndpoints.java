package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The column classes of the server stand-in (the service classify grid's ServiceColumnPresenter
 * and LocationPresenter call it), from the column tree of the store:
 * <ul>
 * <li>GET /api/getSunColumnsX?sid=&amp;cid= : {"column": the column cid, "columns": its
 * sub-columns, each with "columns": its own sub-columns} (ColumnClassifyResponse); an unknown cid
 * answers {"columns": []} without column.</li>
 * </ul>
 */
final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, final StubStore store) {
        endpoints.put("/api/getSunColumnsX", request -> {
            int cid = request.intParam("cid", 0);
            JsonObject answer = new JsonObject();
            JsonObject column = store.column(cid);
            JsonArray classes = new JsonArray();
            if (column != null) {
                answer.add("column", column);
                for (JsonObject group : store.subColumns(cid)) {
                    JsonArray items = new JsonArray();
                    for (JsonObject item : store.subColumns(group.get("columnID").getAsInt())) {
                        items.add(item);
                    }
                    group.add("columns", items);
                    classes.add(group);
                }
            }
            answer.add("columns", classes);
            return StubServer.Answer.json(answer);
        });
    }
}
