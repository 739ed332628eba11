/*
 * Styles a toolbar holding ten number keys, a menu button and a close button, switching every
 * background and icon between two schemes by the keyboard's alternate-style flag. The public
 * constructor gathers thirteen tagged views. The private one passes three of them to the
 * superclass, keeps the ten keys in its own fields and clears tags, then invalidateAll sets the
 * dirty word and requests a rebind. executeBindings consumes that word under the lock and, if bit
 * 1 is set, reapplies all drawables and the toolbar color. The keys and the menu button share one
 * background resource pair.
 */
package com.selroza.dns.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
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
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class NumberKeypadBinding extends KeyboardToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set at creation; the constructor overwrites this with 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * The ten key views are held here rather than in the superclass; numberKey1 through
     * numberKey10 are assigned from scattered binding indexes in the constructor.
     */
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey1;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey10;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey2;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey3;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey4;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey5;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey6;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey7;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey8;
    private final com.selroza.generalKeyboard.views.NumberKeyView numberKey9;

    public NumberKeypadBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots, one per tagged view: the ten keys plus the three views handed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swapping the flags out under the lock lets a concurrent invalidateAll set a fresh bit
        // that triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 1 is the value invalidateAll assigns, so this check gates the whole restyle.
        if ((dirtyFlags & 1) != 0) {
            if (KeyboardModeUtil.isAlternateStyle()) {
                dirtyFlags |= 4 | 16 | 64 | 256 | 1024 | 4096 | 16384 | 65536 | 262144 | 1048576 | 4194304 | 16777216 | 67108864 | 268435456;
            } else {
                dirtyFlags |= 2 | 8 | 32 | 128 | 512 | 2048 | 8192 | 32768 | 131072 | 524288 | 2097152 | 8388608 | 33554432 | 134217728 ;
            }
        }
        if ((dirtyFlags & 1) != 0) {
            // The close button gets only an icon change; its background is left as inflated.
            ImageButton imageButton = this.closeButton;
            Context context = imageButton.getContext();
            int i = KeyboardModeUtil.isAlternateStyle() ? ColorResIds.toolbarCloseIconAlt : ColorResIds.toolbarCloseIcon;
            ImageViewBindingAdapter.setImageDrawable(imageButton, AppCompatResources.getDrawable(context, i));
            LinearLayout linearLayout = this.toolbarLayout;
            // The toolbar background is a color value wrapped as a drawable, not a drawable
            // resource.
            int argb = ViewDataBinding.getColorFromResource(linearLayout,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.toolbarBackgroundAlt : ColorIds.toolbarBackground);
            ViewBindingAdapter.setBackground(linearLayout, Converters.convertColorToDrawable(argb));
            // Each key repeats the same pattern: load the key background drawable with that key's
            // own context, picked by the style flag at the moment of the call.
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView = this.numberKey1;
            ViewBindingAdapter.setBackground(numberKeyView, AppCompatResources.getDrawable(numberKeyView.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView2 = this.numberKey2;
            ViewBindingAdapter.setBackground(numberKeyView2, AppCompatResources.getDrawable(numberKeyView2.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView3 = this.numberKey3;
            ViewBindingAdapter.setBackground(numberKeyView3, AppCompatResources.getDrawable(numberKeyView3.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView4 = this.numberKey4;
            ViewBindingAdapter.setBackground(numberKeyView4, AppCompatResources.getDrawable(numberKeyView4.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView5 = this.numberKey5;
            ViewBindingAdapter.setBackground(numberKeyView5, AppCompatResources.getDrawable(numberKeyView5.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView6 = this.numberKey6;
            ViewBindingAdapter.setBackground(numberKeyView6, AppCompatResources.getDrawable(numberKeyView6.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView7 = this.numberKey7;
            ViewBindingAdapter.setBackground(numberKeyView7, AppCompatResources.getDrawable(numberKeyView7.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView8 = this.numberKey8;
            ViewBindingAdapter.setBackground(numberKeyView8, AppCompatResources.getDrawable(numberKeyView8.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView9 = this.numberKey9;
            ViewBindingAdapter.setBackground(numberKeyView9, AppCompatResources.getDrawable(numberKeyView9.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            com.selroza.generalKeyboard.views.NumberKeyView numberKeyView10 = this.numberKey10;
            ViewBindingAdapter.setBackground(numberKeyView10, AppCompatResources.getDrawable(numberKeyView10.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            // The menu button shares the keys' background pair and also gets its own icon pair
            // below.
            ImageButton imageButton1 = this.menuButton;
            ViewBindingAdapter.setBackground(imageButton1, AppCompatResources.getDrawable(imageButton1.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.keyBackgroundAlt : ColorResIds.keyBackground));
            ImageButton imageButton2 = this.menuButton;
            // The icon and the background of the menu button are chosen separately but from the
            // same style flag.
            ImageViewBindingAdapter.setImageDrawable(imageButton2, AppCompatResources.getDrawable(imageButton2.getContext(),
                    KeyboardModeUtil.isAlternateStyle() ? ColorResIds.menuIconAlt : ColorResIds.menuIcon));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 marks the whole view tree for restyling; requestRebind then schedules
            // the pass.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private NumberKeypadBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The superclass receives indexes 12, 0 and 10 in its parameter order; the remaining ten
        // indexes are keys.
        super(bindingComponent, root, 0, (ImageButton) bindings[12], (LinearLayout) bindings[0],
                (ImageButton) bindings[10]
        );
        this.closeButton.setTag(null);
        this.toolbarLayout.setTag(null);
        // Key indexes are not in key order: numberKey1 is index 1, numberKey2 is index 11, and
        // numberKey3 through numberKey10 are indexes 2 through 9. Reordering the tagged views
        // would change which view each field holds.
        this.numberKey1 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[1];
        this.numberKey1.setTag(null);
        this.numberKey2 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[11];
        this.numberKey2.setTag(null);
        this.numberKey3 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[2];
        this.numberKey3.setTag(null);
        this.numberKey4 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[3];
        this.numberKey4.setTag(null);
        this.numberKey5 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[4];
        this.numberKey5.setTag(null);
        this.numberKey6 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[5];
        this.numberKey6.setTag(null);
        this.numberKey7 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[6];
        this.numberKey7.setTag(null);
        this.numberKey8 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[7];
        this.numberKey8.setTag(null);
        this.numberKey9 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[8];
        this.numberKey9.setTag(null);
        this.numberKey10 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[9];
        this.numberKey10.setTag(null);
        // Unlike every other captured view, the menu button's tag is set to the string "X" instead
        // of cleared, so code reading that tag sees a non-null value.
        this.menuButton.setTag("X");
        // setRootTag links the root view to this binding so the binding can be looked up from the
        // view.
        setRootTag(root);
        // Runs last, after every field is assigned, because the rebind it requests reads all key
        // fields.
        this.invalidateAll();

    }
}
