/*
 * Robolectric tests of switching environments and of splitting headers. With
 * HostConfig.developType at 0, the production base URL is used and debug logs are hidden; setting
 * it to 2 moves the URLs, retry settings and logging to the test environment. The @After method
 * resets developType to 0, so later tests start in production.
 */
package app.env;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weltetia.jdsdk.config.HostConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EnvTest {

    @After
    public void production() {
        HostConfig.developType = 0;
    }

    @Test
    public void productionUnlessTheHostAsksForTest() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(EnvConfig.isTestEnv());
        assertEquals("http://127.0.0.1:18421", UrlProvider.getApiBaseUrl(context));
        // In production this info call must log nothing, because the tag's log count checked below
        // is exactly one.
        EnvLog.info("EnvTest", "hidden");

        HostConfig.developType = 2;
        assertTrue(EnvConfig.isTestEnv());
        assertEquals("http://127.0.0.1:18422", UrlProvider.getApiBaseUrl(context));
        assertEquals(3, UrlProvider.getRetryLimit(context));
        assertEquals("http://127.0.0.1:18422/status", UrlProvider.getStatusUrl(context));
        assertEquals(1000, UrlProvider.getRetryInterval(context));
        EnvLog.debug("EnvTest", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("EnvTest").size());
        assertEquals("shown", ShadowLog.getLogsForTag("EnvTest").get(0).msg);
    }

    @Test
    public void aHeaderIsSplitOff() {
        byte[] message = {1, 2, 3, 4, 5, 6, 7};
        // A 7-byte message splits into its first five bytes as the header and the remaining two as
        // the body.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, ByteHeaderUtils.extractHeader(message));
        assertArrayEquals(new byte[]{6, 7}, ByteHeaderUtils.stripHeader(message));
    }
}
