/*
 * Exercises Uploader, which sits on an AWS TransferUtility, against an ObjectStorageServer
 * listening on the port of the app's oss_endpoint string. Every record Uploader reports through
 * its callback is copied into records, and tests read each transfer's latest state, id, progress
 * or message from there. Lost network is faked through the ConnectivityManager shadow to keep
 * transfers pending. Private fields are read by reflection to inspect the transfer store and
 * Uploader's own list. setUp creates the photos bucket, and tearDown disposes the uploader before
 * stopping the server.
 */
package com.project.pellavel.jd_oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.pellavel.flutter_living_plugin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ObjectStorageServer;

@RunWith(RobolectricTestRunner.class)
public class UploaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback map is copied, so later changes to it cannot alter what was recorded.
     */
    private final List<HashMap<String, Object>> records = new ArrayList<>();
    private ObjectStorageServer storage;
    private Uploader uploader;

    @Before
    public void setUp() throws Exception {
        // Only the port is taken from the oss_endpoint resource.
        storage = new ObjectStorageServer(Uri.parse(app.getString(R.string.oss_endpoint)).getPort());
        storage.createBucket("photos");
        uploader = new Uploader();
        uploader.setCallBack(record -> records.add(new HashMap<>(record)));
    }

    @After
    public void tearDown() {
        // dispose runs before the server stops, so no transfer is still under way when it goes.
        uploader.dispose();
        storage.stop();
    }

    private File file(String content) throws Exception {
        // Files go in the app's cache directory, which belongs to the test application.
        File file = File.createTempFile("upload", ".txt", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Polls for up to 20 seconds, idling the main looper between checks so callbacks posted there
     * are delivered. It fails if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean lastStateIs(String state) {
        // Looks only at the newest record across all transfers.
        return !records.isEmpty() && state.equals(records.get(records.size() - 1).get("state"));
    }

    @Test
    public void aFileIsUploadedAndItsProgressReachesTheCallback() throws Exception {
        // The last argument is the object key the file is stored under, read back from the bucket
        // below.
        uploader.init(app, "ak", "sk", "photos", "us-east-1", 7, "token", "user/7/card.txt");
        uploader.beginUpload(file("card image bytes").getPath());
        // beginUpload reports one record synchronously, before any progress from the transfer.
        assertEquals(1, records.size());
        assertEquals("photos", records.get(0).get("bucket"));
        await(() -> lastStateIs("COMPLETED"));
        assertArrayEquals("card image bytes".getBytes("UTF-8"), storage.getObject("photos", "user/7/card.txt"));
        HashMap<String, Object> last = records.get(records.size() - 1);
        // The id carries from the first record to the completed one, which is what lets stateOf
        // match records to a transfer.
        assertEquals(records.get(0).get("id"), last.get("id"));
        assertEquals(100, last.get("progress"));
    }

    @Test
    public void anErrorFromTheServiceGivesItsMessage() throws Exception {
        uploader.init(app, "ak", "sk", "no-such-bucket", "us-east-1", 7, "token", "k");
        uploader.beginUpload(file("x").getPath());
        await(() -> lastStateIs("FAILED") && records.get(records.size() - 1).get("message") != null);
        // The message is built from the service's error code and HTTP status.
        assertEquals("上传失败：NoSuchBucket（404）", records.get(records.size() - 1).get("message"));
    }

    private String stateOf(int id) {
        // Searches newest first, so it returns the latest state of that transfer, or null if none
        // was reported.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("id").equals(id)) return (String) records.get(i).get("state");
        }
        return null;
    }

    private int begin(String content) throws Exception {
        uploader.beginUpload(file(content).getPath());
        // Relies on beginUpload's synchronous record, whose id is the new transfer's.
        return (int) records.get(records.size() - 1).get("id");
    }

    private NetworkInfo mobile;

    private void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the original network info the first time it is called so it can be restored.
        // Setting null makes the device look offline.
        if (mobile == null) mobile = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(connected ? mobile : null);
    }

    private Object field(String name) throws Exception {
        Field field = Uploader.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(uploader);
    }

    private int listed() throws Exception {
        return ((List<?>) field("transferRecordMaps")).size();
    }

    /** The state the transfer has in the transfer store; pending states reach no listener. */
    private String stored(int id) throws Exception {
        return ((TransferUtility) field("transferUtility")).getTransferById(id).getState().name();
    }

    @Test
    public void transfersArePausedResumedCancelledAndDeleted() throws Exception {
        uploader.init(app, "ak", "sk", "photos", "us-east-1", 7, "token", "k");
        network(false);
        // without a network the transfers wait, so pause and cancel leave them pending
        int first = begin("one");
        // Pausing a waiting transfer shows only in the store, as PENDING_PAUSE.
        uploader.pause(first);
        assertEquals("PENDING_PAUSE", stored(first));
        network(true);
        // Once the network is back, resume lets the first transfer complete under key k.
        uploader.resume(first);
        await(() -> "COMPLETED".equals(stateOf(first)));
        assertArrayEquals("one".getBytes("UTF-8"), storage.getObject("photos", "k"));

        network(false);
        int second = begin("two");
        // pauseAll and cancelAll leave pending transfers in the same states as the calls for a
        // single id.
        uploader.pauseAll();
        assertEquals("PENDING_PAUSE", stored(second));
        uploader.cancel(second);
        assertEquals("PENDING_CANCEL", stored(second));
        int third = begin("three");
        uploader.cancelAll();
        assertEquals("PENDING_CANCEL", stored(third));

        uploader.resumeAll(); // a completed transfer leaves the store
        // Two remain listed, the cancelled second and third transfers. Deleting one leaves 1, and
        // deleteAll leaves 0.
        assertEquals(2, listed());
        uploader.delete(second);
        assertEquals(1, listed());
        uploader.resumeAll();
        assertEquals(1, listed());
        uploader.deleteAll();
        uploader.resumeAll();
        assertEquals(0, listed());
        // A null path starts no transfer and adds nothing to the list.
        uploader.beginUpload(null);
        assertEquals(0, listed());

        int fourth = begin("four");
        TransferUtility transfers = (TransferUtility) field("transferUtility");
        // dispose removes a pending transfer from the store as well as from Uploader's list.
        uploader.dispose();
        assertEquals(null, transfers.getTransferById(fourth));
        assertEquals(0, listed());
    }
}
