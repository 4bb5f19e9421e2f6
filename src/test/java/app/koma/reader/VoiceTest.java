/*
 * Robolectric tests of the voice-recording calls a page makes on the KomaAndroid bridge: the
 * microphone permission request, the recorder settings, and the three ways a recording ends (sent,
 * too short, cancelled). up() starts a fresh MainActivity before each test. rec() puts that
 * activity into the recording state, so each test can read the shadow recorder and check the page
 * callbacks through ran and await.
 */
package app.koma.reader;

import static app.koma.reader.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    static final String MIC = "android.permission.RECORD_AUDIO";
    MainActivity a;
    MainActivity.KomaAndroidBridge b;

    @Before
    public void up() {
        a = start();
        b = (MainActivity.KomaAndroidBridge) shadowOf(a.webView).getJavascriptInterface("KomaAndroid");
    }

    /**
     * Grants the permission first so startVoiceRecord returns ok instead of permission;
     * a.voiceRecorder is read after that call.
     */
    ShadowMediaRecorder rec() {
        shadowOf(a.getApplication()).grantPermissions(MIC);
        assertEquals("ok", b.startVoiceRecord());
        return shadowOf(a.voiceRecorder);
    }

    /**
     * Writes n zero bytes at the recorder's output path, giving stopVoiceRecord a file of known
     * size to check.
     */
    File write(ShadowMediaRecorder r, int n) throws Exception {
        File f = new File(r.getOutputPath());
        Files.write(f.toPath(), new byte[n]);
        return f;
    }

    @Test
    public void startAsksForMicThenRecordsAacVoice() {
        assertEquals("permission", b.startVoiceRecord());
        PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {MIC}, p.requestedPermissions);
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED; only the grant runs the page's
        // callback.
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[] {-1});
        assertFalse(ran("__komaVoicePermissionGranted()"));
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[] {0});
        assertTrue(ran("__komaVoicePermissionGranted()"));

        ShadowMediaRecorder r = rec();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
        // Expected values: MIC source (1), MPEG_4 container (2), AAC encoder (3), mono, 22050 Hz,
        // 32000 bit/s and a 35000 ms cap.
        assertArrayEquals(new int[] {1, 2, 3, 1, 22050, 32000, 35000}, new int[] {r.getAudioSource(),
            r.getOutputFormat(), r.getAudioEncoder(), r.getAudioChannels(), r.getAudioSamplingRate(),
            r.getAudioEncodingBitRate(), r.getMaxDuration()});
        assertTrue(r.getOutputPath().matches(a.getCacheDir() + "/voice/koma_voice_\\d+\\.m4a"));
    }

    @Test
    public void stopSendsVoiceOrTooShort() throws Exception {
        ShadowMediaRecorder r = rec();
        File f = write(r, 512);
        assertTrue(b.stopVoiceRecord(true));
        String data = Base64.getEncoder().encodeToString(new byte[512]);
        // The page gets the file's bytes as a base64 data URI, and then the file is deleted and
        // the recorder released.
        await(() -> ran("__komaVoiceReady('data:audio/mp4;base64," + data + "', 1, true);"));
        assertFalse(f.exists());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());

        // 511 bytes, one under the 512 that passed above, is reported as too short and still
        // deleted; with no recording left, a further stop returns false.
        f = write(rec(), 511);
        assertTrue(b.stopVoiceRecord(false));
        await(() -> ran("__komaVoiceError('Audio demasiado corto')"));
        assertFalse(f.exists());
        assertFalse(b.stopVoiceRecord(false));
    }

    @Test
    public void cancelReleasesRecorderAndDeletesFile() throws Exception {
        ShadowMediaRecorder r = rec();
        File f = write(r, 4096);
        assertTrue(b.cancelVoiceRecord());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
        assertFalse(f.exists());
        assertFalse(b.stopVoiceRecord(false));
    }
}
