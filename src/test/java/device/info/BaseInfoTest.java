/*
 * Drives the static BaseInfo through its plugin start-up and through its getters under different
 * SdkConfig checks, then follows what the EventRecorder and EventReporter do with each read. Every
 * test starts from reset static fields, builds a config with init, reads one or more getters, and
 * then inspects the recorder list, the privacy_info database or the broadcast intents. Report mode
 * 1 writes a row and mode 2 sends a broadcast through MsgBridge. Neither happens when the recorder
 * declines or the process is a sub-process.
 */
package device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.info.report.MsgBridge;
import example.FlutterHost;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> recorded = new ArrayList<>();
    /**
     * The foreground check reads this at each call, so a test can move the app to the background
     * after init.
     */
    private boolean inForeground = true;

    @Before
    public void resetSdk() throws Exception {
        // BaseInfo keeps everything in static fields, which would otherwise carry over from the
        // previous test; booleans go back to false and everything else to null.
        for (String name : new String[]{"initialized", "config", "context", "privacyCheck", "backForegroundCheck",
                "densityCheck", "idProvider", "eventRecorder"}) {
            Field field = BaseInfo.class.getDeclaredField(name);
            field.setAccessible(true);
            // The cast makes the conditional's type Object, so null is set as it is into the
            // reference fields.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        // The cached device strings start empty, which is what a getter returns when its checks
        // fail and nothing was read before.
        for (String name : new String[]{"osName", "deviceName", "manufacturer", "brand", "model", "networkType"}) {
            Field field = BaseInfo.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "");
        }
        // Cleared so that no database handle from an earlier test is reused.
        Field db = EventReporter.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(null, null);
    }

    /**
     * The agreed, foreground and density flags feed the three checks, record is what recordEvent
     * returns, and reportMode chooses how a recorded event is reported.
     */
    private void init(boolean agreed, boolean foreground, boolean density, boolean record, int reportMode) {
        BaseInfo.init(new SdkConfig.Builder()
                .setContext(app)
                .setPrivacyCheck(() -> agreed)
                .setBackForegroundCheck(() -> foreground && inForeground)
                .setDensityCheck(() -> density)
                .setIdProvider(() -> "")
                .setEventRecorder(new EventRecorder() {
                    @Override
                    public String getSessionId() {
                        return "session-1";
                    }

                    @Override
                    public boolean recordEvent(String name, String content, String value, long time) {
                        // Every read that reaches the recorder is kept as name=value, whether or
                        // not it is reported afterwards.
                        recorded.add(name + "=" + value);
                        return record;
                    }
                })
                .setReportMode(reportMode)
                .build(), false);
    }

    @Test
    public void initIdentityVerityThroughThePluginInitialisesOnce() throws Exception {
        FlutterHost first = new FlutterHost().attach(true);
        FlutterHost.Reply reply = first.call("initIdentityVerity", Collections.emptyMap(), 1000);
        // A true reply means the plugin found an activity and ran init with it as the context.
        assertEquals(true, reply.value);
        Activity activity = first.activityController.get();
        assertSame(activity, BaseInfo.getContext());
        assertTrue(BaseInfo.isUserAgreed() && BaseInfo.isAppForeground() && BaseInfo.isDensityCheckPassed());
        assertEquals("http://127.0.0.1:18421", BaseInfo.getDeviceId());

        FlutterHost second = new FlutterHost().attach(true);
        // A second host still gets true, but the context stays the first activity, so init only
        // takes effect once.
        assertEquals(true, second.call("initIdentityVerity", Collections.emptyMap(), 1000).value);
        assertNotSame(second.activityController.get(), BaseInfo.getContext());
        assertSame(activity, BaseInfo.getContext());
    }

    @Test
    public void initIdentityVerityWithoutActivityAnswersFalse() throws Exception {
        FlutterHost.Reply reply = new FlutterHost().attach(false).call("initIdentityVerity", Collections.emptyMap(), 1000);
        // Without an activity the plugin answers false and BaseInfo keeps no context.
        assertEquals(false, reply.value);
        assertEquals(null, BaseInfo.getContext());
    }

    @Test
    public void gettersGiveDeviceValuesWhenChecksPass() {
        // All checks pass and the recorder declines, so every getter reads the live Build and
        // display values.
        init(true, true, true, false, 0);
        assertEquals(Build.BRAND, BaseInfo.getBrand());
        assertEquals(Build.MANUFACTURER, BaseInfo.getManufacturer());
        assertEquals(Build.MODEL, BaseInfo.getModel());
        assertEquals(Build.DEVICE, BaseInfo.getDeviceName());
        assertEquals("mobile", BaseInfo.getNetworkType());
        assertTrue(BaseInfo.getOsName().contains(Build.VERSION.RELEASE));
        assertEquals(Build.VERSION.SDK_INT, BaseInfo.getSdkVersion());
        assertEquals(Build.VERSION.RELEASE, BaseInfo.getSdkVersionName());
        assertEquals(Build.SUPPORTED_ABIS.length, BaseInfo.getCpuAbis().length);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, BaseInfo.getScreenWidth());
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, BaseInfo.getScreenHeight());
        assertEquals(app.getResources().getDisplayMetrics().density, BaseInfo.getDensity(), 0f);
        // The brand read was handed to the recorder under the name DeviceBrand.
        assertTrue(recorded.contains("DeviceBrand=" + Build.BRAND));
    }

    @Test
    public void failingChecksGiveCachedAndFallbackValues() {
        // The privacy and density checks fail, so the string getters return the empty cache and
        // the screen getters fall back to 240 by 320 at density 1.0.
        init(false, true, false, false, 0);
        assertEquals("", BaseInfo.getBrand());
        assertEquals("", BaseInfo.getModel());
        assertEquals(240, BaseInfo.getScreenWidth());
        assertEquals(320, BaseInfo.getScreenHeight());
        assertEquals(1.0f, BaseInfo.getDensity(), 0f);
        // Nothing read while a check fails reaches the recorder.
        assertTrue(recorded.isEmpty());
    }

    @Test
    public void inTheBackgroundTheCachedValueStays() {
        init(true, true, true, false, 0);
        String brand = BaseInfo.getBrand();
        // From here on the foreground check fails. The brand read earlier stays cached, while the
        // network type was never read in the foreground and is still the empty string from the
        // reset.
        inForeground = false;
        assertEquals(brand, BaseInfo.getBrand());
        assertEquals("", BaseInfo.getNetworkType());
    }

    @Test
    public void reportModeOneStoresARowInPrivacyInfo() {
        // The recorder accepts and the mode is 1, so one brand read should leave exactly one row.
        init(true, true, true, true, 1);
        BaseInfo.getBrand();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(EventReporter.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT `key`, `name`, `value`, `pin` FROM privacy_info", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("DeviceBrand", cursor.getString(0));
            // The name column holds the brand's display label, and pin holds the recorder's
            // session id.
            assertEquals("设备品牌", cursor.getString(1));
            assertEquals(Build.BRAND, cursor.getString(2));
            assertEquals("session-1", cursor.getString(3));
        } finally {
            db.close();
        }
        // Mode 1 only stores the event; no broadcast goes out.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void reportModeTwoGoesThroughMsgBridge() {
        // Mode 2 reports by broadcast, and the intent carries the event name and the session id.
        init(true, true, true, true, 2);
        BaseInfo.getModel();
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        assertEquals(1, intents.size());
        assertEquals(MsgBridge.ACTION_PRIVACY_EVENT, intents.get(0).getAction());
        assertEquals("DeviceModel", intents.get(0).getStringExtra("name"));
        assertEquals("session-1", intents.get(0).getStringExtra("sessionId"));
        // No database file is created in this mode.
        assertFalse(app.getDatabasePath(EventReporter.DB_NAME).exists());
    }

    @Test
    public void aRecorderThatDeclinesReportsNothing() {
        // recordEvent returns false, so no broadcast follows the single call to the recorder.
        init(true, true, true, false, 2);
        BaseInfo.getModel();
        assertEquals(1, recorded.size());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void inASubProcessNothingIsRecorded() {
        // Registers this pid under the package name with a :remote suffix, so BaseInfo finds
        // itself in a sub-process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = app.getPackageName() + ":remote";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        init(true, true, true, true, 2);
        assertEquals(Build.BRAND, BaseInfo.getBrand());
        // The getter still returns the device value, but the recorder is never called.
        assertTrue(recorded.isEmpty());
    }
}
