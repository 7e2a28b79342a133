/*
 * Each Request pairs a path template with the model class its JSON answer is read into.
 * executeRequest fills the template from the parameters, sends the call on a pooled thread and
 * wraps the model in the request's event. It then posts that event from the main thread. create
 * must run before getInstance returns a manager.
 */
package com.melrebex.android.webapi;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrebex.android.core.settings.SettingsProvider;
import com.melrebex.android.webapi.events.ErrorEvent;
import com.melrebex.android.webapi.events.auth.AccessTokenEvent;
import com.melrebex.android.webapi.events.comedian.ComicEvent;
import com.melrebex.android.webapi.events.playlist.OnlyPlaylistEvent;
import com.melrebex.android.webapi.events.playlist.PlaylistEvent;
import com.melrebex.android.webapi.events.trial.TrialThreeEvent;
import com.melrebex.android.webapi.events.video.VideoListEvent;
import com.melrebex.android.webapi.model.auth.AccessToken;
import com.melrebex.android.webapi.model.comedian.Comic;
import com.melrebex.android.webapi.model.playlist.Playlist;
import com.melrebex.android.webapi.model.playlist.SinglePlaylist;
import com.melrebex.android.webapi.model.trial.TrialThree;
import com.melrebex.android.webapi.model.video.VideoList;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the web API (base URL from {@link SettingsProvider#getApiUrl()}) on a
 * background thread and posts each answer, as the request's event, on the bus from the main thread.
 * A failed request posts an {@link ErrorEvent}.
 */
public class WebApiManager {
    public enum Request {
        COMEDIAN("zobjects?zobject_type=comedian", Comic.class),
        TRIAL_THREE("zobjects?zobject_type=trial_three", TrialThree.class),
        /**
         * "{playlist_id}" is a placeholder filled from the parameter with the same name.
         */
        PLAYLIST_ONLY_GET("playlists/{playlist_id}", SinglePlaylist.class),
        PLAYLIST_GET("playlists", Playlist.class),
        VIDEO_FROM_PLAYLIST("playlists/{playlist_id}/videos", VideoList.class),
        /**
         * The only request sent by POST, with its parameters as the form body.
         */
        CONSUMER_LOGIN("oauth/token", AccessToken.class);

        private final String path;
        private final Class<?> model;

        Request(String path, Class<?> model) {
            this.path = path;
            this.model = model;
        }
    }

    private static WebApiManager instance;

    private final Bus bus = new Bus();
    /**
     * Otto's default bus accepts posts only on the main thread, so answers are posted through this
     * main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool gives each waiting request its own thread, so answers can arrive in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Underscore names in the JSON map to camel-case fields; for example, access_token fills
     * AccessToken.accessToken.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static void create() {
        instance = new WebApiManager();
    }

    public static WebApiManager getInstance() {
        return instance;
    }

    public Bus getBus() {
        return bus;
    }

    public void executeRequest(Request request, HashMap<String, String> params) {
        // Copied before the hand-off, so the caller may reuse or change its map once this returns.
        HashMap<String, String> requestParams = new HashMap<>(params);
        executor.execute(() -> {
            Object event;
            try {
                event = createEvent(request, requestParams, send(request, requestParams));
            } catch (IOException e) {
                event = new ErrorEvent(request, e.getMessage());
            }
            // A separate variable because the lambda cannot capture event, which is assigned in
            // two branches.
            Object answer = event;
            handler.post(() -> bus.post(answer));
        });
    }

    private Object send(Request request, Map<String, String> params) throws IOException {
        String path = request.path;
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Values are URL-encoded and keys are used as given. A HashMap has no order, so query
            // parameters can come out in any order.
            String value = URLEncoder.encode(param.getValue(), "UTF-8");
            String pathParam = "{" + param.getKey() + "}";
            // For example, VIDEO_FROM_PLAYLIST with playlist_id=abc and page=2 gives
            // "playlists/abc/videos?page=2". For COMEDIAN, whose path already has a ?, the
            // parameters follow an & instead.
            if (path.contains(pathParam)) {
                path = path.replace(pathParam, value);
            } else {
                query.append(query.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(value);
            }
        }
        boolean post = request == Request.CONSUMER_LOGIN;
        if (!post) {
            path += (path.contains("?") ? "&" : "?") + query;
        }
        // The base URL is joined to the path as plain text, so the slash between them must come
        // from the base.
        HttpURLConnection connection = (HttpURLConnection) new URL(SettingsProvider.getInstance().getApiUrl() + path).openConnection();
        try {
            if (post) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                // The body is read into the request's model class. The finally block closes the
                // connection whether or not this succeeds.
                return gson.fromJson(reader, request.model);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Object createEvent(Request request, Map<String, String> params, Object model) {
        switch (request) {
            case COMEDIAN:
                return new ComicEvent((Comic) model);
            case TRIAL_THREE:
                return new TrialThreeEvent((TrialThree) model);
            case PLAYLIST_ONLY_GET:
                return new OnlyPlaylistEvent((SinglePlaylist) model);
            case PLAYLIST_GET:
                // The event keeps the id that was asked for, so a handler can tell whose children
                // or videos came back.
                return new PlaylistEvent(params.get("parent_id"), (Playlist) model);
            case VIDEO_FROM_PLAYLIST:
                return new VideoListEvent(params.get("playlist_id"), (VideoList) model);
            default:
                // Reached only by CONSUMER_LOGIN, the one request not listed above.
                return new AccessTokenEvent((AccessToken) model);
        }
    }
}
