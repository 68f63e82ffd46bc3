package com.telnora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The server stand-in: a small working replacement of the app's backend, which the app calls over
 * HTTPS at many hosts (https://h5.&lt;name&gt;.example/api/...). It runs in-process on a free port
 * of 127.0.0.1, from the tests and from the start command; with the Java system property
 * telnora.server set to {@link #address()}, every request the app sends through OkHttp comes here
 * with its path and query kept, so it answers by path whatever host the code named.
 * <p>
 * It answers from what its {@link StubStore} holds (loaded from stubserver/data.json), in the JSON
 * shapes the app's beans and parsers read:
 * <ul>
 * <li>GET /api/getConfig?sid= : the app config (ConfigResponse), with the start-up ads.</li>
 * <li>GET /api/getColumns?sid=&amp;cid= : {"column": the column cid, "columns": its sub-columns,
 * "version": the version of the column tree} (ColumnsResponse of NewColumn).</li>
 * <li>GET /api/getArticles?sid=&amp;cid=&amp;lastFileID=&amp;rowNumber= : {"list": one page of the
 * column's articles, newest first}, read by NewsListPresenter and NewsListResponse.</li>
 * <li>GET /wxSubMsg/getWXMsgList?sid= : {"success", "wxList": the WeChat messages shown now}
 * (HomeWxResponse).</li>
 * <li>GET /images/... : the stored images (those of data.json, and every one that a data file
 * names), as plain PNGs of their size and colour (a style suffix such as "@!lg" is dropped).</li>
 * </ul>
 * Any other path answers 404. A wrong sid answers 400. Parameters come from the query and from a
 * form body alike.
 */
public class StubServer {

    /** One endpoint: the answer to a request. */
    interface Endpoint {
        Answer handle(Request request) throws Exception;
    }

    /** An endpoint that reads the sid itself (the site's sid with more written after it). */
    interface OwnSite extends Endpoint {
    }

    private final HttpServer http;
    private final StubStore store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(HttpServer http, StubStore store) {
        this.http = http;
        this.store = store;
        endpoints.put("/api/getConfig", this::getConfig);
        endpoints.put("/api/getColumns", this::getColumns);
        endpoints.put("/api/getArticles", this::getArticles);
        endpoints.put("/wxSubMsg/getWXMsgList", this::wxMessages);
        SearchEndpoints.register(endpoints, store);
        EpaperEndpoints.register(endpoints, store);
        EpaperArticleEndpoints.register(endpoints, store);
        LiveEndpoints.register(endpoints, store);
        ServiceEndpoints.register(endpoints, store);
        SubscribeEndpoints.register(endpoints, store);
        TopicEndpoints.register(endpoints, store);
        MemberEndpoints.register(endpoints, store);
        CommentEndpoints.register(endpoints, store);
        // after CommentEndpoints: its article events go here, comment praise on to CommentEndpoints
        DetailEndpoints.register(endpoints, store);
        BaoliaoEndpoints.register(endpoints, store);
        OssEndpoints.register(endpoints);
        SettingsEndpoints.register(endpoints, store);
        GalleryEndpoints.register(endpoints, store);
        PayEndpoints.register(endpoints, store);
        ShopEndpoints.register(endpoints, store);
        http.createContext("/", this::serve);
    }

    /** Starts a server on a free port of 127.0.0.1 and says its address. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Starts a server on that port of 127.0.0.1 (0: a free one) and says its address. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), StubStore.load());
        server.http.start();
        System.out.println("StubServer: serving " + server.address());
        return server;
    }

    /** Where it serves, e.g. "http://127.0.0.1:8099": the value for telnora.server. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** What it holds. */
    public StubStore store() {
        return store;
    }

    /** The requests served so far, each as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server alone: java com.telnora.server.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    // ---- endpoints ----

    private Answer getConfig(Request request) {
        return Answer.json(store.config());
    }

    private Answer getColumns(Request request) {
        int cid = request.intParam("cid", 0);
        JsonObject answer = new JsonObject();
        JsonObject column = store.column(cid);
        if (column != null) {
            answer.add("column", column);
        }
        JsonArray columns = new JsonArray();
        for (JsonObject sub : store.subColumns(cid)) {
            columns.add(sub);
        }
        answer.add("columns", columns);
        answer.addProperty("version", store.columnsVersion());
        return Answer.json(answer);
    }

    private Answer getArticles(Request request) {
        List<JsonObject> page = store.articlePage(request.intParam("cid", 0),
                request.intParam("lastFileID", 0), request.intParam("rowNumber", 0));
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        if (page != null) {
            for (JsonObject article : page) {
                list.add(article);
            }
        }
        answer.add("list", list);
        answer.addProperty("notFind", page == null);
        return Answer.json(answer);
    }

    private Answer wxMessages(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject message : store.wxMessages(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))) {
            list.add(message);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("wxList", list);
        return Answer.json(answer);
    }

    private Answer image(String path) throws IOException {
        int style = path.indexOf("@!");
        JsonObject image = store.image(style < 0 ? path : path.substring(0, style));
        if (image == null) {
            return Answer.error(404, "没有这张图片: " + path);
        }
        int rgb = Integer.parseInt(image.get("color").getAsString().substring(1), 16);
        return new Answer(200, "image/png", png(image.get("width").getAsInt(), image.get("height").getAsInt(), rgb));
    }

    // ---- dispatch ----

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = Request.read(exchange);
            requests.add(request.method + " " + exchange.getRequestURI());
            Endpoint endpoint = endpoints.get(request.path);
            for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
                // "/dir/prefix*" serves the paths that start so, when none is served exactly
                String key = e.getKey();
                if (endpoint == null && key.endsWith("*") && request.path.startsWith(key.substring(0, key.length() - 1))) {
                    endpoint = e.getValue();
                }
            }
            if (endpoint != null) {
                String sid = request.params.get("sid");
                answer = sid != null && !(endpoint instanceof OwnSite) && !store.isSite(sid)
                        ? Answer.error(400, "未知站点: " + sid)
                        : endpoint.handle(request);
            } else if (request.path.startsWith("/images/")) {
                answer = image(request.path);
            } else {
                answer = Answer.error(404, "没有这个接口: " + request.path);
            }
        } catch (Exception e) {
            answer = Answer.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** A request: method, path, and the parameters of its query and form body. */
    static class Request {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final String body;
        /** The body as it came, and the request's headers. */
        byte[] bytes;
        Headers headers;

        private Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        static Request read(HttpExchange exchange) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
            request.bytes = bytes.toByteArray();
            request.headers = exchange.getRequestHeaders();
            request.addForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                request.addForm(body);
            }
            return request;
        }

        private void addForm(String form) throws UnsupportedEncodingException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /** The parameter as a number; fallback when it is missing or not a number. */
        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** An answer: status, content type and body. */
    static class Answer {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(JsonElement json) {
            return new Answer(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Answer error(int status, String msg) {
            JsonObject json = new JsonObject();
            json.addProperty("success", false);
            json.addProperty("msg", msg);
            return new Answer(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A PNG of one colour (RGB, 8 bits a channel). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
