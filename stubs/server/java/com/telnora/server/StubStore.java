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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * What the server stand-in holds: the site, the config, the column tree, the articles, the users,
 * the images and the WeChat messages, read from its data file (stubserver/data.json on the class path) at start and
 * kept in memory. Every answer is made from here; what clients post is added here. Callers get
 * copies, so nothing outside changes the store.
 */
public class StubStore {

    /** The data file, on the class path. */
    public static final String DATA_FILE = "stubserver/data.json";

    /** Keys of an article that only its detail carries, never a list item. */
    private static final String[] DETAIL_ONLY = {"content"};

    private final JsonObject site;
    private final JsonObject config;
    private final List<JsonObject> columns = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> images = new ArrayList<>();
    private final List<JsonObject> wxMessages = new ArrayList<>();

    private StubStore(JsonObject data) {
        site = data.getAsJsonObject("site");
        config = data.getAsJsonObject("config");
        addAll(columns, data.getAsJsonArray("columns"));
        addAll(articles, data.getAsJsonArray("articles"));
        addAll(users, data.getAsJsonArray("users"));
        addAll(images, data.getAsJsonArray("images"));
        addAll(wxMessages, data.getAsJsonArray("wxMessages"));
    }

    /** A store holding what the data file on the class path holds. */
    public static StubStore load() throws IOException {
        InputStream in = StubStore.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IOException("no " + DATA_FILE + " on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new StubStore(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        if (from != null) {
            for (JsonElement e : from) {
                to.add(e.getAsJsonObject());
            }
        }
    }

    /** Whether sid is the site's own. */
    public synchronized boolean isSite(String sid) {
        return site.get("sid").getAsString().equals(sid);
    }

    /** The site's own sid, e.g. "telnora": the text the app's signs start with. */
    public synchronized String sid() {
        return site.get("sid").getAsString();
    }

    public synchronized JsonObject config() {
        return config.deepCopy();
    }

    /** Sets one field of the config, e.g. a newer "androidVer". */
    public synchronized void setConfig(String name, String value) {
        config.addProperty(name, value);
    }

    /** The version of the whole column tree; it goes up whenever the tree changes. */
    public synchronized long columnsVersion() {
        return site.get("columnsVersion").getAsLong();
    }

    public synchronized int pageSize() {
        return site.get("pageSize").getAsInt();
    }

    /** The column of that id as clients see it, or null. */
    public synchronized JsonObject column(int columnID) {
        JsonObject column = findColumn(columnID);
        return column == null ? null : clientColumn(column);
    }

