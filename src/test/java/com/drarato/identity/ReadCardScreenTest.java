/*
 * Robolectric tests of the NFC read-card screen as ReadScreen opens it with a UIConfig. They check
 * that host titles and colour reach the page, and which branch is taken when NFC hardware is
 * missing, NFC is off or an app-op is set to ignored. They also check how an application context
 * launches the activity, the order of the safety tip and the guide, and the state the read button
 * puts the reader in. setUp resets ReadScreen so each test opens a fresh screen.
 */
package com.drarato.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.nfc.NfcAdapter;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.drarato.identity.manager.IdentityCardManager;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.ui.ReadIdentityCardActivity;
import com.jd.aips.verify.idcardnfc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;


import app.idcard.reader.IdCardReaderImpl;
import app.nfc.ui.GuideView;
import app.nfc.ui.ReadCardFragment;

@RunWith(RobolectricTestRunner.class)
public class ReadCardScreenTest {

    @Before
    public void setUp() {
        ReadScreen.reset();
    }

    @Test
    public void theReadScreenShowsTheHostsTitlesAndColours() {
        // The host colour #FF0000 must reach the commit button's GradientDrawable as Color.RED.
        ReadScreen screen = new ReadScreen().open(new UIConfig().setReadMainTitle("读身份证").setReadSecondTitle("副标题").setPrimaryColor("#FF0000"));
        ReadCardFragment page = screen.page();
        assertEquals("读身份证", page.tv_title.getText().toString());
        assertEquals("副标题", page.tv_safe_text.getText().toString());
        assertEquals(screen.activity().getString(R.string.text_commit_click_token_cloud), page.tv_commit.getText().toString());
        assertEquals(Color.RED, ((GradientDrawable) page.tv_commit.getBackground()).getColor().getDefaultColor());
        // Without the safety tip enabled, the guide shows at once; compare
        // theSafetyTipComesFirstThenTheGuide.
        assertEquals(View.VISIBLE, page.mGuideBgLayout.getVisibility());
        assertNotNull(GuideView.Builder.guideView.getParent());
    }

    @Test
    public void withoutNfcTheOtherMethodClosesTheScreen() {
        // This is set before open because the missing-hardware dialog is already showing right
        // after open, with no click.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        ReadScreen screen = new ReadScreen().open(new UIConfig());
        ReadCardFragment page = screen.page();
        assertTrue(page.mReadErrorDialog.dialog.isShowing());
        assertEquals("本设备不支持NFC识别，请使用其他方式", page.mReadErrorDialog.contentView.getText().toString());
        assertEquals("其他方式", page.mReadErrorDialog.sureView.getText().toString());
        // The other-method button reports close:2 to the host and finishes the screen.
        page.mReadErrorDialog.sureView.performClick();
        assertEquals("[close:2]", screen.heard.toString());
        assertTrue(screen.activity().isFinishing());
    }

    @Test
    public void withNfcOffTheTipOpensTheNfcSettings() {
        ReadScreen screen = new ReadScreen().open(new UIConfig());
        // NFC exists but is switched off after the screen opens, so the check happens at the read
        // click, not at open.
        shadowOf(NfcAdapter.getDefaultAdapter(screen.activity())).setEnabled(false);
        ReadCardFragment page = screen.page();
        page.tv_commit.performClick();
        assertTrue(page.mDialog.dialog.isShowing());
        // The open button dismisses the tip and starts the system NFC settings, while the reader
        // stays idle.
        page.mDialog.dialog.findViewById(R.id.tv_to_open).performClick();
        assertFalse(page.mDialog.dialog.isShowing());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(screen.activity()).getNextStartedActivity().getAction());
        assertFalse(IdCardReaderImpl.Holder.INSTANCE.isRuning);
    }

    @Test
    public void withTheAppsNfcPermissionOffThePopupAsksForIt() {
        // The brand is set before open, and op 10016 is set to MODE_IGNORED for this app's uid and
        // package; the read click then shows the permission popup instead of reading.
        ShadowBuild.setBrand("xiaomi");
        ReadScreen screen = new ReadScreen().open(new UIConfig());
        Context context = screen.activity();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(10016, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        ReadCardFragment page = screen.page();
        page.tv_commit.performClick();
        assertTrue(page.nfcPermissionPopup.isShowing());
        page.nfcPermissionPopup.getContentView().findViewById(R.id.iv_close).performClick();
        // The popup is checked as closed only after the main looper has run 300 ms of queued
        // tasks.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(page.nfcPermissionPopup.isShowing());
    }

    @Test
    public void aHostsApplicationContextOpensTheReadScreenInATaskOfItsOwn() {
        Context application = RuntimeEnvironment.getApplication();
        // An application context is not an activity, so the launch intent must carry
        // FLAG_ACTIVITY_NEW_TASK; the test masks that bit out of the flags.
        IdentityCardManager.getReadCardUIService().showReadCardView(application, new UIConfig(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadIdentityCardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void theSafetyTipComesFirstThenTheGuide() {
        ReadScreen screen = new ReadScreen().open(new UIConfig().setShowSafetyTipsDialog(true));
        ReadCardFragment page = screen.page();
        assertTrue(page.mSafetyDialog.dialog.isShowing());
        // While the safety dialog shows, no guide view exists yet.
        assertNull(page.mGuideView);
        page.mSafetyDialog.dialog.findViewById(R.id.tvIKnow).performClick();
        // The guide appears only after the main-thread work queued by the dismissal has run.
        ReadScreen.idle();
        assertNotNull(page.mGuideView.getParent());
    }

    @Test
    public void theReadButtonArmsTheReader() {
        ReadScreen screen = new ReadScreen().open(new UIConfig());
        ReadScreen.startReaderBehindTheCheck(screen.activity());
        ReadCardFragment page = screen.page();
        page.tv_commit.performClick();
        IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
        // After the click the reader is running with a timer set, and the button is unclickable,
        // dimmed to 0.6 alpha and shows the not-clickable label.
        assertTrue(reader.isRuning);
        assertNotNull(reader.timer);
        assertFalse(page.tv_commit.isClickable());
        assertEquals(0.6f, page.tv_commit.getAlpha(), 0f);
        assertEquals(screen.activity().getString(R.string.text_commit_un_click_token_cloud), page.tv_commit.getText().toString());
    }
}
