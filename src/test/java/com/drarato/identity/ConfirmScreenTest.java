/*
 * Robolectric tests, with native graphics, of the screen that shows a read identity card for
 * confirmation. Each test resets ReadScreen, initialises the card handler, passes a card to the
 * read-card UI service and waits for the background drawing to finish. They check that a complete
 * card is drawn and its images reach the host on confirm, that cards with a missing picture, a bad
 * expiry date or a failing address are refused with the right messages, and that the service's
 * back, failure, close and config calls control the screen.
 */
package com.drarato.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import com.drarato.identity.compoundcard.entity.IdentityCard;
import com.drarato.identity.compoundcard.listener.CompoundListener;
import com.drarato.identity.manager.IdentityCardManager;
import com.drarato.identity.readcard.bean.IdentityImageData;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.service.ReadCardUIService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.idcard.reader.IdCardReaderImpl;
import app.idcard.reader.IdentityCardHandler;
import app.nfc.ui.ResultFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmScreenTest {

    /**
     * This address is long enough to pass the drawing's address-width rule; the short address in
     * theDrawingRulesRefuseBadCards is refused.
     */
    public static final String ADDRESS = "北京市朝阳区建国路八十八号院三号楼五单元";

    /**
     * Builds a 229 by 286 PNG in one solid colour and returns it Base64-encoded without line
     * breaks, the form the card's picture field takes here.
     */
    public static String portrait() {
        Bitmap bitmap = Bitmap.createBitmap(229, 286, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    static IdentityCard card(String address, String endTime, String picture) {
        return new IdentityCard("张三", "男", "汉", "19900101", address, "110105199001011234",
                "北京市公安局朝阳分局", "20200101", endTime, picture);
    }

    private final List<IdentityImageData> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        ReadScreen.reset();
        IdentityCardHandler.Holder.INSTANCE.initSdk(RuntimeEnvironment.getApplication());
    }

    /** Waits for the card drawing, which runs off the main thread, and the main thread after it. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of running due main-thread tasks and then sleeping 50 ms give the
        // background drawing about 2.5 s of real time to post its result.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
    }

    private ReadScreen showResult(IdentityCard card) throws InterruptedException {
        ReadScreen screen = new ReadScreen().open(new UIConfig().setResultMainTitle("请确认"));
        IdentityCardManager.getReadCardUIService().showResultView(card, confirmed::add);
        settle();
        return screen;
    }

    @Test
    public void aFullCardIsShownAndConfirmHandsTheImagesToTheHost() throws Exception {
        ReadScreen screen = showResult(card(ADDRESS, "20300101", portrait()));
        ResultFragment result = screen.activity().confirmInfoFragment;
        // Page 1 is the confirm page; page 0 is the read page, where refused cards and the back
        // key return.
        assertEquals(1, screen.activity().currentPage);
        assertEquals(View.VISIBLE, result.frontImageView.getVisibility());
        assertEquals(View.VISIBLE, result.backImageView.getVisibility());
        assertEquals("请确认", result.titleView.getText().toString());

        result.commitButton.performClick();
        settle();
        assertEquals(1, confirmed.size());
        IdentityImageData images = confirmed.get(0);
        // The portrait image comes out at 837 by 527, not at the 229 by 286 of the source picture.
        assertEquals(837, images.getPortraitImageBitmap().getWidth());
        assertEquals(527, images.getPortraitImageBitmap().getHeight());
        assertEquals(527, images.getNationEmblemImageBitmap().getHeight());
        assertEquals(1094, images.getCombinationImageBitmap().getHeight());
        assertTrue(screen.activity().isFinishing());
        // Destroying the activity after confirm must not recycle the bitmaps already handed to the
        // host.
        screen.controller.pause().stop().destroy();
        assertFalse(images.getPortraitImageBitmap().isRecycled());
    }

    @Test
    public void aCardWithAMissingFieldIsRefused() throws Exception {
        // An empty picture string counts as a missing field: the screen stays on page 0 and the
        // read-error dialog shows the parse-failure message.
        ReadScreen screen = showResult(card(ADDRESS, "20300101", ""));
        assertEquals(0, screen.activity().currentPage);
        assertTrue(screen.page().mReadErrorDialog.dialog.isShowing());
        assertEquals("数据解析失败，请再试一次", screen.page().mReadErrorDialog.contentView.getText().toString());
    }

    @Test
    public void aCardThatCantBeDrawnShowsTheFailureAndNoImages() throws Exception {
        // A card with a four-digit expiry reaches the drawing step and fails there, so the front
        // image stays invisible and the dialog shows the drawing-failure text rather than the
        // missing-field one.
        ReadScreen screen = showResult(card(ADDRESS, "2030", portrait()));
        ResultFragment result = screen.activity().confirmInfoFragment;
        assertEquals(View.INVISIBLE, result.frontImageView.getVisibility());
        assertEquals("解析数据失败，请再试一次", screen.page().mReadErrorDialog.contentView.getText().toString());
    }

    /**
     * Calls compoundIdentityPic directly and returns its outcome as a list string: "[none]" on
     * success, otherwise the failure message.
     */
    private String drawFailure(IdentityCard card) throws InterruptedException {
        List<String> failures = new ArrayList<>();
        IdentityCardHandler.Holder.INSTANCE.compoundIdentityPic(card, new CompoundListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(IdentityImageData identityImageData) {
                failures.add("none");
            }

            @Override
            public void onFailed(Throwable throwable) {
                failures.add(throwable.getMessage());
            }
        });
        settle();
        return failures.toString();
    }

    @Test
    public void theDrawingRulesRefuseBadCards() throws Exception {
        assertEquals("[compound failed:expiryDate is an incorrect length or invalid format.]",
                drawFailure(card(ADDRESS, "203001", portrait())));
        // A null picture, unlike the empty one above, is caught by the drawing's own null check.
        assertEquals("[compound failed:params is headImageByte or headImage params is null.]",
                drawFailure(card(ADDRESS, "20300101", null)));
        // The short address fails the width rule; only the start of the message is fixed.
        assertTrue(drawFailure(card("北京市", "20300101", portrait())).startsWith("[compound failed:addressWidthError"));
        // The long-term expiry word is accepted in place of a date.
        assertEquals("[none]", drawFailure(card(ADDRESS, "长期", portrait())));
        assertEquals("2020.01.15", IdentityCardHandler.formatDate("20200115"));
    }

    @Test
    public void theHostControlsTheScreen() throws Exception {
        ReadScreen screen = showResult(card(ADDRESS, "20300101", portrait()));
        // Back on the confirm page returns to the read page instead of leaving the screen.
        screen.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, screen.activity().currentPage);

        ReadCardUIService service = IdentityCardManager.getReadCardUIService();
        service.showReadCardFailedDialog("读取证件信息失败");
        assertEquals("读取证件信息失败", screen.page().mReadErrorDialog.contentView.getText().toString());
        assertEquals("重新读取", screen.page().mReadErrorDialog.sureView.getText().toString());

        // Closing through the service is reported to the host as close:3, unlike the close:2 of
        // the other-method button, and it finishes the activity.
        service.closeReadCardView();
        assertEquals("[close:3]", screen.heard.toString());
        assertTrue(screen.activity().isFinishing());

        // A negative repetition count is stored as 0, and the read timeout of 20 reaches the
        // reader once a new screen opens with the service's config.
        service.setRepetitionCount(-2);
        service.setReadOutTime(20);
        ReadScreen next = new ReadScreen().open(service.getUIConfig());
        assertEquals(20, IdCardReaderImpl.Holder.INSTANCE.readTimeout);
        assertEquals(0, com.drarato.identity.serviceimpl.ReadCardUIImpl.Holder.INSTANCE.repetitionCount);
        assertNotNull(next.page().uiConfig.getPrimaryColor());
        assertEquals("v2.4.1", service.getVersion());
    }
}
