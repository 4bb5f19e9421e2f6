/*
 * Robolectric tests of the page's APK update path. The bridge downloads an https address, which
 * TestSupport reroutes to a local server, into the cache dir's updates folder. Progress and
 * results come back as scripts run in the web view. The finished file is then handed to the
 * package installer or, when installing from unknown sources is not allowed, to the settings
 * screen for that permission. Each test gets a fresh activity and server from up, and down closes
 * the server.
 */
package app.koma.reader;

import static app.koma.reader.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.koma.reader.TestSupport.LocalServer.Response;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiConsumer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
    LocalServer s;
    MainActivity a;
    MainActivity.KomaAndroidBridge b;

    @Before
    public void up() throws Exception {
        s = new LocalServer();
        a = start();
        // The bridge is the object the activity registered on its web view under the name the page
        // calls.
        b = (MainActivity.KomaAndroidBridge) shadowOf(a.webView).getJavascriptInterface("KomaAndroid");
    }

    @After
    public void down() {
        s.close();
    }

    Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    File upd(String n) {
        return new File(a.getCacheDir(), "updates/" + n);
    }

    /**
     * Gives the index of the first recorded script containing the fragment, or -1, so tests can
     * check order; index 0 means it was the first script since start cleared the list.
     */
    int at(String f) {
        for (int i = 0; i < scripts.size(); i++) if (scripts.get(i).contains(f)) return i;
        return -1;
    }

    @Test
    public void downloadsThenOpensInstallerOrUnknownSourcesSettings() throws Exception {
        // 2 << 20 is 2,097,152 bytes (2 MiB), which the progress text is expected to show as 2.0
        // MB.
        s.routes.put("/k.apk", new Response(200, new byte[2 << 20], Map.of()));
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        // The address has spaces around it and the title holds a space and a slash. The expected
        // file name Koma_2_b.apk shows both characters become underscores.
        assertTrue(b.downloadAndInstallApk(" https://dl.koma.example/k.apk ", "Koma 2/b"));
        await(() -> ran("Instalador de Android abierto"));
        assertEquals(0, at("__komaApkProgress(1, 'Conectando con servidor de actualizaciones...'"));
        // A percentage progress script must come after the connecting message at index 0.
        assertTrue(at("% (") > 0 && ran(" / 2.0 MB)', false, false)"));
        assertEquals(2 << 20, upd("Koma_2_b.apk").length());
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("content://app.koma.reader.fileprovider/updates/Koma_2_b.apk", i.getDataString());
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With install permission refused and an empty title, the file falls back to a default
        // name. The intent opens the unknown-sources settings for this package instead of the
        // installer.
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(false);
        b.downloadAndInstallApk("https://dl.koma.example/k.apk", "");
        await(() -> ran("Activa «Instalar apps desconocidas»"));
        assertTrue(upd("Koma-update.apk").exists());
        i = next();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", i.getAction());
        assertEquals("package:app.koma.reader", i.getDataString());
    }

    @Test
    public void failuresAreReportedAndEndTheDownload() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // The 500 response's header map blocks in forEach, which LocalServer calls before sending
        // headers. That keeps the first download running while the second one is requested, and
        // the second is refused with progress -1.
        s.routes.put("/e.apk", new Response(500, new byte[0], new HashMap<>() {
            public void forEach(BiConsumer<? super String, ? super String> f) {
                try { hold.await(); } catch (InterruptedException e) { }
            }
        }));
        // This 900,000-byte download is expected to be reported as incomplete, with neither the
        // .part file nor the final file left behind.
        s.routes.put("/s.apk", new Response(200, new byte[900_000], Map.of()));
        b.downloadAndInstallApk("https://dl.koma.example/e.apk", "e");
        b.downloadAndInstallApk("https://dl.koma.example/s.apk", "s");
        assertTrue(ran("(-1, 'Ya hay una descarga de Koma en curso...'"));
        hold.countDown();
        await(() -> ran("No se pudo completar la descarga (HTTP 500)"));
        b.downloadAndInstallApk("https://dl.koma.example/s.apk", "s");
        await(() -> ran("No se pudo completar la descarga (Archivo incompleto)"));
        assertFalse(upd("s.apk.part").exists() || upd("s.apk").exists());
        // A plain http address is not downloaded; an activity is started on the same address
        // instead.
        b.downloadAndInstallApk("http://dl.koma.example/k.apk", "k");
        assertEquals("http://dl.koma.example/k.apk", next().getDataString());
    }

    @Test
    public void webViewDownloadsApkAndOpensOtherFilesOutside() throws Exception {
        android.webkit.DownloadListener l = shadowOf(a.webView).getDownloadListener();
        // APK type with no route: the server sees the path without its query and answers 404,
        // which is reported to the page.
        l.onDownloadStart("https://dl.koma.example/get?id=3", "UA", null, "application/vnd.android.package-archive", 0);
        await(() -> ran("(HTTP 404)"));
        assertEquals("/get", s.requests.get(0).path());
        s.routes.put("/dl", new Response(200, new byte[2 << 20], Map.of()));
        // An octet-stream type still counts as an APK because the Content-Disposition filename
        // ends in .apk. The name Koma 2.9.apk keeps its dot and only the space becomes an
        // underscore. The default permission state sends this download to settings, and next()
        // discards that intent.
        l.onDownloadStart("https://dl.koma.example/dl?v=2", "UA", "attachment; filename=\"Koma 2.9.apk\"", "application/octet-stream", 0);
        await(() -> ran("Activa «Instalar apps desconocidas»"));
        assertTrue(upd("Koma_2.9.apk").exists());
        next();
        // A non-APK download is opened outside the app on its own address.
        l.onDownloadStart("https://dl.koma.example/doc.pdf", "UA", null, "application/pdf", 0);
        assertEquals("https://dl.koma.example/doc.pdf", next().getDataString());
    }
}
