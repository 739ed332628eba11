/*
 * Drives the read-card screen end to end under Robolectric. Each test resets the shared singletons
 * and opens the screen through ReadScreen. Most then install a started reader and press the commit
 * button, deliver mock NFC tags, and check three things: what the host listener heard, which error
 * dialog shows, and the reader's flags. The init tests call IdentityCardManager.init or build the
 * SDK directly, and record outcomes in initResults. The session test runs a VerifyServer on the
 * API base URL's port and checks that each screen session posts one report holding only its own
 * tracked events.
 */
package com.drarato.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.KeyEvent;

import com.drarato.identity.listener.OnResultListener;
import com.drarato.identity.manager.IdentityCardManager;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.service.ReadCardUIService;
import com.eidlink.idocr.sdk.EidLinkSEFactory;
import com.eidlink.idocr.sdk.bean.EidlinkInitParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.env.UrlProvider;
import app.idcard.reader.IdCardReaderImpl;
import app.nfc.ui.ReadCardFragment;
import app.util.CacheUtils;
import standin.VerifyServer;

@RunWith(RobolectricTestRunner.class)
public class ReadCardTest {

    /**
     * Records every init outcome in call order as "success" or "failed:<code>", so one toString
     * comparison checks both the outcomes and their sequence; each test instance gets a fresh
     * list.
     */
    private final List<String> initResults = new ArrayList<>();
    private final OnResultListener initListener = new OnResultListener() {
        @Override
        public void onSuccess() {
            initResults.add("success");
        }

        @Override
        public void onFailed(int code) {
            initResults.add("failed:" + code);
        }
    };

    /**
     * Needed before every test because the reader and UI singletons keep their fields across tests
     * in the same JVM; without it a previous test's SDK, listeners or lowered limits would carry
     * over.
     */
    @Before
    public void setUp() {
        ReadScreen.reset();
    }

    /**
     * The usual starting point: screen open with a default UIConfig, reader installed as after a
     * passed check, and the commit button pressed, since aTagReadBeforeTheButtonIsIgnored shows
     * that an unpressed screen reports nothing for a tag.
     */
    private ReadScreen armedScreen() {
        ReadScreen screen = new ReadScreen().open(new UIConfig());
        ReadScreen.startReaderBehindTheCheck(screen.activity());
        screen.page().tv_commit.performClick();
        return screen;
    }

    /**
     * Checks that the error dialog is showing with the given body and confirm-button label; in
     * these tests "再试一次" on the confirm button re-arms the reader, while "其他方式" closes the screen.
     */
    private static void assertDialog(ReadCardFragment page, String message, String button) {
        assertTrue(page.mReadErrorDialog.dialog.isShowing());
        assertEquals(message, page.mReadErrorDialog.contentView.getText().toString());
        assertEquals(button, page.mReadErrorDialog.sureView.getText().toString());
    }

    @Test
    public void anAppIdOffTheListFailsInitWithMinusOne() {
        // The listener gets exactly one failure with code -1 and eidSdk stays null; idling first
        // lets any callback posted to the main looper run before the check.
        IdentityCardManager.init(RuntimeEnvironment.getApplication(), "any-app-id", "localhost", 8443, 1, initListener);
        ReadScreen.idle();
        assertEquals("[failed:-1]", initResults.toString());
        assertEquals(null, IdCardReaderImpl.Holder.INSTANCE.eidSdk);
    }

    @Test
    public void theEidSdksInitResultReachesTheListener() {
        IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
        // The SDK is built twice with an SdkInitListener wrapping initListener: first with an
        // empty host and port 0, which leaves isSdkInitialized false and reports -20001, then with
        // localhost:8443, which sets it and reports success, in that order.
        reader.initParam = new com.drarato.identity.readcard.bean.InitParam("app-under-test", "", 0, 1);
        reader.eidSdk = EidLinkSEFactory.getEidLinkSE(new EidlinkInitParams(RuntimeEnvironment.getApplication(), "app-under-test", "", 0, 1),
                reader.new SdkInitListener(initListener));
        ReadScreen.idle();
        assertFalse(reader.isSdkInitialized);
        reader.eidSdk = EidLinkSEFactory.getEidLinkSE(new EidlinkInitParams(RuntimeEnvironment.getApplication(), "app-under-test", "localhost", 8443, 1),
                reader.new SdkInitListener(initListener));
        ReadScreen.idle();
        assertTrue(reader.isSdkInitialized);
        assertEquals("[failed:-20001, success]", initResults.toString());
    }

