/*
 * Checks ShapeAppearanceModel as built in code, as read from styles, and through isRoundRect. All
 * sizes are read against a 100 by 50 rectangle, so a size that depends on the bounds can be told
 * apart from an absolute one.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;

import com.pellavel.flutter_living_plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceModelTest {

    /**
     * The height is 50, so a half-size corner comes out at 25.
     */
    private static final RectF BOUNDS = new RectF(0, 0, 100, 50);

    @Test
    public void modelsBuiltAndDerivedInCode() {
        ShapeAppearanceModel original = new ShapeAppearanceModel();
        // withCornerSize returns a new model, and the original keeps its zero sizes.
        ShapeAppearanceModel ten = original.withCornerSize(10f);
        assertEquals(10f, ten.getBottomRightCornerSize().getCornerSize(BOUNDS), 0f);
        assertEquals(0f, original.getBottomRightCornerSize().getCornerSize(BOUNDS), 0f);

        // The transform maps each size, turning 10 into 20, and leaves the corner treatments as
        // the same objects.
        ShapeAppearanceModel doubled = ten.transformCornerSizes(size -> new AbsoluteCornerSize(size.getCornerSize(BOUNDS) * 2));
        assertEquals(20f, doubled.getTopLeftCornerSize().getCornerSize(BOUNDS), 0f);
        assertSame(ten.getTopLeftCorner(), doubled.getTopLeftCorner());

        ShapeAppearanceModel cut = ShapeAppearanceModel.builder()
                .setTopLeftCorner(MaterialShapeUtils.CORNER_FAMILY_CUT, ShapeAppearanceModel.halfCornerSize).build();
        assertTrue(cut.getTopLeftCorner() instanceof CutCornerTreatment);
        assertEquals(25f, cut.getTopLeftCornerSize().getCornerSize(BOUNDS), 0f);

        // A treatment made with a size overrides the size set for all corners, giving 5 instead of
        // 3; the no-argument treatment keeps 3.
        ShapeAppearanceModel rounded = ShapeAppearanceModel.builder().setAllCornerSizes(3f)
                .setTopRightCorner(new RoundedCornerTreatment(5f))
                .setBottomLeftCorner(new RoundedCornerTreatment()).build();
        assertEquals(5f, rounded.getTopRightCornerSize().getCornerSize(BOUNDS), 0f);
        assertEquals(3f, rounded.getBottomLeftCornerSize().getCornerSize(BOUNDS), 0f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void modelsReadFromStyles() {
        Context context = RuntimeEnvironment.getApplication();
        ShapeAppearanceModel cut = ShapeAppearanceModel.builder(context, R.style.TestShape_Cut, 0).build();
        assertTrue(cut.getBottomLeftCorner() instanceof CutCornerTreatment);
        assertEquals(16f, cut.getBottomLeftCornerSize().getCornerSize(BOUNDS), 0f);

        // The overlay style changes only the top left corner, to rounded at half size, 25; the
        // other corners keep the base style's cut at 16.
        ShapeAppearanceModel overlaid = ShapeAppearanceModel.builder(context, R.style.TestShape_Cut, R.style.TestShape_HalfTopLeft).build();
        assertTrue(overlaid.getTopLeftCorner() instanceof RoundedCornerTreatment);
        assertEquals(25f, overlaid.getTopLeftCornerSize().getCornerSize(BOUNDS), 0f);
        assertTrue(overlaid.getTopRightCorner() instanceof CutCornerTreatment);
        assertEquals(16f, overlaid.getTopRightCornerSize().getCornerSize(BOUNDS), 0f);

        // With no attribute set and no styles, every corner stays at size 0.
        ShapeAppearanceModel none = ShapeAppearanceModel.builder(context, null, 0, 0).build();
        assertEquals(0f, none.getTopLeftCornerSize().getCornerSize(BOUNDS), 0f);
    }

    @Test
    public void isRoundRectOnlyForEqualRoundedCornersAndPlainEdges() {
        assertTrue(new ShapeAppearanceModel().withCornerSize(10f).isRoundRect(BOUNDS));
        // Sizes are compared exactly, so 10.0001 against 10 is not a round rect.
        assertFalse(ShapeAppearanceModel.builder().setAllCornerSizes(10f).setTopRightCornerSize(10.0001f).build().isRoundRect(BOUNDS));
        assertFalse(ShapeAppearanceModel.builder().setTopLeftCorner(new CutCornerTreatment()).build().isRoundRect(BOUNDS));
        // Even an edge subclass that overrides nothing stops the model from being a round rect.
        assertFalse(ShapeAppearanceModel.builder().setTopEdge(new EdgeTreatment() {
        }).build().isRoundRect(BOUNDS));
    }
}
