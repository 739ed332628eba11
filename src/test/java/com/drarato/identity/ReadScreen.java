/*
 * Opens the screen by calling showReadCardView on a bare Robolectric activity, taking the next
 * intent that call started and building ReadIdentityCardActivity from it; tags then arrive as new
 * intents to that activity. The calls must come in order: reset, then open, then optionally
 * startReaderBehindTheCheck with the opened activity, then deliver. Each step ends by draining the
 * main looper so posted UI work has run before the caller asserts.
 */
package com.drarato.identity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;

import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.manager.IdentityCardManager;
import com.drarato.identity.readcard.bean.IdentityNFCData;
import com.drarato.identity.readcard.bean.InitParam;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;
import com.drarato.identity.ui.ReadIdentityCardActivity;
import com.eidlink.idocr.sdk.EidLinkSEFactory;
import com.eidlink.idocr.sdk.bean.EidlinkInitParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.idcard.reader.IdCardReaderImpl;
import app.nfc.ui.ReadCardFragment;
import app.statusbar.ResourceCleaner;
import report.EventTracker;

/**
 * The read screen as a host opens it through the SDK's service, with a host listener that records
 * what it hears. The reader can be set up as it stands after a passed licence check.
 */
public class ReadScreen implements OnReadCardViewEventListener {

    /**
     * Each callback appends one entry, "success:<reqId>", "close:<type>" or "cancel:<code>:<msg>",
     * so tests compare the whole sequence through toString.
     */
    public final List<String> heard = new ArrayList<>();
    /**
     * Serves only as the host context; the SDK starts its own activity from it and the started
     * intent is read back from its shadow.
     */
    public final ActivityController<Activity> hostActivity = Robolectric.buildActivity(Activity.class).setup();
    public ActivityController<ReadIdentityCardActivity> controller;

    /** Clears the SDK's singletons, which outlive a test. */
    public static void reset() {
        // NFC hardware, the NFC system feature and the adapter's enabled state are all switched
        // on, so every test starts with working NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
        // The fields go back to the values the tests treat as defaults: no SDK, activity or
        // listeners, readRequested true, a read timeout of 10.
        reader.cancelTimer();
        reader.eidSdk = null;
        reader.activity = null;
        reader.resultListener = null;
        reader.initParam = null;
        reader.isSdkInitialized = false;
        reader.isRuning = false;
        reader.readRequested = true;
        reader.readTimeout = 10;
        // deliver waits on this executor only when it is non-null, so clearing it drops any
        // executor left over from an earlier test.
        ResourceCleaner.executor = null;
        ReadCardUIImpl ui = ReadCardUIImpl.Holder.INSTANCE;
        ui.uiConfig = null;
        ui.identityCard = null;
        ui.closeReadCardViewListener = null;
        ui.showDialogListener = null;
        ui.showResultViewListener = null;
        ui.readCardViewListener = null;
        ui.resultViewListener = null;
        // readOutTime 10 and repetitionCount 3 are the starting values; tests that lower them
        // through the service are undone here.
        ui.readOutTime = 10;
        ui.repetitionCount = 3;
        EventTracker.Holder.INSTANCE.listener = null;
        EventTracker.Holder.INSTANCE.events.clear();
    }

    /** The reader as it stands once the licence check has passed and the eID SDK started. */
    public static void startReaderBehindTheCheck(Activity context) {
        IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
        // The last argument, 7, is the prefix ReadCardTest expects in the request id of a
        // successful read.
        reader.initParam = new InitParam("app-under-test", "localhost", 8443, 7);
        // The wrapped result listener is null because no test waits on this init; idle lets the
        // SDK's init callback run before the reader is used.
        reader.eidSdk = EidLinkSEFactory.getEidLinkSE(new EidlinkInitParams(context, "app-under-test", "localhost", 8443, 7),
                reader.new SdkInitListener(null));
        idle();
    }

    public ReadScreen open(UIConfig config) {
        // showReadCardView only starts an activity on the host, so the intent is taken from the
        // host's shadow and the activity is built from it with setup, which brings it to resumed.
        IdentityCardManager.getReadCardUIService().showReadCardView(hostActivity.get(), config, this);
        Intent started = shadowOf(hostActivity.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(ReadIdentityCardActivity.class, started).setup();
        idle();
        return this;
    }

    public ReadIdentityCardActivity activity() {
        return controller.get();
    }

    public ReadCardFragment page() {
        return activity().readCardFragment;
    }

    /** A tag reaches the activity as NFC dispatch delivers it; the read runs on its executor. */
    public void deliver(Tag tag) throws Exception {
        // Dispatch is imitated with ACTION_TAG_DISCOVERED carrying the tag; an empty task is then
        // submitted to ResourceCleaner.executor and awaited for up to 5 seconds, and the looper is
        // drained for whatever the read posted back.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        if (ResourceCleaner.executor != null) {
            ResourceCleaner.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        }
        idle();
    }

    public static Tag idCardTag(byte... id) {
        // All tags built here share tech entry 3 and an empty extras bundle; only the id varies,
        // and calling with no arguments gives an empty id.
        return Tag.createMockTag(id, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
    }

    public static void idle() {
        // Runs the tasks due on the main looper so UI work posted by the reader and the activity
        // is done before the caller asserts.
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onReadCardSuccess(IdentityNFCData data) {
        heard.add("success:" + data.getReqId());
    }

    @Override
    public void onReadCardViewClose(int closeType) {
        heard.add("close:" + closeType);
    }

    @Override
    public void onCancelBtnClick(int code, String msg) {
        heard.add("cancel:" + code + ":" + msg);
    }
}
