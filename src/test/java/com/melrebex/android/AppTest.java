/*
 * Base for Robolectric tests that talk to a stub HTTP server run as a child Python process. serve
 * writes the JSON to a temp file, starts the server, reads the port it prints, and stores that URL
 * in the app's API setting, so it must run before a test opens any activity. storeComics puts rows
 * straight into the database without any server. waitFor spins the main looper until an
 * asynchronous answer shows up, and stopServer kills the process after each test.
 */
package com.melrebex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.melrebex.android.Db.DbHelper;
import com.melrebex.android.core.settings.SettingsProvider;
import com.melrebex.android.webapi.model.comedian.ComicData;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Runs the stub API server for a test and waits for the app's answers. */
public abstract class AppTest {
    private Process server;

    /** Starts stubs/api_server.py with this data on a free port and points the app's API setting at it. */
    protected void serve(String json) throws Exception {
        File data = File.createTempFile("api", ".json");
        data.deleteOnExit();
        Files.writeString(data.toPath(), json);
        // Port 0 is passed so the server picks its own port, and the first line of its stdout is
        // taken as that port.
        server = new ProcessBuilder("python3", "stubs/api_server.py", data.getPath(), "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // This read blocks until the server prints its line, so serve returns only once a port is
        // known.
        String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // commit, unlike apply, writes the setting synchronously, so the activity built next
        // already reads the new URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SettingsProvider.API_URL, "http://localhost:" + port + "/").commit();
    }

    /** Serves the example data of the README, stubs/api_data.json. */
    protected void serve() throws Exception {
        serve(Files.readString(Path.of("stubs/api_data.json")));
    }

    /** Stores comic rows through the app's repository. */
    protected static void storeComics(String json) {
        DataRepository.getInstance(RuntimeEnvironment.getApplication())
                .insertComics(DbHelper.comicDataToEntity(Arrays.asList(new Gson().fromJson(json, ComicData[].class))));
    }

    @After
    public void stopServer() {
        // Null when a test never called serve.
        if (server != null) {
            server.destroy();
        }
    }

    /** Runs the main looper until the condition holds: the API answers on a background thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each sleeping 10 ms of real time, so about 5 seconds pass before the
        // final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The sleep gives the background network thread real time; idleFor only advances the
            // looper's clock and runs queued main-thread work.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