    @Test
    public void aReadCardReachesTheHostWithItsRequestId() throws Exception {
        ReadScreen screen = armedScreen();
        // The tag id bytes 1 and 2 come back as "0102" after the 7 that startReaderBehindTheCheck
        // passed as the last InitParam argument, giving "success:7-0102"; afterwards isRuning is
        // false and the page counts one read.
        screen.deliver(ReadScreen.idCardTag((byte) 1, (byte) 2));
        assertEquals("[success:7-0102]", screen.heard.toString());
        IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
        assertFalse(reader.isRuning);
        assertEquals(1, screen.page().mReadCount);
    }

    @Test
    public void aTagReadBeforeTheButtonIsIgnored() throws Exception {
        ReadScreen screen = new ReadScreen().open(new UIConfig());
        ReadScreen.startReaderBehindTheCheck(screen.activity());
        screen.deliver(ReadScreen.idCardTag((byte) 1));
        assertTrue(screen.heard.isEmpty());
    }

    @Test
    public void aFailedReadShowsItsMessageAndCancelReachesTheHost() throws Exception {
        ReadScreen screen = armedScreen();
        // Uses tech entry 1 instead of the 3 that idCardTag uses, which gives the not-an-ID-card
        // dialog; its cancel button passes -93002 and "not an ID card" to the host.
        Tag notAnIdCard = Tag.createMockTag(new byte[]{9}, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        screen.deliver(notAnIdCard);
        ReadCardFragment page = screen.page();
        assertDialog(page, "NFC仅支持身份证识别，请使用其他方式", "其他方式");
        page.mReadErrorDialog.dialog.findViewById(com.jd.aips.verify.idcardnfc.R.id.tv_cancel).performClick();
        assertEquals("[cancel:-93002:not an ID card]", screen.heard.toString());
    }

    @Test
    public void retryArmsTheReaderAgainAndOtherMethodCloses() throws Exception {
        ReadScreen screen = armedScreen();
        // A tag with an empty id gives the retry dialog; pressing its confirm sets isRuning again
        // and leaves the commit button unclickable.
        screen.deliver(ReadScreen.idCardTag());
        ReadCardFragment page = screen.page();
        assertDialog(page, "请将证件贴紧手机，保持2秒以上，再试一次", "再试一次");
        page.mReadErrorDialog.sureView.performClick();
        assertTrue(IdCardReaderImpl.Holder.INSTANCE.isRuning);
        assertFalse(page.tv_commit.isClickable());

        // After the SDK is released, the next read shows the NFC-unavailable dialog, whose confirm
        // closes the screen with type 2, the only thing heard.
        IdCardReaderImpl.Holder.INSTANCE.eidSdk.release();
        screen.deliver(ReadScreen.idCardTag((byte) 1));
        assertDialog(page, "抱歉，NFC识别暂时无法使用，请更换其他方式", "其他方式");
        page.mReadErrorDialog.sureView.performClick();
        assertEquals("[close:2]", screen.heard.toString());
    }

    @Test
    public void theRepetitionLimitOffersAnotherMethod() throws Exception {
        // With a repetition count of 1, the first failed read still offers a retry but the second
        // shows the read-failed dialog; its cancel reports -10005 with that dialog's message.
        IdentityCardManager.getReadCardUIService().setRepetitionCount(1);
        ReadScreen screen = armedScreen();
        ReadCardFragment page = screen.page();
        screen.deliver(ReadScreen.idCardTag());
        page.mReadErrorDialog.sureView.performClick();
        screen.deliver(ReadScreen.idCardTag());
        assertDialog(page, "读卡失败，请更换其他方式", "其他方式");
        page.mReadErrorDialog.dialog.findViewById(com.jd.aips.verify.idcardnfc.R.id.tv_cancel).performClick();
        assertEquals("[cancel:-10005:读卡失败，请更换其他方式]", screen.heard.toString());
    }

    @Test
    public void noCardWithinTheReadTimeGivesTheTimeOut() throws Exception {
        // The one-unit read time reaches the reader's readTimeout; the test then sleeps 1.3 s of
        // real time before idling, after which the timeout dialog shows and mLegalTimeoutCount is
        // 1.
        IdentityCardManager.getReadCardUIService().setReadOutTime(1);
        ReadScreen screen = armedScreen();
        assertEquals(1, IdCardReaderImpl.Holder.INSTANCE.readTimeout);
        Thread.sleep(1300);
        ReadScreen.idle();
        assertDialog(screen.page(), "长时间未感应到证件，请再试一次", "再试一次");
        assertEquals(1, screen.page().mLegalTimeoutCount);
    }

    @Test
    public void backOnTheReadPageClosesWithTypeOne() {
        ReadScreen screen = new ReadScreen().open(new UIConfig());
        // Back goes straight to onKeyDown with the reader never armed; the host hears close type
        // 1, unlike the 2 from the other-method button.
        screen.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("[close:1]", screen.heard.toString());
    }

    @Test
    public void eachSessionUploadsOnlyItsOwnEvents() throws Exception {
        // Listening on the API base URL's port makes the SDK's report posts land in
        // server.reports; the finally block stops the server even when an assertion fails.
        VerifyServer server = new VerifyServer(Uri.parse(UrlProvider.getApiBaseUrl(RuntimeEnvironment.getApplication())).getPort());
        try {
            List<String> events = new ArrayList<>();
            ReadCardUIService service = IdentityCardManager.getReadCardUIService();
            service.setOnBuryingPointEventListener((id, data) -> events.add(id));
            // Init runs before each session. The first session reads a card and expects a
            // successful report with the enter, read_result and exit events. The second only opens
            // and closes the screen and expects a failed report listing exactly its own three
            // events.
            IdentityCardManager.init(RuntimeEnvironment.getApplication(), "any-app-id", "localhost", 8443, 1, initListener);
            ReadScreen first = armedScreen();
            assertTrue(events.contains("enter_read_card_page"));
            first.deliver(ReadScreen.idCardTag((byte) 1));
            // Pausing, stopping and destroying the activity ends the session; the report is
            // awaited only after this.
            first.controller.pause().stop().destroy();
            JSONObject firstReport = awaitReport(server, 1);
            assertTrue(firstReport.getBoolean("success"));
            assertTrue(eventIds(firstReport).containsAll(Arrays.asList("enter_read_card_page", "read_result", "exit_read_card_page")));

            IdentityCardManager.init(RuntimeEnvironment.getApplication(), "any-app-id", "localhost", 8443, 1, initListener);
            new ReadScreen().open(new UIConfig()).controller.pause().stop().destroy();
            JSONObject secondReport = awaitReport(server, 2);
            assertFalse(secondReport.getBoolean("success"));
            assertEquals(Arrays.asList("enter_guide_page", "enter_read_card_page", "exit_read_card_page"), eventIds(secondReport));
            // The extra pause lets a late third report arrive, so the size check can show there is
            // none.
            Thread.sleep(200);
            assertEquals(2, server.reports.size());
            // The event cache gives back each type that it saves, and the default for a missing key.
            CacheUtils.saveEventValue(RuntimeEnvironment.getApplication(), "count", 3);
            assertEquals(3, CacheUtils.getEventValue(RuntimeEnvironment.getApplication(), "count", 0));
            assertEquals(0L, CacheUtils.getEventValue(RuntimeEnvironment.getApplication(), "none", 0L));
        } finally {
            server.stop();
        }
    }

    /**
     * Polls every 20 ms for up to 5 s until the server holds count reports, then asserts the exact
     * count and returns the newest one, so a report posted from a background thread is waited for
     * without a fixed sleep.
     */
    private static JSONObject awaitReport(VerifyServer server, int count) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (server.reports.size() < count && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(count, server.reports.size());
        return server.reports.get(count - 1);
    }

    /**
     * The details field is a JSON array stored as a string, so it is parsed a second time; ids
     * keep the array's order, which the second session's exact list comparison depends on.
     */
    private static List<String> eventIds(JSONObject report) throws Exception {
        JSONArray details = new JSONArray(report.getString("details"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < details.length(); i++) ids.add(details.getJSONObject(i).getString("eventId"));
        return ids;
    }
}
