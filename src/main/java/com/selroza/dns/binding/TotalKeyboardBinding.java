/*
 * Binds a keyboard layout of 26 key views, a root LinearLayout and five buttons to a dark or light
 * theme, chosen by KeyboardModeUtil.isDarkMode(). The public constructor collects the views into a
 * 32-slot array through mapBindings, and the private one casts each slot into a field and clears
 * its tag. It then calls invalidateAll, which sets dirty bit 0x1 and asks for a rebind. When the
 * library later runs executeBindings, it takes and clears the flags under the object lock and, if
 * bit 0x1 was set, reloads every background, icon and text color. The two long flag fields are the
 * only mutable state, and both are guarded by synchronized(this).
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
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
 * Extends ButtonBarBinding and inherits the button fields it styles (firstImageButton,
 * firstTextButton, secondimageButton, secondTextButton). The key views and root layout are held
 * here as private fields.
 */
public class TotalKeyboardBinding extends ButtonBarBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings fills no slot from an
     * included binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to a slot index for views that mapBindings must find by id rather than by
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id thirdButton lands in slot 31, the last index of the 32-slot array built
        // in the public constructor.
        sViewsWithIds.put(ViewIdResIds.thirdButton, 31);
    }
    /**
     * Dirty bit set for this binding; bit 0x1 means the whole theme must be reapplied. The initial
     * -1 is replaced with 0x1 by the constructor's call to invalidateAll, before any pass can read
     * it.
     */
    private long mDirtyFlags = -1L;
    /**
     * Cleared to 0 by both invalidateAll and executeBindings. hasPendingBindings counts any
     * non-zero value as pending work.
     */
    private long mPendingPropertyId = -1L;
    // views
    private final LinearLayout rootLayout;
    /**
     * Field names follow their slot in the bindings array. Slot 20 holds an ImageButton, not a key
     * view, so there is no keyView20 and the 26 keys fill slots 1 to 19 and 21 to 27.
     */
    private final TotalKeyView keyView1;
    private final TotalKeyView keyView10;
    private final TotalKeyView keyView11;
    private final TotalKeyView keyView12;
    private final TotalKeyView keyView13;
    private final TotalKeyView keyView14;
    private final TotalKeyView keyView15;
    private final TotalKeyView keyView16;
    private final TotalKeyView keyView17;
    private final TotalKeyView keyView18;
    private final TotalKeyView keyView19;
    private final TotalKeyView keyView2;
    private final TotalKeyView keyView21;
    private final TotalKeyView keyView22;
    private final TotalKeyView keyView23;
    private final TotalKeyView keyView24;
    private final TotalKeyView keyView25;
    private final TotalKeyView keyView26;
    private final TotalKeyView keyView27;
    private final TotalKeyView keyView3;
    private final TotalKeyView keyView4;
    private final TotalKeyView keyView5;
    private final TotalKeyView keyView6;
    private final TotalKeyView keyView7;
    private final TotalKeyView keyView8;
    private final TotalKeyView keyView9;

    /**
     * mapBindings walks the view tree under root and returns a 32-element array. It places each
     * tagged view at its tag's index and the thirdButton view at index 31 through sViewsWithIds.
     */
    public TotalKeyboardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the array from mapBindings and turns each slot into a typed field. A cast throws
     * ClassCastException if the layout puts a different view type in that slot.
     */
    private TotalKeyboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the five button views to ButtonBarBinding in the order slot 20, 29, 28, 30, 31.
        // The order must match the superclass constructor's parameters, not the slot numbers. The
        // 0 tells ViewDataBinding there are no observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.Button) bindings[29]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[31]
            );
        // Each setTag(null) clears the binding tag mapBindings matched on, freeing the view's tag
        // for other use. The view in slot 31 is matched by id, so it gets no such call.
        this.firstImageButton.setTag(null);
        this.firstTextButton.setTag(null);
        this.secondimageButton.setTag(null);
        this.secondTextButton.setTag(null);
        // Slot 0 is the layout root, whose background is later set from the keyboard background
        // color.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.keyView1 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[1];
        this.keyView1.setTag(null);
        this.keyView10 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[10];
        this.keyView10.setTag(null);
        this.keyView11 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[11];
        this.keyView11.setTag(null);
        this.keyView12 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[12];
        this.keyView12.setTag(null);
        this.keyView13 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[13];
        this.keyView13.setTag(null);
        this.keyView14 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[14];
        this.keyView14.setTag(null);
        this.keyView15 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[15];
        this.keyView15.setTag(null);
        this.keyView16 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[16];
        this.keyView16.setTag(null);
        this.keyView17 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[17];
        this.keyView17.setTag(null);
        this.keyView18 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[18];
        this.keyView18.setTag(null);
        this.keyView19 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[19];
        this.keyView19.setTag(null);
        this.keyView2 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[2];
        this.keyView2.setTag(null);
        this.keyView21 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[21];
        this.keyView21.setTag(null);
        this.keyView22 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[22];
        this.keyView22.setTag(null);
        this.keyView23 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[23];
        this.keyView23.setTag(null);
        this.keyView24 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[24];
        this.keyView24.setTag(null);
        this.keyView25 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[25];
        this.keyView25.setTag(null);
        this.keyView26 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[26];
        this.keyView26.setTag(null);
        this.keyView27 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[27];
        this.keyView27.setTag(null);
        this.keyView3 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[3];
        this.keyView3.setTag(null);
        this.keyView4 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[4];
        this.keyView4.setTag(null);
        this.keyView5 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[5];
        this.keyView5.setTag(null);
        this.keyView6 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[6];
        this.keyView6.setTag(null);
        this.keyView7 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[7];
        this.keyView7.setTag(null);
        this.keyView8 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[8];
        this.keyView8.setTag(null);
        this.keyView9 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[9];
        this.keyView9.setTag(null);
        // Registers this binding on the root view, so the library can find the binding from that
        // view later.
        setRootTag(root);
        // Must run after every field is assigned, because the rebind it schedules reads all of
        // them in executeBindings.
        invalidateAll();
    }

    /**
     * Marks everything dirty by setting mDirtyFlags to exactly 0x1 and clearing the pending id. It
     * then schedules executeBindings through requestRebind instead of applying the theme right
     * away.
     */
    @Override
    public void invalidateAll() {
        // Holds the object lock so a concurrent executeBindings cannot take the flags halfway
        // through the update.
        synchronized(this) {
                mDirtyFlags = 0x1L;
                mPendingPropertyId = 0L;
        }
        // Called outside the lock, so the scheduling work does not hold the lock while it runs.
        requestRebind();
    }

    /**
     * Reports work as pending while either flag field is non-zero. It returns false only after
     * executeBindings has cleared both.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mPendingPropertyId != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the theme in one pass. It snapshots the dirty flags, adds a light or dark bit for
     * each themed property, then sets backgrounds, icons and text colors on every button, the root
     * layout and all 26 key views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means an invalidateAll that arrives after this
            // point sets bit 0x1 again and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mPendingPropertyId = 0;
        }
        // mark the dark or light variant of every bound property
        if ((dirtyFlags & 0x1L) != 0) {
            // Worked example for dark mode: starting from 0x1, the even powers of two from 0x4 to
            // 0x4000000000000000 are added, giving 0x5555555555555555.
            if(KeyboardModeUtil.isDarkMode()) {
                dirtyFlags |= 0x4L;
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x4000L;
                dirtyFlags |= 0x10000L;
                dirtyFlags |= 0x40000L;
                dirtyFlags |= 0x100000L;
                dirtyFlags |= 0x400000L;
                dirtyFlags |= 0x1000000L;
                dirtyFlags |= 0x4000000L;
                dirtyFlags |= 0x10000000L;
                dirtyFlags |= 0x40000000L;
                dirtyFlags |= 0x100000000L;
                dirtyFlags |= 0x400000000L;
                dirtyFlags |= 0x1000000000L;
                dirtyFlags |= 0x4000000000L;
                dirtyFlags |= 0x10000000000L;
                dirtyFlags |= 0x40000000000L;
                dirtyFlags |= 0x100000000000L;
                dirtyFlags |= 0x400000000000L;
                dirtyFlags |= 0x1000000000000L;
                dirtyFlags |= 0x4000000000000L;
                dirtyFlags |= 0x10000000000000L;
                dirtyFlags |= 0x40000000000000L;
                dirtyFlags |= 0x100000000000000L;
                dirtyFlags |= 0x400000000000000L;
                dirtyFlags |= 0x1000000000000000L;
                dirtyFlags |= 0x4000000000000000L;
            } else {
                    // In light mode the odd powers of two from 0x2 to 0x8000000000000000 are added
                    // to 0x1, giving all 64 bits set, which is -1L.
                    dirtyFlags |= 0x2L;
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x8000000000L;
                    dirtyFlags |= 0x20000000000L;
                    dirtyFlags |= 0x80000000000L;
                    dirtyFlags |= 0x200000000000L;
                    dirtyFlags |= 0x800000000000L;
                    dirtyFlags |= 0x2000000000000L;
                    dirtyFlags |= 0x8000000000000L;
                    dirtyFlags |= 0x20000000000000L;
                    dirtyFlags |= 0x80000000000000L;
                    dirtyFlags |= 0x200000000000000L;
                    dirtyFlags |= 0x800000000000000L;
                    dirtyFlags |= 0x2000000000000000L;
                    // This is the sign bit of a long. Setting it with OR is well defined and only
                    // makes the local value negative.
                    dirtyFlags |= 0x8000000000000000L;
            }
        }

        // Every update below is gated on bit 0x1 alone. isDarkMode() is read again for each
        // property to choose the dark or light resource.
        if ((dirtyFlags & 0x1L) != 0) {
            // The first image button gets both a background and an icon drawable. Each is loaded
            // through AppCompatResources with the button's own context.
            ViewBindingAdapter.setBackground(this.firstImageButton, AppCompatResources.getDrawable(this.firstImageButton.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.firstImageButtonBgDark : ColorResIds.firstImageButtonBgLight));
            ImageViewBindingAdapter.setImageDrawable(this.firstImageButton, AppCompatResources.getDrawable(this.firstImageButton.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.firstImageButtonIconDark : ColorResIds.firstImageButtonIconLight));
            // getColorFromResource resolves the color resource against the view's context to an
            // int color, which setTextColor applies directly.
            this.firstTextButton.setTextColor(getColorFromResource(this.firstTextButton, KeyboardModeUtil.isDarkMode() ? ColorIds.buttonTextDark : ColorIds.buttonTextLight));
            ViewBindingAdapter.setBackground(this.firstTextButton, AppCompatResources.getDrawable(this.firstTextButton.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.buttonBgDark : ColorResIds.buttonBgLight));
            // The second image button uses the same button background pair as the two text
            // buttons, but its own icon pair.
            ViewBindingAdapter.setBackground(this.secondimageButton, AppCompatResources.getDrawable(this.secondimageButton.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.buttonBgDark : ColorResIds.buttonBgLight));
            ImageViewBindingAdapter.setImageDrawable(this.secondimageButton, AppCompatResources.getDrawable(this.secondimageButton.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.secondImageButtonIconDark : ColorResIds.secondImageButtonIconLight));
            this.secondTextButton.setTextColor(getColorFromResource(this.secondTextButton, KeyboardModeUtil.isDarkMode() ? ColorIds.buttonTextDark : ColorIds.buttonTextLight));
            ViewBindingAdapter.setBackground(this.secondTextButton, AppCompatResources.getDrawable(this.secondTextButton.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.buttonBgDark : ColorResIds.buttonBgLight));
            // The root takes a plain color rather than a drawable resource.
            // Converters.convertColorToDrawable wraps the resolved int in a drawable before it is
            // set as the background.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(getColorFromResource(this.rootLayout, KeyboardModeUtil.isDarkMode() ? ColorIds.keyboardBgDark : ColorIds.keyboardBgLight)));
            // All 26 key views use the same keyBgDark or keyBgLight pair. Each loads it separately
            // with its own context.
            ViewBindingAdapter.setBackground(this.keyView1, AppCompatResources.getDrawable(this.keyView1.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView10, AppCompatResources.getDrawable(this.keyView10.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView11, AppCompatResources.getDrawable(this.keyView11.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView12, AppCompatResources.getDrawable(this.keyView12.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView13, AppCompatResources.getDrawable(this.keyView13.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView14, AppCompatResources.getDrawable(this.keyView14.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView15, AppCompatResources.getDrawable(this.keyView15.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView16, AppCompatResources.getDrawable(this.keyView16.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView17, AppCompatResources.getDrawable(this.keyView17.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView18, AppCompatResources.getDrawable(this.keyView18.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView19, AppCompatResources.getDrawable(this.keyView19.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView2, AppCompatResources.getDrawable(this.keyView2.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView21, AppCompatResources.getDrawable(this.keyView21.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView22, AppCompatResources.getDrawable(this.keyView22.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView23, AppCompatResources.getDrawable(this.keyView23.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView24, AppCompatResources.getDrawable(this.keyView24.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView25, AppCompatResources.getDrawable(this.keyView25.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView26, AppCompatResources.getDrawable(this.keyView26.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView27, AppCompatResources.getDrawable(this.keyView27.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView3, AppCompatResources.getDrawable(this.keyView3.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView4, AppCompatResources.getDrawable(this.keyView4.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView5, AppCompatResources.getDrawable(this.keyView5.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView6, AppCompatResources.getDrawable(this.keyView6.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView7, AppCompatResources.getDrawable(this.keyView7.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            ViewBindingAdapter.setBackground(this.keyView8, AppCompatResources.getDrawable(this.keyView8.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
            // A new key view needs a field, a cast and setTag in the private constructor, and a
            // line in this block. Without the line here, it would never be themed.
            ViewBindingAdapter.setBackground(this.keyView9, AppCompatResources.getDrawable(this.keyView9.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.keyBgDark : ColorResIds.keyBgLight));
        }
    }
}
