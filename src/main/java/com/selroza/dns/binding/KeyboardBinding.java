/*
 * Applies day or night styling to a keyboard panel's views through the androidx data binding
 * runtime. The public constructor has mapBindings fill a 22-slot view array, and the private
 * constructor takes the four styled buttons, the root layout and sixteen key views out of it,
 * clears their tags and marks the binding dirty. invalidateAll sets bit 1 of dirtyFlags and
 * requests a rebind. When the runtime then calls executeBindings, it takes and clears the flags
 * under a lock and, if bit 1 is set, picks backgrounds, text colours and the icon image from
 * KeyboardModeUtil.isNightMode(). hasPendingBindings reports whether that pass is still owed.
 */
package com.selroza.dns.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;
import com.selroza.generalKeyboard.views.TotalKeyView;

/**
 * Every value bound here comes from the static night-mode check rather than from a bound variable,
 * so a theme change only reaches the views after invalidateAll triggers another executeBindings
 * pass.
 */
public class KeyboardBinding extends KeyboardPanelBindingBase {
    /**
     * The panel has no included layouts, so mapBindings gets null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array;
     * keyboard_button lands in slot 21, the last of the 22.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits, guarded by this object's monitor; bit 1 (value 1) is what decides whether
     * executeBindings restyles the views, and invalidateAll writes exactly that value.
     */
    private long dirtyFlags;
    /**
     * Root of the panel, taken from slot 0; its background is a plain colour rather than a
     * drawable resource.
     */
    private final LinearLayout keyboardLayout;
    /**
     * All sixteen key views get the same key background. Their numbers do not follow slot order:
     * keyView1 is slot 1, keyView9 to keyView16 are slots 2 to 9, keyView2 to keyView4 are slots
     * 10 to 12, and keyView5 to keyView8 are slots 14 to 17.
     */
    private final TotalKeyView keyView1;
    private final TotalKeyView keyView10;
    private final TotalKeyView keyView11;
    private final TotalKeyView keyView12;
    private final TotalKeyView keyView13;
    private final TotalKeyView keyView14;
    private final TotalKeyView keyView15;
    private final TotalKeyView keyView16;
    private final TotalKeyView keyView2;
    private final TotalKeyView keyView3;
    private final TotalKeyView keyView4;
    private final TotalKeyView keyView5;
    private final TotalKeyView keyView6;
    private final TotalKeyView keyView7;
    private final TotalKeyView keyView8;
    private final TotalKeyView keyView9;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 21 must match the index cast to Button in the private constructor's super call;
        // changing one without the other hands the base class the wrong view.
        sViewsWithIds.put(ViewIdResIds.keyboard_button, 21);
    }

    /**
     * For an already inflated view: mapBindings walks the tree and fills a 22-entry array (slots 0
     * to 21) from the layout's binding tags plus sViewsWithIds, and the private constructor
     * unpacks that array.
     */
    public KeyboardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Each themed view goes through the same three steps: choose the night or day resource id,
     * resolve it against that view's own context, then apply it.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        Context context;
        Button button;
        LinearLayout linearLayout2;
        int drawableId;
        int colorId;
        long modeFlags;
        long flags;
        // Copying and clearing the flags in one locked step means an invalidateAll that arrives
        // during this pass sets bit 1 again and is served by the next pass, instead of being wiped
        // at the end of this one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 1) != 0) {
            if (KeyboardModeUtil.isNightMode()) {
                flags = flags | 4 | 16 | 64 | 256 | 1024 | 4096 | 16384 | 65536 | 262144 | 1048576 | 4194304 | 16777216 | 67108864 | 268435456 | 1073741824 | 4294967296L | 17179869184L | 68719476736L | 274877906944L | 1099511627776L | 4398046511104L | 17592186044416L | 70368744177664L | 281474976710656L;
                modeFlags = 1125899906842624L;
            } else {
                flags = flags | 2 | 8 | 32 | 128 | 512 | 2048 | 8192 | 32768 | 131072 | 524288 | 2097152 | 8388608 | 33554432 | 134217728 | 536870912 | 2147483648L | 8589934592L | 34359738368L | 137438953472L | 549755813888L | 2199023255552L | 8796093022208L | 35184372088832L | 140737488355328L;
                modeFlags = 562949953421312L;
            }
            flags |= modeFlags;
        }
        // Worked case: after invalidateAll the snapshot is 1, so 1 & 1 is nonzero and every view
        // below is restyled; a snapshot of 0 skips the whole block and the views keep their
        // current look.
        if ((flags & 1) != 0) {
            // The primary, secondary and tertiary buttons each get the function key background
            // plus the function key text colour. The icon button gets the same background plus an
            // icon image in place of a text colour.
            Button button2 = this.primaryButton;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.primaryButton.getContext();
                drawableId = ColorResIds.function_key_bg_night;
            } else {
                context = this.primaryButton.getContext();
                drawableId = ColorResIds.function_key_bg_day;
            }
            // AppCompatResources.getDrawable resolves the id through the button's context, so the
            // drawable follows that context's resources and theme; the adapter then sets it as the
            // view background.
            ViewBindingAdapter.setBackground(button2, AppCompatResources.getDrawable(context, drawableId));
            Button button3 = this.primaryButton;
            if (KeyboardModeUtil.isNightMode()) {
                button = this.primaryButton;
                colorId = ColorIds.function_key_text_night;
            } else {
                button = this.primaryButton;
                colorId = ColorIds.function_key_text_day;
            }
            // getColorFromResource turns the colour resource id into a colour int through the
            // given view's context, because setTextColor needs the resolved value, not the id.
            button3.setTextColor(getColorFromResource(button, colorId));
            Button button4 = this.secondaryButton;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.secondaryButton.getContext();
                drawableId = ColorResIds.function_key_bg_night;
            } else {
                context = this.secondaryButton.getContext();
                drawableId = ColorResIds.function_key_bg_day;
            }
            ViewBindingAdapter.setBackground(button4, AppCompatResources.getDrawable(context, drawableId));
            Button button5 = this.secondaryButton;
            if (KeyboardModeUtil.isNightMode()) {
                button = this.secondaryButton;
                colorId = ColorIds.function_key_text_night;
            } else {
                button = this.secondaryButton;
                colorId = ColorIds.function_key_text_day;
            }
            button5.setTextColor(getColorFromResource(button, colorId));
            ImageButton imageButton = this.iconButton;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.iconButton.getContext();
                drawableId = ColorResIds.function_key_bg_night;
            } else {
                context = this.iconButton.getContext();
                drawableId = ColorResIds.function_key_bg_day;
            }
            ViewBindingAdapter.setBackground(imageButton, AppCompatResources.getDrawable(context, drawableId));
            ImageButton imageButton2 = this.iconButton;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.iconButton.getContext();
                drawableId = ColorResIds.icon_key_night;
            } else {
                context = this.iconButton.getContext();
                drawableId = ColorResIds.icon_key_day;
            }
            // The icon button's foreground image changes along with its background, so both switch
            // together between day and night.
            ImageViewBindingAdapter.setImageDrawable(imageButton2, AppCompatResources.getDrawable(context, drawableId));
            Button button6 = this.tertiaryButton;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.tertiaryButton.getContext();
                drawableId = ColorResIds.function_key_bg_night;
            } else {
                context = this.tertiaryButton.getContext();
                drawableId = ColorResIds.function_key_bg_day;
            }
            ViewBindingAdapter.setBackground(button6, AppCompatResources.getDrawable(context, drawableId));
            Button button7 = this.tertiaryButton;
            if (KeyboardModeUtil.isNightMode()) {
                button = this.tertiaryButton;
                colorId = ColorIds.function_key_text_night;
            } else {
                button = this.tertiaryButton;
                colorId = ColorIds.function_key_text_day;
            }
            button7.setTextColor(getColorFromResource(button, colorId));
            // The root layout's colour resource is wrapped into a drawable by
            // Converters.convertColorToDrawable, unlike the buttons and keys, which use drawable
            // resources directly.
            LinearLayout linearLayout = this.keyboardLayout;
            if (KeyboardModeUtil.isNightMode()) {
                linearLayout2 = this.keyboardLayout;
                colorId = ColorIds.keyboard_bg_night;
            } else {
                linearLayout2 = this.keyboardLayout;
                colorId = ColorIds.keyboard_bg_day;
            }
            ViewBindingAdapter.setBackground(linearLayout, Converters.convertColorToDrawable(getColorFromResource(linearLayout2, colorId)));
            // Keys 1 to 16 repeat one pattern: the key background for the current mode, resolved
            // through each key's own context. Adding a key means a new field, a slot in the
            // private constructor and a block here.
            TotalKeyView totalKeyView = this.keyView1;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView1.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView1.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView2 = this.keyView2;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView2.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView2.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView2, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView3 = this.keyView3;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView3.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView3.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView3, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView4 = this.keyView4;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView4.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView4.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView4, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView5 = this.keyView5;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView5.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView5.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView5, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView6 = this.keyView6;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView6.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView6.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView6, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView7 = this.keyView7;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView7.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView7.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView7, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView8 = this.keyView8;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView8.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView8.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView8, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView9 = this.keyView9;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView9.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView9.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView9, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView10 = this.keyView10;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView10.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView10.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView10, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView11 = this.keyView11;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView11.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView11.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView11, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView12 = this.keyView12;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView12.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView12.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView12, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView13 = this.keyView13;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView13.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView13.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView13, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView14 = this.keyView14;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView14.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView14.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView14, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView15 = this.keyView15;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView15.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView15.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            ViewBindingAdapter.setBackground(totalKeyView15, AppCompatResources.getDrawable(context, drawableId));
            TotalKeyView totalKeyView16 = this.keyView16;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.keyView16.getContext();
                drawableId = ColorResIds.key_bg_night;
            } else {
                context = this.keyView16.getContext();
                drawableId = ColorResIds.key_bg_day;
            }
            // Nothing in this pass writes dirtyFlags, so hasPendingBindings stays false until
            // invalidateAll runs again.
            ViewBindingAdapter.setBackground(totalKeyView16, AppCompatResources.getDrawable(context, drawableId));
        }
    }

    /**
     * Looks only at this binding's own flags. It is true from construction until the first
     * executeBindings, and again after each invalidateAll.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the flags with 1 rather than OR-ing them in, which is enough because bit 1 is the
     * only bit that triggers work. requestRebind is called outside the lock and schedules a pass
     * rather than restyling here.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Takes the array filled by mapBindings. The base class receives slots 20, 19, 18 and 13 as
     * the buttons styled here, plus slot 21 as a Button found only by its id.
     */
    private KeyboardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the count of observable fields this binding listens to; nothing here registers
        // any.
        super(bindingComponent, view, 0, (Button) bindings[20], (Button) bindings[19], (ImageButton) bindings[18], (Button) bindings[13], (Button) bindings[21]);
        // All bits are set while the views are wired up; invalidateAll at the end narrows this to
        // 1 and requests the first pass.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // leaving the tags free for other code. Slot 21 was found by id, so its tag is left alone.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.iconButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.keyboardLayout = (LinearLayout) bindings[0];
        this.keyboardLayout.setTag(null);
        this.keyView1 = (TotalKeyView) bindings[1];
        this.keyView1.setTag(null);
        this.keyView2 = (TotalKeyView) bindings[10];
        this.keyView2.setTag(null);
        this.keyView3 = (TotalKeyView) bindings[11];
        this.keyView3.setTag(null);
        this.keyView4 = (TotalKeyView) bindings[12];
        this.keyView4.setTag(null);
        this.keyView5 = (TotalKeyView) bindings[14];
        this.keyView5.setTag(null);
        this.keyView6 = (TotalKeyView) bindings[15];
        this.keyView6.setTag(null);
        this.keyView7 = (TotalKeyView) bindings[16];
        this.keyView7.setTag(null);
        this.keyView8 = (TotalKeyView) bindings[17];
        this.keyView8.setTag(null);
        this.keyView9 = (TotalKeyView) bindings[2];
        this.keyView9.setTag(null);
        this.keyView10 = (TotalKeyView) bindings[3];
        this.keyView10.setTag(null);
        this.keyView11 = (TotalKeyView) bindings[4];
        this.keyView11.setTag(null);
        this.keyView12 = (TotalKeyView) bindings[5];
        this.keyView12.setTag(null);
        this.keyView13 = (TotalKeyView) bindings[6];
        this.keyView13.setTag(null);
        this.keyView14 = (TotalKeyView) bindings[7];
        this.keyView14.setTag(null);
        this.keyView15 = (TotalKeyView) bindings[8];
        this.keyView15.setTag(null);
        this.keyView16 = (TotalKeyView) bindings[9];
        this.keyView16.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(view);
        // Without this call the flags would stay at -1, no rebind would be requested, and the
        // views would not get their first day or night styling.
        invalidateAll();
    }
}
