/*
 * Shrinks a TextView's text so it fits the available width within its line limit, and restores the
 * original size when turned off. setEnabled attaches a text watcher and a layout listener, and
 * both call adjustTextSize. adjustTextSize measures the text and, when it overflows, calls the
 * recursive bisection in findFittingSize. The result is clamped to minTextSize, applied in pixels,
 * and reported to any SizeListener when the size changed.
 */
package ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class AutoSizeHelper {
    public boolean enabled;
    public boolean isUpdating;
    /**
     * Never created in this class, so adjustTextSize notifies no one until a list is assigned.
     */
    public ArrayList<SizeListener> listeners;
    public float startTextSize;
    public TextPaint paint;
    public float precision;
    /**
     * Read from resolveMaxLines at construction only, so a later change to the view's line limit
     * is not picked up.
     */
    public int maxLines;
    /**
     * Set only in the constructor here, so each adjustment starts from the starting size, and text
     * can grow back once it fits again.
     */
    public float currentSize;
    public float minTextSize;
    public TextWatcher textWatcher = new TextListener();
    public View.OnLayoutChangeListener layoutListener = new LayoutListener();
    public TextView textView;

    /**
     * startTextSize is the view's current size and is restored on disable. minTextSize is 8 sp in
     * pixels, for example 16 px at scaledDensity 2.0, and is the floor: the applied size never
     * falls below it.
     */
    public AutoSizeHelper(TextView textView) {
        float scaledDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        this.textView = textView;
        this.paint = new TextPaint();
        setStartTextSize(textView.getTextSize());
        this.maxLines = resolveMaxLines(textView);
        this.minTextSize = scaledDensity * 8.0f;
        this.currentSize = this.startTextSize;
        this.precision = 0.5f;
    }

    public final void setStartTextSize(float size) {
        if (this.startTextSize != size) {
            this.startTextSize = size;
        }
    }

    /**
     * A single-line transformation takes precedence over the max-lines setting. Before API 16,
     * which lacks getMaxLines, -1 turns fitting off.
     */
    public static int resolveMaxLines(TextView textView) {
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null && (method instanceof SingleLineTransformationMethod)) {
            return 1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return textView.getMaxLines();
        }
        return -1;
    }

    /**
     * Does nothing when the state is unchanged, so the listeners are never added twice. Enabling
     * fits the text at once, and the helper is returned for chaining.
     */
    public AutoSizeHelper setEnabled(boolean enable) {
        if (this.enabled != enable) {
            this.enabled = enable;
            if (enable) {
                this.textView.addTextChangedListener(this.textWatcher);
                this.textView.addOnLayoutChangeListener(this.layoutListener);
                adjustTextSize();
            } else {
                this.textView.removeTextChangedListener(this.textWatcher);
                this.textView.removeOnLayoutChangeListener(this.layoutListener);
                // Pixels, matching getTextSize, so the starting size comes back exactly.
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.startTextSize);
            }
        }
        return this;
    }

    public final void adjustTextSize() {
        // Kept for comparison after the update: listeners hear only of a real change, receiving
        // the new size and then the old one.
        float textSize = this.textView.getTextSize();
        this.isUpdating = true;
        float size = this.currentSize;
        // There is no fitting without a finite positive line limit, and none before layout gives a
        // positive content width; in those cases the size stays as it is.
        if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
            int measuredWidth = (textView.getWidth() - textView.getPaddingLeft()) - textView.getPaddingRight();
            if (measuredWidth > 0) {
                CharSequence text = textView.getText();
                TransformationMethod transformationMethod = textView.getTransformationMethod();
                if (transformationMethod != null) {
                    // Measured after the transformation, so a password or all-caps view is sized
                    // by the text it actually shows.
                    text = transformationMethod.getTransformation(text, textView);
                }
                Context context = textView.getContext();
                Resources system = Resources.getSystem();
                if (context != null) {
                    system = context.getResources();
                }
                DisplayMetrics displayMetrics = system.getDisplayMetrics();
                paint.set(textView.getPaint());
                paint.setTextSize(size);
                // Single-line text is tested by its width alone; other text is laid out and
                // searched only if it needs more lines than allowed. For example, at a width of
                // 200 px on one line, text measuring 300 px at 40 px starts a search between 0 and
                // 40.
                if (maxLines != 1 || !(paint.measureText(text, 0, text.length()) > measuredWidth)) {
                    // In pixels applyDimension returns the size unchanged.
                    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
                    if (new StaticLayout(text, paint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true).getLineCount() > maxLines) {
                        size = findFittingSize(text, paint, measuredWidth, maxLines, 0.0f, size, precision, displayMetrics);
                    }
                } else {
                    size = findFittingSize(text, paint, measuredWidth, maxLines, 0.0f, size, precision, displayMetrics);
                }
                // Text that fits keeps the current size. The minimum is a floor, so with
                // minTextSize 16 a result of 12 is applied as 16, even if the text still
                // overflows.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, !(size < minTextSize) ? size : minTextSize);
            }
        }
        this.isUpdating = false;
        float newTextSize = this.textView.getTextSize();
        if (newTextSize == textSize || this.listeners == null) {
            return;
        }
        for (SizeListener listener : this.listeners) {
            listener.onTextSizeChange(newTextSize, textSize);
        }
    }

    // Binary search between min and max for a text size that fits the width and line count.
    public static float findFittingSize(CharSequence text, TextPaint paint, float sizeTextDisplay, int maxlines, float min, float max, float precision, DisplayMetrics displayMetrics) {
        float maxLineWidth;
        StaticLayout staticLayout;
        int lineCount;
        // Each call measures at the midpoint. Too many lines searches the lower half and too few
        // the upper half; an exact line count is judged by the widest line against the width.
        float mid = (min + max) / 2.0f;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
        boolean multiLine = maxlines != 1;
        int line = 0;
        if (multiLine) {
            staticLayout = new StaticLayout(text, paint, (int) sizeTextDisplay, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = staticLayout.getLineCount();
        } else {
            staticLayout = null;
            // Single-line text skips the layout and counts as one line, so only its measured width
            // decides.
            lineCount = 1;
        }
        if (lineCount > maxlines) {
            return max - min < precision ? min : findFittingSize(text, paint, sizeTextDisplay, maxlines, min, mid, precision, displayMetrics);
        }
        if (lineCount < maxlines) {
            return findFittingSize(text, paint, sizeTextDisplay, maxlines, mid, max, precision, displayMetrics);
        }
        if (maxlines == 1) {
            maxLineWidth = paint.measureText(text, 0, text.length());
        } else {
            float widest = 0.0f;
            while (line < lineCount) {
                float lineWidth = staticLayout.getLineWidth(line);
                if (lineWidth > widest) {
                    widest = lineWidth;
                }
                line++;
            }
            maxLineWidth = widest;
        }
        // Returns min rather than mid because min only rises to sizes measured to fit. From 0 to
        // 40 with precision 0.5, the midpoints go 20, then 30 or 10, and so on until the range is
        // under 0.5.
        if (max - min < precision) {
            return min;
        }
        if (maxLineWidth > sizeTextDisplay) {
            return findFittingSize(text, paint, sizeTextDisplay, maxlines, min, mid, precision, displayMetrics);
        }
        if (maxLineWidth < sizeTextDisplay) {
            return findFittingSize(text, paint, sizeTextDisplay, maxlines, mid, max, precision, displayMetrics);
        }
        return mid;
    }

    public class LayoutListener implements View.OnLayoutChangeListener {
        public LayoutListener() {
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Any change to the view's bounds reruns the fitting, since the width may have
            // changed.
            AutoSizeHelper.this.adjustTextSize();
        }
    }

    public class TextListener implements TextWatcher {
        public TextListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Runs on every edit, so the size follows the new text.
            AutoSizeHelper.this.adjustTextSize();
        }

        @Override
        public void afterTextChanged(Editable text) {
        }
    }

    public interface SizeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }
}
