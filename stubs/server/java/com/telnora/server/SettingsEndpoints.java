package com.telnora.server;

import com.google.gson.JsonElement;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The new-version download of the server stand-in (DownloadNewVersionService fetches it through
 * ApiClient.downloadFile):
 * <ul>
 * <li>GET the path of the config's "androidUrl" (e.g. /app/reader.apk) : the package file, as
 * application/vnd.android.package-archive bytes.</li>
 * </ul>
 * The path is read from the store's config when the server starts.
 */
final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, final StubStore store) {
        JsonElement androidUrl = store.config().get("androidUrl");
        if (androidUrl == null || androidUrl.getAsString().isEmpty()) {
            return;
        }
        endpoints.put(URI.create(androidUrl.getAsString()).getPath(), request -> new StubServer.Answer(200,
                "application/vnd.android.package-archive",
                ("PK-telnora-" + store.config().get("androidVer").getAsString()).getBytes(StandardCharsets.UTF_8)));
    }
}
