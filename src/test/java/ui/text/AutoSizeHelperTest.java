/*
 * Robolectric tests for AutoSizeHelper, driven through a real TextView. Each test lays out a view
 * 200 px wide and 400 px tall, attaches a helper, changes the text and reads back the text size.
 * The tests expect three things. The helper shrinks text until it fits the width within the view's
 * line limit. It grows back to the size set before enabling once the text fits again, and reports
 * each change to its listeners as the new size and then the old one. With no line limit it leaves
 * the size alone.
 */
package ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's native graphics mode gives Paint real font metrics, so measureText and
 * StaticLayout widths follow the text size being fitted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSizeHelperTest {

    /**
     * Unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, so the size is in pixels. Measuring and
     * laying out at exactly 200 by 400 gives the helper a known width to fit against before any
     * text changes.
     */
    private static TextView laidOut(int maxLines, float size) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        if (maxLines == 1) view.setSingleLine();
        else view.setMaxLines(maxLines);
        view.setTextSize(0, size);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(200, 400));
        view.setText("x");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
        return view;
    }

    @Test
    public void textShrinksToFitGrowsBackAndRestoresOnDisable() {
        TextView view = laidOut(1, 60f);
        AutoSizeHelper helper = new AutoSizeHelper(view);
        List<float[]> changes = new ArrayList<>();
        helper.listeners = new ArrayList<>();
        helper.listeners.add((size, old) -> changes.add(new float[]{size, old}));
        helper.setEnabled(true);

        view.setText("too long for a line at sixty px");
        float fitted = view.getTextSize();
        assertTrue(fitted < 60f);
        assertTrue(view.getPaint().measureText(view.getText().toString()) <= 200f);
        // Exactly one listener call for the shrink. Its old size of 60 is the size before fitting.
        assertEquals(1, changes.size());
        assertEquals(fitted, changes.get(0)[0], 0f);
        assertEquals(60f, changes.get(0)[1], 0f);

        // Short text fits at the original 60 px, so the size comes back to it and a second change
        // is reported.
        view.setText("hi");
        assertEquals(60f, view.getTextSize(), 0f);
        assertEquals(2, changes.size());

        view.setText("too long for a line at sixty px");
        // Disabling while the text is shrunk must restore the 60 px set before enabling.
        helper.setEnabled(false);
        assertEquals(60f, view.getTextSize(), 0f);
    }

    @Test
    public void severalLinesFitWithinTheirCount() {
        TextView view = laidOut(2, 40f);
        AutoSizeHelper helper = new AutoSizeHelper(view).setEnabled(true);
        view.setText("several words that wrap onto more lines than two at forty pixels wide");
        float fitted = view.getTextSize();
        assertTrue(fitted < 40f);
        // A StaticLayout at the view's 200 px width, using the fitted paint, re-wraps the text on
        // its own to check it takes no more than the two allowed lines.
        android.text.StaticLayout layout = new android.text.StaticLayout(view.getText(), view.getPaint(), 200,
                android.text.Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        assertTrue(layout.getLineCount() <= 2);
        assertTrue(helper.enabled);
    }

    @Test
    public void withoutALineLimitNothingIsFitted() {
        // There is no setSingleLine or setMaxLines call here, so the view keeps its unlimited
        // default and 60 px is expected to stay.
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTextSize(0, 60f);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(200, 400));
        view.layout(0, 0, 200, 400);
        new AutoSizeHelper(view).setEnabled(true);
        view.setText("too long for a line at sixty px");
        assertEquals(60f, view.getTextSize(), 0f);
    }
}
