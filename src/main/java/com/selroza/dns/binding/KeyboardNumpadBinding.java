/*
 * Binds a numeric keypad, styling its ten digit keys, the back, delete and shift buttons and the
 * keypad container from theme resources chosen by KeyboardModeUtil.isAltMode(). The public
 * constructor maps seventeen views, fourteen by binding tag and three by view id. It passes six of
 * them to KeyboardActionBinding and keeps the rest in private fields. invalidateAll sets dirty bit
 * 1 and requests a rebind; executeBindings takes the flags under the lock and, when bit 1 is set,
 * reapplies every background and icon. The action button, keypad layout and content frame are held
 * but not styled here.
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.selroza.generalKeyboard.views.NumberKeyView;

public class KeyboardNumpadBinding extends com.selroza.dns.binding.KeyboardActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views located without a binding tag; it is filled in the
     * static block.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means a full rebind is due. The flags hold -1 during construction and 0 once
     * executeBindings has consumed them.
     */
    private long mDirtyFlags;
    private final LinearLayout keypadContainer;
    /**
     * Digit keys one to nine occupy slots 1 to 9 and key zero occupies slot 11; each is styled
     * with the shared key background.
     */
    private final NumberKeyView keyEight;
    private final NumberKeyView keyFive;
    private final NumberKeyView keyFour;
    private final NumberKeyView keyNine;
    private final NumberKeyView keyOne;
    private final NumberKeyView keySeven;
    private final NumberKeyView keySix;
    private final NumberKeyView keyThree;
    private final NumberKeyView keyTwo;
    private final NumberKeyView keyZero;

    public KeyboardNumpadBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root's tree into a 17-slot array: tagged views fill slots 0 to 13, and
        // the ids in sViewsWithIds fill slots 14 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private KeyboardNumpadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In its parameter order, the base class receives action (16), back (13), delete (12),
        // keypad layout (14), content frame (15) and shift (10).
        super(bindingComponent, root, 0, (Button) bindings[16], (ImageButton) bindings[13], (ImageButton) bindings[12], (LinearLayout) bindings[14], (FrameLayout) bindings[15], (ImageButton) bindings[10]);
        // Every bit is marked dirty until invalidateAll, at the end of the constructor, narrows
        // the flags to 1.
        mDirtyFlags = -1L;
        // Tags are cleared once each tagged view is held in a field; the id-found views in slots
        // 14 to 16 are left untouched.
        backButton.setTag(null);
        deleteButton.setTag(null);
        keypadContainer = (LinearLayout) bindings[0];
        keypadContainer.setTag(null);
        keyOne = (NumberKeyView) bindings[1];
        keyOne.setTag(null);
        keyZero = (NumberKeyView) bindings[11];
        keyZero.setTag(null);
        keyTwo = (NumberKeyView) bindings[2];
        keyTwo.setTag(null);
        keyThree = (NumberKeyView) bindings[3];
        keyThree.setTag(null);
        keyFour = (NumberKeyView) bindings[4];
        keyFour.setTag(null);
        keyFive = (NumberKeyView) bindings[5];
        keyFive.setTag(null);
        keySix = (NumberKeyView) bindings[6];
        keySix.setTag(null);
        keySeven = (NumberKeyView) bindings[7];
        keySeven.setTag(null);
        keyEight = (NumberKeyView) bindings[8];
        keyEight.setTag(null);
        keyNine = (NumberKeyView) bindings[9];
        keyNine.setTag(null);
        // Unlike the other tagged views, the shift button keeps a non-null string tag after
        // construction, so code that reads its tag sees that value.
        shiftButton.setTag("X");
        setRootTag(root);
        // Runs last so every field above is set before a rebind can read it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long l = 0;
        // The flags are copied and zeroed under the lock, so an invalidateAll arriving mid-binding
        // is kept for the next pass.
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = ((long)0);
        }
        // add the dirty bits of the theme variant in use to the local flags
        if ((l & (long)1) != (long)0) {
            // Alt mode adds the 17 even-exponent bits 2^2 through 2^34, and default mode adds the
            // 17 odd-exponent bits 2^1 through 2^33. The two sets never overlap, and neither
            // includes bit 1.
            if (KeyboardModeUtil.isAltMode()) {
                l = l | (long)4 | (long)16 | (long)64 | (long)256 | (long)1024 | (long)4096 | (long)16384 | (long)65536 | (long)262144 | (long)1048576 | (long)4194304 | (long)16777216 | (long)67108864 | (long)268435456 | (long)1073741824 | (long)4294967296L | (long)17179869184L;
            } else {
                l = l | (long)2 | (long)8 | (long)32 | (long)128 | (long)512 | (long)2048 | (long)8192 | (long)32768 | (long)131072 | (long)524288 | (long)2097152 | (long)8388608 | (long)33554432 | (long)134217728 | (long)536870912 | (long)2147483648L | (long)8589934592L;
            }
        }
        // Only bit 1 gates this block, so each pass after invalidateAll restyles all fourteen
        // themed views at once, calling isAltMode afresh for every property.
        if ((l & (long)1) != (long)0) {
            // Example: with isAltMode false, the back button gets backKeyBackground and the
            // backKeyIcon image, while delete, the digit keys and shift share keyBackground. When
            // it is true, each resource is swapped for its Alt counterpart.
            ViewBindingAdapter.setBackground(backButton, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(backButton.getContext(), ColorResIds.backKeyBackgroundAlt) : AppCompatResources.getDrawable(backButton.getContext(), ColorResIds.backKeyBackground));
            ImageViewBindingAdapter.setImageDrawable(backButton, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(backButton.getContext(), ColorResIds.backKeyIconAlt) : AppCompatResources.getDrawable(backButton.getContext(), ColorResIds.backKeyIcon));
            ViewBindingAdapter.setBackground(deleteButton, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(deleteButton.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(deleteButton.getContext(), ColorResIds.keyBackground));
            ImageViewBindingAdapter.setImageDrawable(deleteButton, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(deleteButton.getContext(), ColorResIds.deleteKeyIconAlt) : AppCompatResources.getDrawable(deleteButton.getContext(), ColorResIds.deleteKeyIcon));
            // The container takes a color rather than a drawable resource: the color is read from
            // the view's resources and wrapped in a ColorDrawable before being set as its
            // background.
            ViewBindingAdapter.setBackground(keypadContainer, Converters.convertColorToDrawable(getColorFromResource(keypadContainer, KeyboardModeUtil.isAltMode() ? ColorIds.keypadBackgroundAlt : ColorIds.keypadBackground)));
            // AppCompatResources loads each drawable through the key's own context, so that
            // context's theme applies to the resource.
            ViewBindingAdapter.setBackground(keyOne, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyOne.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyOne.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keyZero, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyZero.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyZero.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keyTwo, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyTwo.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyTwo.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keyThree, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyThree.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyThree.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keyFour, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyFour.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyFour.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keyFive, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyFive.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyFive.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keySix, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keySix.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keySix.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keySeven, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keySeven.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keySeven.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keyEight, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyEight.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyEight.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(keyNine, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(keyNine.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(keyNine.getContext(), ColorResIds.keyBackground));
            ViewBindingAdapter.setBackground(shiftButton, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(shiftButton.getContext(), ColorResIds.keyBackgroundAlt) : AppCompatResources.getDrawable(shiftButton.getContext(), ColorResIds.keyBackground));
            ImageViewBindingAdapter.setImageDrawable(shiftButton, KeyboardModeUtil.isAltMode() ? AppCompatResources.getDrawable(shiftButton.getContext(), ColorResIds.shiftKeyIconAlt) : AppCompatResources.getDrawable(shiftButton.getContext(), ColorResIds.shiftKeyIcon));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true whenever any bit is set, including the all-ones value from construction.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Setting exactly 1 replaces, rather than adds to, any pending bits; requestRebind then
        // asks the binding library to run executeBindings.
        synchronized (this) {
            mDirtyFlags = (long)1;
        }
        requestRebind();
    }

    static {
        sIncludes = null;
        // Three views without binding tags are found by id and placed in slots 14, 15 and 16,
        // matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIdResIds.keypadLayout, 14);
        sViewsWithIds.put(ViewIdResIds.contentFrame, 15);
        sViewsWithIds.put(ViewIdResIds.actionButton, 16);
    }
}
