/*
 * Robolectric tests of two bridge calls that leave the page. Camera capture writes to a file under
 * the cache dir's camera folder, and its bytes come back to the page as a base64 JPEG data URI.
 * Sign-in opens a custom tab. The fields are created anew for every test method, so each test has
 * its own started activity and bridge.
 */
package app.koma.reader;

import static app.koma.reader.TestSupport.ran;
import static app.koma.reader.TestSupport.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraAndSignInTest {

    MainActivity a = start();
    ShadowActivity sa = shadowOf(a);
    MainActivity.KomaAndroidBridge b = MainActivityTest.bridge(a);

    /**
     * Clears earlier launches so the intent returned is the one just started for a result.
     */
    Intent openCamera() {
        sa.clearNextStartedActivities();
        assertTrue(b.openLiveCamera());
        return sa.getNextStartedActivityForResult().intent;
    }

    @Test
    public void cameraPhotoReachesThePage() throws Exception {
        Intent i = openCamera();
        File photo = a.cameraFile;
        assertEquals(new File(a.getCacheDir(), "camera"), photo.getParentFile());
        assertTrue(photo.getName().matches("koma_cam_\\d+\\.jpg"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.getAction());
        assertEquals(Uri.parse("content://app.koma.reader.fileprovider/camera/" + photo.getName()),
            i.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The bytes 1, 2, 3 are 24 bits, whose base64 is AQID, the text the page must receive.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        sa.receiveResult(i, Activity.RESULT_OK, null);
        assertTrue(ran("__komaCameraReady('data:image/jpeg;base64,AQID')"));
        // A successful capture deletes the photo and clears cameraFile, so nothing is left for a
        // later result.
        assertFalse(photo.exists());
        assertNull(a.cameraFile);

        // A cancelled result is reported to the page as a camera error.
        sa.receiveResult(openCamera(), Activity.RESULT_CANCELED, null);
        assertTrue(ran("__komaCameraError(\""));
        TestSupport.scripts.clear();
        // With activity checking on, nothing resolves the capture intent. The call still returns
        // true, reports an error script and leaves no pending photo file.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(b.openLiveCamera());
        assertTrue(ran("__komaCameraError('"));
        assertNull(a.cameraFile);
    }

    @Test
    public void signInOpensACustomTab() {
        sa.clearNextStartedActivities();
        // The leading space is trimmed. Following the androidx.browser constants, color scheme 2
        // is dark and title visibility 1 shows the page title.
        assertTrue(b.openOAuthInApp(" https://auth.test/login"));
        Intent i = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://auth.test/login", i.getDataString());
        assertTrue(i.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(0xFF000000, i.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        assertEquals(0xFF000000, i.getIntExtra("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", 0));
        assertEquals(2, i.getIntExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", 0));
        assertEquals(1, i.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
        assertTrue(i.getBooleanExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false));
        // An http address still opens, but without a custom tab session extra and as a new task.
        assertTrue(b.openOAuthInApp("http://auth.test/"));
        i = sa.getNextStartedActivity();
        assertFalse(i.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Any scheme other than http or https is refused and nothing is started.
        assertFalse(b.openOAuthInApp("koma://x"));
        assertNull(sa.getNextStartedActivity());
    }
}
