/*
 * Serves a random 3000-byte file from a local HTTP server and checks DownloadApk end to end. The
 * bytes must land under external storage in a folder named after the app process. Progress
 * reported to the game must never go down and must end at 100. An install intent must start
 * through the file provider. A name that climbs out of that folder must then write nothing and
 * start no install.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import commen.Utils;

import demo.Game;
import demo.MainActivity;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {
    @Test
    public void downloadApkSavesReportsAndInstalls() throws Exception {
        // DownloadApk writes to external storage, so the storage state is set to mounted before
        // the app starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Game.start();
        byte[] apk = new byte[3000];
        // Seed 1 gives the same bytes on every run.
        new Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port, which is read back to build the url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        try {
            DownloadApk.downloadApk(url, "game.apk", true);
            // The download runs off the test thread, so this waits up to about ten seconds, 100
            // polls of 100 ms, for the completion call.
            for (int i = 0; i < 100 && !Game.received().contains("JSBridge.downloadOver(null)"); i++) {
                Thread.sleep(100);
            }
            String folder = Utils.getAppProcessName(activity);
            File saved = new File(Environment.getExternalStorageDirectory(), folder + "/game.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            List<Integer> progress = new ArrayList<>();
            for (String call : Game.received()) {
                if (call.startsWith("JSBridge.downloadGame(")) {
                    // Strips every non-digit, so JSBridge.downloadGame(42) gives 42.
                    progress.add(Integer.valueOf(call.replaceAll("\\D", "")));
                }
            }
            for (int i = 1; i < progress.size(); i++) {
                assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
            }
            assertEquals(100, (int) progress.get(progress.size() - 1));
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals("content://com.lwhy.jsfc.fileprovider/external/" + folder + "/game.apk", install.getDataString());
            assertEquals("application/vnd.android.package-archive", install.getType());

            // This name must not write x.apk into the storage root or start an install. The fixed
            // one-second sleep gives the download time to act.
            DownloadApk.downloadApk(url, "../x.apk", true);
            Thread.sleep(1000);
            assertFalse(new File(Environment.getExternalStorageDirectory(), "x.apk").exists());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }
}
