/*
 * Drives the NFC ID-card verification end to end under Robolectric. A VerifyServer holds one known
 * card, IdCardNfcVerifyEngine starts LauncherActivity, and ReadScreen wraps the
 * ReadIdentityCardActivity that takes simulated card tags. Results are recorded as
 * code:message:verifyId strings and engine events as ids in order, so tests assert on both. Each
 * test first calls launchBehindTheCheck, then uses runUntil to step the main looper, the
 * activity's worker and the screens' lifecycles until the expected state appears. tearDown stops
 * the server.
 */
package com.jd.aips.verify.idcardnfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarato.identity.ConfirmScreenTest;
import com.drarato.identity.ReadScreen;
import com.drarato.identity.manager.IdentityCardManager;
import com.drarato.identity.readcard.bean.IdentityImageData;
import com.drarato.identity.ui.ReadIdentityCardActivity;
import com.jd.aips.verify.SdkVerifyParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.VerifyServer;
import example.FlutterHost;

/**
 * The NFC verification as LauncherActivity runs it. The licence check refuses every app id the
 * server hands out, so each test's own set-up begins behind it: it drops the refusal and sends the
 * activity the launch message that a passed init sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NfcVerificationTest {

    private VerifyServer server;
    /**
     * One entry per result callback: code, message and the verifyId taken from the returned JSON,
     * joined with colons. An empty last part means the JSON had no verifyId.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Event ids from the engine's listener in arrival order. The list is cleared during launch, so
     * only events after the launch message count.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<LauncherActivity> launcher;
    /**
     * Set by launchBehindTheCheck. The retry test swaps in a new controller when the read screen
     * is opened again.
     */
    private ReadScreen screen;

    @Before
    public void setUp() throws Exception {
        // Cleared first so nothing from an earlier test carries over.
        ReadScreen.reset();
        server = FlutterHost.startVerifyServer("token");
        // Stores the one known card under 7-0102 and V-0102. The happy path expects V-0102 back
        // both as the verifyId and as the upload's serverVerifyId, and it reaches this card with a
        // tag built from bytes 1 and 2.
        server.putCard("7-0102", "V-0102", new JSONObject()
                .put("name", "张三").put("sex", "男").put("nation", "汉").put("birthDate", "19900101")
                .put("address", ConfirmScreenTest.ADDRESS).put("idnum", "110105199001011234")
                .put("signingOrganization", "北京市公安局朝阳分局").put("beginTime", "20200101")
                .put("endTime", "20300101").put("picture", ConfirmScreenTest.portrait()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void launchBehindTheCheck() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("verifyToken", "token");
        try (InputStream in = getClass().getResourceAsStream("/example/verify-config.json")) {
            bundle.putString(SdkVerifyParams.KEY_VERIFY_CONFIG, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        IdCardNfcVerifyEngine.getInstance().launch(RuntimeEnvironment.getApplication(), bundle,
                (code, message, returnJson, extras) -> results.add(code + ":" + message + ":" + verifyIdOf(returnJson)),
                (id, args) -> events.add(id));
        // The engine's launch starts an activity from the application context. That intent is
        // taken here and used to create LauncherActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        launcher = Robolectric.buildActivity(LauncherActivity.class, intent).create();
        LauncherActivity activity = launcher.get();
        // Waits up to 5 seconds for an empty task on the activity's worker, giving work queued
        // during create a chance to post to the main handler. Every pending main-handler message
        // is then removed, so none of it runs.
        activity.executorService.submit(() -> { }).get(5, TimeUnit.SECONDS);
        activity.mainHandler.removeCallbacksAndMessages(null);
        events.clear();
        // MSG_LAUNCH is private, so reflection reads it, and it is static, hence getInt(null).
        // Sending it and idling the looper runs the launch step, which starts the read screen.
        java.lang.reflect.Field launch = LauncherActivity.class.getDeclaredField("MSG_LAUNCH");
        launch.setAccessible(true);
        activity.mainHandler.sendEmptyMessage(launch.getInt(null));
        ShadowLooper.idleMainLooper();
        Intent readScreen = shadowOf(activity).getNextStartedActivity();
        screen = new ReadScreen();
        // setup runs the read screen through create, start and resume before the reader is started
        // on it. tv_commit is clicked before any test delivers a tag.
        screen.controller = Robolectric.buildActivity(ReadIdentityCardActivity.class, readScreen).setup();
        ReadScreen.startReaderBehindTheCheck(screen.activity());
        screen.page().tv_commit.performClick();
    }

    private static String verifyIdOf(String returnJson) {
        try {
            // optString gives an empty string when verifyId is absent. Unparsable JSON is kept in
            // the result text instead of throwing, so a bad payload shows up in the assertion
            // failure.
            return new JSONObject(returnJson).optString("verifyId");
        } catch (Exception e) {
            return "bad json: " + returnJson;
        }
    }

    /** Runs the flow until the condition holds: the main thread, the worker, and the screens' ends. */
    private void runUntil(BooleanSupplier condition) throws Exception {
        // Allows 20 seconds of wall time, and the final assertTrue fails the test if the condition
        // never held.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs main-looper work due within the next 100 ms of clock time. It then
            // completes the lifecycle of any screen that has called finish, because Robolectric
            // does not destroy finishing activities by itself, and sleeps 20 ms so worker threads
            // can progress.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (ActivityController<?> controller : new ActivityController<?>[]{screen.controller, launcher}) {
                // The isDestroyed check keeps an activity from being destroyed a second time on a
                // later pass.
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * ShadowDialog keeps the most recently created dialog, which may already be dismissed, so
     * callers also check isShowing.
     */
    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aKnownCardIsConfirmedUploadedAndPasses() throws Exception {
        launchBehindTheCheck();
        screen.deliver(ReadScreen.idCardTag((byte) 1, (byte) 2));
        // Page 1 with the front image visible means the confirm page is up and its picture has
        // loaded.
        runUntil(() -> screen.activity().currentPage == 1 && screen.activity().confirmInfoFragment.frontImageView.getVisibility() == View.VISIBLE);
        assertEquals("张三", ((com.drarato.identity.serviceimpl.ReadCardUIImpl.Holder.INSTANCE).identityCard.getName()));
        // Committing the confirm page uploads the card. The expected result has code 0, an empty
        // message and the card's verifyId, and the event list records the whole passing sequence.
        screen.activity().confirmInfoFragment.commitButton.performClick();
        runUntil(() -> !results.isEmpty());
        assertEquals("[0::V-0102]", results.toString());
        assertEquals(1, server.uploads.size());
        assertEquals("V-0102", server.uploads.get(0).getString("serverVerifyId"));
        assertEquals("[get_reqid, pass_reqid, pass_idcardimg, end_pass, allpass]", events.toString());
    }

    @Test
    public void anUnknownRequestIdIsRetriedThenFails() throws Exception {
        launchBehindTheCheck();
        // Bytes 9 match no stored card. Each of the first three reads shows the error dialog,
        // which is closed with its confirm button, and the fourth ends the flow with the
        // unknown-request-id code and an empty verifyId.
        for (int read = 0; read < 3; read++) {
            screen.deliver(ReadScreen.idCardTag((byte) 9));
            runUntil(() -> screen.page().mReadErrorDialog.dialog.isShowing());
            assertEquals("读取证件信息失败", screen.page().mReadErrorDialog.contentView.getText().toString());
            screen.page().mReadErrorDialog.sureView.performClick();
        }
        screen.deliver(ReadScreen.idCardTag((byte) 9));
        runUntil(() -> !results.isEmpty());
        assertEquals("[" + VerifyServer.CODE_UNKNOWN_REQ_ID + ":未查询到证件信息:]", results.toString());
        assertTrue(events.contains("try_again"));
    }

    @Test
    public void aRefusedUploadOffersARetryThenAPrompt() throws Exception {
        launchBehindTheCheck();
        LauncherActivity activity = launcher.get();
        // Puts a passing result with verifyId V-0102 straight on the session, so uploads can be
        // driven without reading a card.
        activity.session.setResult(0, "", "V-0102");
        // Each of the first three refused uploads of an empty IdentityImageData shows a dialog
        // with a retry button, which is pressed each time.
        for (int upload = 0; upload < 3; upload++) {
            activity.toUploadIdCardImage(new IdentityImageData(), null);
            runUntil(() -> dialog() != null && dialog().isShowing());
            assertEquals("证件照片无效，请重新读取", ((android.widget.TextView) dialog().findViewById(R.id.aips_dialog_message)).getText().toString());
            assertEquals("再试一次", ((android.widget.TextView) dialog().findViewById(R.id.aips_dialog_positive)).getText().toString());
            dialog().findViewById(R.id.aips_dialog_positive).performClick();
            ShadowLooper.idleMainLooper();
        }
        activity.toUploadIdCardImage(new IdentityImageData(), null);
        // The fourth refusal's dialog has no negative button. Pressing its only button reports the
        // refusal code with the prompt text and the session's verifyId.
        runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.aips_dialog_negative) == null);
        dialog().findViewById(R.id.aips_dialog_positive).performClick();
        runUntil(() -> !results.isEmpty());
        assertEquals("[" + VerifyServer.CODE_UPLOAD_REFUSED + ":证件照片无效，请重新读取:V-0102]", results.toString());
    }

    @Test
    public void theScreenARetryReopensReadsTheCardAndCloses() throws Exception {
        launchBehindTheCheck();
        LauncherActivity activity = launcher.get();
        activity.session.setResult(0, "", "V-0102");
        activity.toUploadIdCardImage(new IdentityImageData(), null);
        runUntil(() -> dialog() != null && dialog().isShowing());
        // Retry finishes the current read screen and starts a new one from LauncherActivity. The
        // new controller is built from that intent and set up before the old screen is destroyed.
        dialog().findViewById(R.id.aips_dialog_positive).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<ReadIdentityCardActivity> closed = screen.controller;
        assertTrue(closed.get().isFinishing());
        screen.controller = Robolectric.buildActivity(ReadIdentityCardActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        closed.pause().stop().destroy();
        screen.page().tv_commit.performClick();
        screen.deliver(ReadScreen.idCardTag((byte) 1, (byte) 2));
        runUntil(() -> screen.activity().currentPage == 1);
        assertEquals("张三", com.drarato.identity.serviceimpl.ReadCardUIImpl.Holder.INSTANCE.identityCard.getName());
        // Closing through the read-card UI service must finish the reopened screen.
        IdentityCardManager.getReadCardUIService().closeReadCardView();
        assertTrue(screen.activity().isFinishing());
    }

    /**
     * Launches, closes the read screen through its listener with the given type, and returns the
     * recorded results. For type 3 the wait ends at once, and the extra second of idling lets any
     * late result arrive before the list is read.
     */
    private String closeResult(int closeType) throws Exception {
        launchBehindTheCheck();
        com.drarato.identity.serviceimpl.ReadCardUIImpl.Holder.INSTANCE.readCardViewListener.onReadCardViewClose(closeType);
        runUntil(() -> !results.isEmpty() || launcher.get().isDestroyed() || closeType == 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return results.toString();
    }

    @Test
    public void theReadScreensCloseTypesGiveTheirCodes() throws Exception {
        // Each call launches afresh, so results is cleared between cases. Close type 3 reports
        // nothing and leaves LauncherActivity running.
        assertEquals("[3:用户取消:]", closeResult(1));
        results.clear();
        assertEquals("[7::]", closeResult(2));
        results.clear();
        assertEquals("[]", closeResult(3));
        assertTrue(!launcher.get().isFinishing());
        launchBehindTheCheck();
        results.clear();
        // A cancel from the reader, carrying a code and a message, reports the cancel code with
        // that same message.
        com.drarato.identity.serviceimpl.ReadCardUIImpl.Holder.INSTANCE.readCardViewListener.onCancelBtnClick(-10005, "读卡失败");
        runUntil(() -> !results.isEmpty());
        assertEquals("[3:读卡失败:]", results.toString());
    }
}
