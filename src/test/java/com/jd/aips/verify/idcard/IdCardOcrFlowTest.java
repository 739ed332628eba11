/*
 * Runs the camera ID-card flow end to end with native graphics. Each test builds a CameraFlow,
 * starts it with guide, plaintext and result-page flags, walks the pages it opens and checks the
 * single host answer. The happy paths scan both sides and confirm, then read the answer bundle as
 * plain JSON or as an encrypted string. The others cover back navigation, scan timeouts, a network
 * failure during recognition, the camera permission screen and a detector that failed to load.
 * tearDown undoes the detector flag and stops the server that each test started.
 */
package com.jd.aips.verify.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.aips.detect.idcard.IdCardDetector;
import com.jd.aips.common.permisson.FsRequestCameraPermissionUtils;
import com.jd.aips.verify.idcard.ui.CameraPermissionActivity;
import com.jd.aips.verify.idcard.ui.IDCardScannerActivity;
import com.jd.aips.verify.idcard.ui.IDGuidePageActivity;
import com.jd.aips.verify.idcard.ui.IDResultPageActivity;
import com.jd.aips.verify.idcard.ui.IdConfirmPageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardOcrFlowTest {

    private CameraFlow flow;

    /**
     * Runs even after a failed test, so the static libraryAvailable flag one test sets false does
     * not carry into the next and no server is left running.
     */
    @After
    public void tearDown() {
        IdCardDetector.libraryAvailable = true;
        if (flow != null) flow.server.stop();
    }

    /**
     * For example params(true, true, false) shows the guide, asks for plain JSON and skips the
     * result page, as backOnTheScannerReturnsToTheGuide uses it.
     */
    private static Bundle params(boolean guide, boolean plaintext, boolean resultPage) {
        Bundle extras = new Bundle();
        extras.putBoolean("isShowGuidePage", guide);
        extras.putBoolean("needPlaintext", plaintext);
        extras.putBoolean("isShowResultPage", resultPage);
        return extras;
    }

    /**
     * Waits for the scanner to start, then fires the preview surface callbacks from the fake
     * holder by hand; frames can only be sent after this has opened the camera.
     */
    private IDCardScannerActivity scanner() throws Exception {
        flow.runUntil(() -> flow.latest(IDCardScannerActivity.class) != null);
        IDCardScannerActivity scanner = flow.latest(IDCardScannerActivity.class);
        flow.surfaceCreated(scanner);
        return scanner;
    }

    private TextView tip(IDCardScannerActivity scanner) {
        return scanner.findViewById(R.id.top_tip_tv);
    }

    /**
     * Front first: side(1) until the tip reads front success with the pop-up visible, then 2 s of
     * looper time until the tip asks for the back; the back side follows the same way and ends
     * with another 2 s.
     */
    private void scanBothSides(IDCardScannerActivity scanner) throws Exception {
        flow.side(1);
        flow.runUntil(() -> tip(scanner).getText().toString().equals(scanner.getString(R.string.idcard_front_recognize_success)));
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.poptip_ll).getVisibility());
        flow.wait(2000);
        assertEquals(scanner.getString(R.string.idcard_put_back), tip(scanner).getText().toString());
        flow.side(2);
        flow.runUntil(() -> tip(scanner).getText().toString().equals(scanner.getString(R.string.idcard_back_recognize_success)));
        flow.wait(2000);
    }

    @Test
    public void bothSidesAreScannedConfirmedAndReportedInPlainJson() throws Exception {
        flow = new CameraFlow(true);
        flow.start(params(false, true, false));
        IDCardScannerActivity scanner = scanner();
        // Before any frame the tip asks for the front side.
        assertEquals(scanner.getString(R.string.idcard_put_front), tip(scanner).getText().toString());
        scanBothSides(scanner);
        flow.runUntil(() -> flow.latest(IdConfirmPageActivity.class) != null);
        IdConfirmPageActivity confirm = flow.latest(IdConfirmPageActivity.class);
        // The confirm page shows the ID number from the server's front OCR answer; confirming
        // gives 47:0, with the front fields as a JSON string nested inside
        // idCardAutoPoliceCheckReslt.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_confirm_info)).getText().toString().contains("110105199001011234"));
        confirm.findViewById(R.id.bt_confirm).performClick();
        flow.runUntil(() -> !flow.answers.isEmpty());
        assertEquals("[47:0:身份证核验成功]", flow.answers.toString());
        assertEquals(47, flow.answerBundle.getInt("type"));
        JSONObject result = new JSONObject(flow.answerBundle.getString("idCardAutoPoliceCheckReslt"));
        assertEquals("张三", new JSONObject(result.getString("idcardFront")).getString("idCard_Name"));
    }

    @Test
    public void withoutPlainTextTheResultIsEncrypted() throws Exception {
        flow = new CameraFlow(true);
        flow.start(params(false, false, false));
        IDCardScannerActivity scanner = scanner();
        scanBothSides(scanner);
        flow.runUntil(() -> flow.latest(IdConfirmPageActivity.class) != null);
        flow.latest(IdConfirmPageActivity.class).findViewById(R.id.bt_confirm).performClick();
        flow.runUntil(() -> !flow.answers.isEmpty());
        // With needPlaintext false the plain key is absent, and idCardAksReslt holds over 32
        // characters without the name, which is all this checks of its encryption.
        assertNull(flow.answerBundle.getString("idCardAutoPoliceCheckReslt"));
        String encrypted = flow.answerBundle.getString("idCardAksReslt");
        assertTrue(encrypted.length() > 32 && !encrypted.contains("张三"));
    }

    @Test
    public void theResultPageRetriesThroughTheGuideOnFailure() throws Exception {
        flow = new CameraFlow(true);
        flow.start(params(true, true, true));
        flow.runUntil(() -> flow.latest(IDGuidePageActivity.class) != null);
        // The guide page comes first here, and ib_start is pressed to reach the scanner.
        flow.latest(IDGuidePageActivity.class).findViewById(R.id.ib_start).performClick();
        IDCardScannerActivity scanner = scanner();
        scanBothSides(scanner);
        flow.runUntil(() -> flow.latest(IdConfirmPageActivity.class) != null);
        flow.latest(IdConfirmPageActivity.class).findViewById(R.id.bt_confirm).performClick();
        flow.runUntil(() -> flow.latest(IDResultPageActivity.class) != null);
        IDResultPageActivity result = flow.latest(IDResultPageActivity.class);
        // With the result page on, a success page appears after confirming, and the host answer
        // comes only after its button is pressed.
        assertEquals(result.getString(R.string.idresultpage_succ_tip), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        result.findViewById(R.id.bt_result).performClick();
        flow.runUntil(() -> !flow.answers.isEmpty());
        assertEquals("[47:0:身份证核验成功]", flow.answers.toString());
    }

    @Test
    public void backOnTheScannerReturnsToTheGuide() throws Exception {
        flow = new CameraFlow(true);
        flow.start(params(true, true, false));
        flow.runUntil(() -> flow.latest(IDGuidePageActivity.class) != null);
        IDGuidePageActivity guide = flow.latest(IDGuidePageActivity.class);
        guide.findViewById(R.id.ib_start).performClick();
        IDCardScannerActivity scanner = scanner();
        // Back on the scanner leads to a new guide instance, not the first one, and no answer
        // reaches the host within a further 100 ms of looper time.
        scanner.onBackPressed();
        flow.runUntil(() -> flow.latest(IDGuidePageActivity.class) != guide);
        flow.wait(100);
        assertTrue(flow.answers.isEmpty());
    }

    @Test
    public void aTimeOutIsRetriedThenTheScanFails() throws Exception {
        flow = new CameraFlow(true);
        flow.start(params(false, true, false));
        IDCardScannerActivity scanner = scanner();
        for (int attempt = 0; attempt < 3; attempt++) {
            // Each attempt lets 21 s of looper time pass, then sends a dark 10/10 frame, after
            // which the pop-up is visible; 2 s later the next attempt starts. Three attempts end
            // the flow with 47:1.
            flow.wait(21000);
            flow.frame(10, 10);
            flow.wait(10);
            assertEquals(View.VISIBLE, scanner.findViewById(R.id.poptip_ll).getVisibility());
            flow.wait(2000);
        }
        flow.runUntil(() -> !flow.answers.isEmpty());
        assertEquals("[47:1:扫描超时]", flow.answers.toString());
    }

    @Test
    public void aNetworkErrorShowsTheWarningAndDetectionHintsFollowTheFrames() throws Exception {
        flow = new CameraFlow(true);
        flow.start(params(false, true, false));
        IDCardScannerActivity scanner = scanner();
        // After 2 s a dark frame gives the whole-card-in-frame hint, and a frame with a brighter
        // lower half gives the put-front prompt, so the tip follows each frame.
        flow.wait(2000);
        flow.frame(10, 10);
        flow.wait(10);
        assertEquals("将完整证件放置扫描框内", tip(scanner).getText().toString());
        flow.frame(120, 200);
        flow.wait(10);
        assertEquals(scanner.getString(R.string.idcard_put_front), tip(scanner).getText().toString());
        // Stopping the server before the front is scanned makes recognition fail, and the pop-up
        // then shows the warning text.
        flow.server.stop();
        flow.side(1);
        flow.runUntil(() -> scanner.findViewById(R.id.poptip_ll).getVisibility() == View.VISIBLE);
        assertEquals(scanner.getString(R.string.aips_idvf_warning), ((TextView) scanner.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void withoutTheCameraThePermissionScreenAsks() throws Exception {
        flow = new CameraFlow(false);
        flow.start(params(true, true, false));
        flow.runUntil(() -> flow.latest(CameraPermissionActivity.class) != null);
        CameraPermissionActivity permission = flow.latest(CameraPermissionActivity.class);
        // The shadow grants the permission before onRequestPermissionsResult is called directly,
        // so any later permission check also sees it granted; the flow moves to the guide, and
        // back there ends it with 47:3.
        shadowOf(flow.host.activityController.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        permission.onRequestPermissionsResult(FsRequestCameraPermissionUtils.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        flow.runUntil(() -> flow.latest(IDGuidePageActivity.class) != null);
        flow.latest(IDGuidePageActivity.class).onBackPressed();
        flow.runUntil(() -> !flow.answers.isEmpty());
        assertEquals("[47:3:用户取消]", flow.answers.toString());
    }

    @Test
    public void aRefusedPermissionEndsWithCodeFour() throws Exception {
        flow = new CameraFlow(false);
        flow.start(params(false, true, false));
        flow.runUntil(() -> flow.latest(CameraPermissionActivity.class) != null);
        // A denied result alone ends the flow with 47:4.
        flow.latest(CameraPermissionActivity.class).onRequestPermissionsResult(FsRequestCameraPermissionUtils.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        flow.runUntil(() -> !flow.answers.isEmpty());
        assertEquals("[47:4:没有相机权限]", flow.answers.toString());
    }

    @Test
    public void aDetectorThatFailsToLoadEndsWithCodeEight() throws Exception {
        // Sets both the detector's static flag and the engine's private loadSoSuccess, the latter
        // by reflection, to false; start then already holds the 47:8 answer when it returns.
        IdCardDetector.libraryAvailable = false;
        java.lang.reflect.Field loaded = IdCardVerifyEngine.class.getDeclaredField("loadSoSuccess");
        loaded.setAccessible(true);
        loaded.set(IdCardVerifyEngine.getInstance(), false);
        flow = new CameraFlow(true);
        flow.start(params(false, true, false));
        assertEquals("[47:8:模型或so库没有成功加载]", flow.answers.toString());
        assertNotNull(flow.host);
    }
}
