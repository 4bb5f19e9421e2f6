package app.koma.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThroughTauriActivityWithBothBridges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity instanceof TauriActivity);
        ShadowWebView webView = Shadows.shadowOf(activity.webView);
        assertTrue(webView.getJavascriptInterface("KomaAndroid") instanceof MainActivity.KomaAndroidBridge);
        assertTrue(webView.getJavascriptInterface("ipc") instanceof Ipc);
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}