    /** The sub-columns of a column, in the order the data file gives them. */
    public synchronized List<JsonObject> subColumns(int columnID) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject column : columns) {
            if (column.get("parentID").getAsInt() == columnID) {
                subs.add(clientColumn(column));
            }
        }
        return subs;
    }

    /**
     * One page of a column's articles, its sub-columns' included, newest first (publishTime, then
     * fileID). The page starts after the article lastFileID when that is one of them, else after
     * the first rowNumber articles. Null when there is no such column.
     */
    public synchronized List<JsonObject> articlePage(int columnID, int lastFileID, int rowNumber) {
        if (findColumn(columnID) == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        collectTree(columnID, ids);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject article : articles) {
            if (ids.contains(article.get("columnID").getAsInt())) {
                all.add(article);
            }
        }
        Collections.sort(all, NEWEST_FIRST);
        int start = Math.max(0, rowNumber);
        if (lastFileID > 0) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).get("fileID").getAsInt() == lastFileID) {
                    start = i + 1;
                    break;
                }
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (int i = start; i < all.size() && page.size() < pageSize(); i++) {
            page.add(listItem(all.get(i)));
        }
        return page;
    }

    /** The whole article of that id, its detail included, or null. */
    public synchronized JsonObject article(int fileID) {
        for (JsonObject article : articles) {
            if (article.get("fileID").getAsInt() == fileID) {
                return article.deepCopy();
            }
        }
        return null;
    }

    /** Adds an article (a whole one, its detail included) to those the store holds. */
    public synchronized void addArticle(JsonObject article) {
        articles.add(article.deepCopy());
    }

    /** The user of that uid, password left out, or null. */
    public synchronized JsonObject user(int uid) {
        for (JsonObject user : users) {
            if (user.get("uid").getAsInt() == uid) {
                JsonObject copy = user.deepCopy();
                copy.remove("password");
                return copy;
            }
        }
        return null;
    }

    /** The user of that mobile, password included (a copy), or null. */
    public synchronized JsonObject userByMobile(String mobile) {
        return userBy("mobile", mobile);
    }

    /** The first user whose field key holds that text, password included (a copy), or null. */
    public synchronized JsonObject userBy(String key, String value) {
        for (JsonObject user : users) {
            if (user.has(key) && user.get(key).getAsString().equals(value)) {
                return user.deepCopy();
            }
        }
        return null;
    }

    /** Keeps a new user (a copy) under the next free uid, and says that uid. */
    public synchronized int addUser(JsonObject user) {
        int uid = 0;
        for (JsonObject u : users) {
            uid = Math.max(uid, u.get("uid").getAsInt());
        }
        JsonObject copy = user.deepCopy();
        copy.addProperty("uid", ++uid);
        users.add(copy);
        return uid;
    }

    /** Sets one field of the user of that uid; false when there is no such user. */
    public synchronized boolean updateUser(int uid, String key, String value) {
        for (JsonObject user : users) {
            if (user.get("uid").getAsInt() == uid) {
                user.addProperty(key, value);
                return true;
            }
        }
        return false;
    }

    /** Sets one number of the user of that uid, e.g. its "scores"; false when there is no such user. */
    public synchronized boolean updateUser(int uid, String key, int value) {
        for (JsonObject user : users) {
            if (user.get("uid").getAsInt() == uid) {
                user.addProperty(key, value);
                return true;
            }
        }
        return false;
    }

    /** The image stored under that path ("/images/.."), or null. */
    public synchronized JsonObject image(String path) {
        for (JsonObject image : images) {
            if (image.get("path").getAsString().equals(path)) {
                return image.deepCopy();
            }
        }
        return null;
    }

    /** The WeChat messages shown at that time ("yyyy-MM-dd HH:mm:ss", between beginTime and endtime). */
    public synchronized List<JsonObject> wxMessages(String now) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject message : wxMessages) {
            if (message.get("beginTime").getAsString().compareTo(now) <= 0
                    && now.compareTo(message.get("endtime").getAsString()) <= 0) {
                shown.add(message.deepCopy());
            }
        }
        return shown;
    }

    private JsonObject findColumn(int columnID) {
        for (JsonObject column : columns) {
            if (column.get("columnID").getAsInt() == columnID) {
                return column;
            }
        }
        return null;
    }

    private void collectTree(int columnID, List<Integer> ids) {
        ids.add(columnID);
        for (JsonObject column : columns) {
            if (column.get("parentID").getAsInt() == columnID) {
                collectTree(column.get("columnID").getAsInt(), ids);
            }
        }
    }

    /**
     * A column in the form of the app's NewColumn: the stored fields without parentID, with
     * hasSubColumn (its count of sub-columns) and fullColumn (the names from the first level
     * down, joined by "~") worked out from the tree.
     */
    private JsonObject clientColumn(JsonObject column) {
        JsonObject copy = column.deepCopy();
        copy.remove("parentID");
        int id = column.get("columnID").getAsInt();
        int subs = 0;
        for (JsonObject c : columns) {
            if (c.get("parentID").getAsInt() == id) {
                subs++;
            }
        }
        copy.addProperty("hasSubColumn", subs);
        StringBuilder path = new StringBuilder(column.get("columnName").getAsString());
        JsonObject parent = findColumn(column.get("parentID").getAsInt());
        while (parent != null && parent.get("parentID").getAsInt() >= 0) {
            path.insert(0, parent.get("columnName").getAsString() + "~");
            parent = findColumn(parent.get("parentID").getAsInt());
        }
        copy.addProperty("fullColumn", path.toString());
        return copy;
    }

    private static JsonObject listItem(JsonObject article) {
        JsonObject item = article.deepCopy();
        for (String key : DETAIL_ONLY) {
            item.remove(key);
        }
        return item;
    }

    private static final Comparator<JsonObject> NEWEST_FIRST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int byTime = b.get("publishTime").getAsString().compareTo(a.get("publishTime").getAsString());
            return byTime != 0 ? byTime : b.get("fileID").getAsInt() - a.get("fileID").getAsInt();
        }
    };
}
