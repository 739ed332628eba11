/*
 * Applies dark or light colors and drawables to a keyboard panel made of a root LinearLayout,
 * three buttons, an image button and 25 TotalKeyView keys. The public constructor maps the
 * inflated view tree into a 30-slot array. The private constructor casts those slots into fields,
 * clears their binding tags and calls invalidateAll. invalidateAll sets the value-1 dirty bit and
 * requests a rebind. executeBindings later takes and clears both flag words under the instance
 * lock and, when that bit was set, restyles every view, asking KeyboardModeUtil.isDarkMode() once
 * per view. hasPendingBindings reports whether either flag word is nonzero.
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
 * Binds the keyboard panel: three buttons, an image button, the background layout and 25 key
 * views. All of them take dark or light resources from KeyboardModeUtil.isDarkMode() on a full
 * invalidation.
 */
public class KeyboardPanelLayoutBinding extends PanelButtonsBinding  {
    /**
     * Shared by all instances and set once in the static block. It is null here because the panel
     * has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps a view id to its slot index, so mapBindings can place views that carry an id rather
     * than a binding tag. It holds a single entry.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Pending-work bits, read and written only inside synchronized(this). The constructor starts
     * it at -1, invalidateAll sets it to exactly 1 and executeBindings resets it to 0, so the
     * value-1 bit is what marks a full rebind.
     */
    private long dirtyFlags;
    /**
     * A second flag word that hasPendingBindings checks. In this class it is only ever set to -1
     * in the constructor and to 0 in invalidateAll and executeBindings.
     */
    private long extraDirtyFlags;
    /**
     * The root view from slot 0. Its background is a plain color converted into a drawable, not a
     * loaded drawable resource.
     */
    private final LinearLayout keyboardLayout;
    /**
     * Each key field is final and assigned exactly once in the private constructor, from a slot
     * whose index does not follow the key's number.
     */
    private final TotalKeyView totalKey1;
    private final TotalKeyView totalKey2;
    private final TotalKeyView totalKey3;
    private final TotalKeyView totalKey4;
    private final TotalKeyView totalKey5;
    private final TotalKeyView totalKey6;
    private final TotalKeyView totalKey7;
    private final TotalKeyView totalKey8;
    private final TotalKeyView totalKey9;
    private final TotalKeyView totalKey10;
    private final TotalKeyView totalKey11;
    private final TotalKeyView totalKey12;
    private final TotalKeyView totalKey13;
    private final TotalKeyView totalKey14;
    private final TotalKeyView totalKey15;
    private final TotalKeyView totalKey16;
    private final TotalKeyView totalKey17;
    private final TotalKeyView totalKey18;
    private final TotalKeyView totalKey19;
    private final TotalKeyView totalKey20;
    private final TotalKeyView totalKey21;
    private final TotalKeyView totalKey22;
    private final TotalKeyView totalKey23;
    private final TotalKeyView totalKey24;
    private final TotalKeyView totalKey25;

    /**
     * mapBindings runs inside the this(...) argument because Java requires the delegating call to
     * come first. The 30-element array it returns is what the private constructor casts into
     * fields.
     */
    public KeyboardPanelLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // Thirty slots: 0 is the root layout, 1 to 25 are the keys, 26 is the image button, 27 and
        // 28 are buttons, and 29 is the action button found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 30, includes, viewsWithIds));
    }

    /**
     * Runs after requestRebind schedules a pass. It reads no bound variables, so its only inputs
     * are the snapshot of dirtyFlags and KeyboardModeUtil.isDarkMode().
     */
    @Override
    protected void executeBindings() {
        // A local copy, so the rest of the pass works from a stable value even if invalidateAll
        // changes the field on another thread meanwhile.
        long dirty;
        // Reused for every view. Each mode branch overwrites it before the matching resource call,
        // so an id left from the previous view is never applied.
        int resId;
        // Both flag words are taken and cleared under the lock. Anything marked after this point
        // waits for the next pass.
        synchronized(this) {
            // Only dirtyFlags is copied. extraDirtyFlags is cleared without being read.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
            this.extraDirtyFlags = 0L;
        }

        // Mark the mode-dependent expressions as dirty.
        if (((dirty & 1L) != 0L) && ((dirty & 1L) != 0L)) {
            // Worked values when dirty is 1: dark mode gives 1 | 0x5555555555555554 =
            // 0x5555555555555555, and light mode gives 1 | 0xAAAAAAAAAAAAAAAA =
            // 0xAAAAAAAAAAAAAAAB.
            long modeFlags;
            if (KeyboardModeUtil.isDarkMode()) {
                // Dark mode sets every even bit from 2 to 62, which is 31 bits.
                modeFlags = 4L | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L
                        | 0x400000L | 0x1000000L | 0x4000000L | 0x10000000L | 0x40000000L | 0x100000000L | 0x400000000L
                        | 0x1000000000L | 0x4000000000L | 0x10000000000L | 0x40000000000L | 0x100000000000L
                        | 0x400000000000L | 0x1000000000000L | 0x4000000000000L | 0x10000000000000L | 0x40000000000000L
                        | 0x100000000000000L | 0x400000000000000L | 0x1000000000000000L | 0x4000000000000000L;
            } else {
                // Light mode sets every odd bit from 1 to 63, and bit 63 is Long.MIN_VALUE. With
                // bit 0 kept for invalidate-all, the two masks fill the whole long.
                modeFlags = 2L | 8L | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L
                        | 0x200000L | 0x800000L | 0x2000000L | 0x8000000L | 0x20000000L | 0x80000000L | 0x200000000L
                        | 0x800000000L | 0x2000000000L | 0x8000000000L | 0x20000000000L | 0x80000000000L
                        | 0x200000000000L | 0x800000000000L | 0x2000000000000L | 0x8000000000000L | 0x20000000000000L
                        | 0x80000000000000L | 0x200000000000000L | 0x800000000000000L | 0x2000000000000000L
                        | Long.MIN_VALUE;
            }

            // The OR keeps the value-1 bit, so the restyling branch below still runs after the
            // mode bits are added.
            dirty |= modeFlags;
        }

        // Everything below runs only when bit 1 is set. isDarkMode() is called again for each
        // view, so the views agree only if the mode does not change during the pass.
        if ((dirty & 1L) != 0L) {
            // button and context hold the view whose resources resolve each id. In every branch
            // they point at the same view that is being styled.
            Button button;
            if (KeyboardModeUtil.isDarkMode()) {
                button = this.firstButton;
                resId = ColorIds.buttonTextColorDark;
            } else {
                button = this.firstButton;
                resId = ColorIds.buttonTextColorLight;
            }

            // ColorIds entries are read as colors through getColorFromResource. ColorResIds
            // entries are loaded as drawables through AppCompatResources.getDrawable. Each id must
            // be of the kind its call expects.
            this.firstButton.setTextColor(ViewDataBinding.getColorFromResource(button, resId));
            // The drawable is loaded through the button's own context, so it resolves against that
            // view's theme.
            Button firstButtonView = this.firstButton;
            Context context;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.firstButton.getContext();
                resId = ColorResIds.buttonBackgroundDark;
            } else {
                context = this.firstButton.getContext();
                resId = ColorResIds.buttonBackgroundLight;
            }

            // Text color and background are set in separate steps, and each step makes its own
            // isDarkMode() call.
            ViewBindingAdapter.setBackground(firstButtonView, AppCompatResources.getDrawable(context, resId));
            // The image button gets two mode-dependent drawables, a background and its image, and
            // each is chosen separately.
            ImageButton iconButtonView = this.imageButton;
            // The image button gets the same background ids as firstButton and thirdButton, so all
            // three button faces match in either mode.
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.imageButton.getContext();
                resId = ColorResIds.buttonBackgroundDark;
            } else {
                context = this.imageButton.getContext();
                resId = ColorResIds.buttonBackgroundLight;
            }

            ViewBindingAdapter.setBackground(iconButtonView, AppCompatResources.getDrawable(context, resId));
            // This reassigns the same image button. The second step targets its image rather than
            // its background.
            iconButtonView = this.imageButton;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.imageButton.getContext();
                resId = ColorResIds.iconButtonImageDark;
            } else {
                context = this.imageButton.getContext();
                resId = ColorResIds.iconButtonImageLight;
            }

            ImageViewBindingAdapter.setImageDrawable(iconButtonView, AppCompatResources.getDrawable(context, resId));
            // thirdButton repeats firstButton's two steps with the same text color and background
            // ids.
            Button thirdButtonView = this.thirdButton;
            if (KeyboardModeUtil.isDarkMode()) {
                button = this.thirdButton;
                resId = ColorIds.buttonTextColorDark;
            } else {
                button = this.thirdButton;
                resId = ColorIds.buttonTextColorLight;
            }

            // getColorFromResource turns the id into a packed color int through the given view's
            // resources, and setTextColor takes that int directly.
            this.thirdButton.setTextColor(ViewDataBinding.getColorFromResource(button, resId));
            thirdButtonView = this.thirdButton;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.thirdButton.getContext();
                resId = ColorResIds.buttonBackgroundDark;
            } else {
                context = this.thirdButton.getContext();
                resId = ColorResIds.buttonBackgroundLight;
            }

            ViewBindingAdapter.setBackground(thirdButtonView, AppCompatResources.getDrawable(context, resId));
            // Unlike the buttons, the root uses a ColorIds entry, so it goes through
            // getColorFromResource and Converters instead of AppCompatResources.
            LinearLayout layout = this.keyboardLayout;
            // layout already holds keyboardLayout. Both arms assign it again and differ only in
            // resId.
            if (KeyboardModeUtil.isDarkMode()) {
                layout = this.keyboardLayout;
                resId = ColorIds.keyboardBackgroundDark;
            } else {
                layout = this.keyboardLayout;
                resId = ColorIds.keyboardBackgroundLight;
            }

            // The panel color is resolved first and then wrapped as a drawable, because
            // setBackground takes a Drawable, not a color int.
            ViewBindingAdapter.setBackground(layout, Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(layout, resId)));
            // All 25 keys get the same key background, and each one is loaded against that key's
            // own context.
            TotalKeyView keyView = this.totalKey1;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey1.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey1.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            // Each key block overwrites keyView, context and resId before using them and relies on
            // nothing from an earlier block, so any block can be moved or removed on its own.
            keyView = this.totalKey2;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey2.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey2.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey3;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey3.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey3.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey4;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey4.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey4.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey5;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey5.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey5.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey6;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey6.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey6.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey7;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey7.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey7.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey8;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey8.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey8.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey9;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey9.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey9.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey10;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey10.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey10.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey11;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey11.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey11.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey12;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey12.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey12.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey13;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey13.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey13.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey14;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey14.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey14.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey15;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey15.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey15.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey16;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey16.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey16.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey17;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey17.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey17.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey18;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey18.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey18.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey19;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey19.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey19.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey20;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey20.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey20.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey21;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey21.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey21.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey22;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey22.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey22.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey23;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey23.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey23.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            keyView = this.totalKey24;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey24.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey24.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
            // totalKey25 is the last key. Adding a key view needs a field, a slot cast in the
            // constructor, and a block like this one.
            keyView = this.totalKey25;
            if (KeyboardModeUtil.isDarkMode()) {
                context = this.totalKey25.getContext();
                resId = ColorResIds.keyBackgroundDark;
            } else {
                context = this.totalKey25.getContext();
                resId = ColorResIds.keyBackgroundLight;
            }

            // This binding has no included bindings, so the pass ends here without calling
            // executeBindingsOn.
            ViewBindingAdapter.setBackground(keyView, AppCompatResources.getDrawable(context, resId));
        }

    }

    /**
     * Right after construction this returns true, because invalidateAll leaves dirtyFlags at 1.
     * Once executeBindings has cleared both words it returns false until the next invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock is the same one executeBindings and invalidateAll take, so both words are read
        // as one consistent pair.
        synchronized(this) {
            // The binding is pending if either flag word has any bit set. This binding has no
            // included child to ask.
            if (this.dirtyFlags == 0L && this.extraDirtyFlags == 0L) {
                return false;
            }

            return true;
        }
    }

    /**
     * This assigns rather than ORs, so any earlier pending bits are replaced by the single
     * full-rebind bit.
     */
    @Override
    public void invalidateAll() {
        // Taking the lock here means executeBindings either sees the new value 1 or clears the
        // flags before this write, in which case the next pass picks the bit up.
        synchronized(this) {
            // Bit 1 alone is what executeBindings checks for a full rebind.
            this.dirtyFlags = 1L;
            this.extraDirtyFlags = 0L;
        }

        // This is called after the lock is released. requestRebind schedules the pass, and
        // executeBindings takes the lock itself.
        this.requestRebind();
    }

    static {
        // There are no included layouts. Only the action button is located by its id, and every
        // other bound view is located by its binding tag.
        includes = null;
        // Slot 29 is the highest of the 30 slots passed to mapBindings, so the one id-mapped view
        // sits after all the tagged views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIdResIds.actionButton, 29);
    }

    /**
     * Runs with the mapped array. Every cast must match the view type in the layout, or a
     * ClassCastException stops construction.
     */
    private KeyboardPanelLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The superclass receives, in this order, the Button at slot 27, the ImageButton at slot
        // 26, the action Button at slot 29 and the Button at slot 28.
        super(bindingComponent, view, 0, (Button) os[27], (ImageButton) os[26], (Button) os[29], (Button) os[28]);
        // Both words start all set, and invalidateAll below leaves them at 1 and 0.
        this.dirtyFlags = -1L;
        // Because extraDirtyFlags is also -1, hasPendingBindings would report true even before
        // invalidateAll runs.
        this.extraDirtyFlags = -1L;
        // The three button references come from the superclass fields that super(...) has just
        // set. The action button's tag is left alone because that view was found by id.
        this.firstButton.setTag(null);
        this.imageButton.setTag(null);
        this.thirdButton.setTag(null);
        // Slot 0 is the inflated root itself, cast to LinearLayout.
        this.keyboardLayout = (LinearLayout) os[0];
        this.keyboardLayout.setTag(null);
        // Key numbers do not follow slot numbers. totalKey1 is slot 1, totalKey2 to totalKey11 are
        // slots 10 to 19, and totalKey12 is slot 2. totalKey13 to totalKey18 are slots 20 to 25,
        // and totalKey19 to totalKey25 are slots 3 to 9.
        this.totalKey1 = (TotalKeyView) os[1];
        // The tag was needed only to find the view while mapping, so it is cleared once the view
        // is held in a field.
        this.totalKey1.setTag(null);
        // From here each key takes its slot and drops its tag in the same two-line pattern. A
        // wrong slot index would bind a different key to this field.
        this.totalKey2 = (TotalKeyView) os[10];
        this.totalKey2.setTag(null);
        this.totalKey3 = (TotalKeyView) os[11];
        this.totalKey3.setTag(null);
        this.totalKey4 = (TotalKeyView) os[12];
        this.totalKey4.setTag(null);
        this.totalKey5 = (TotalKeyView) os[13];
        this.totalKey5.setTag(null);
        this.totalKey6 = (TotalKeyView) os[14];
        this.totalKey6.setTag(null);
        this.totalKey7 = (TotalKeyView) os[15];
        this.totalKey7.setTag(null);
        this.totalKey8 = (TotalKeyView) os[16];
        this.totalKey8.setTag(null);
        this.totalKey9 = (TotalKeyView) os[17];
        this.totalKey9.setTag(null);
        this.totalKey10 = (TotalKeyView) os[18];
        this.totalKey10.setTag(null);
        this.totalKey11 = (TotalKeyView) os[19];
        this.totalKey11.setTag(null);
        this.totalKey12 = (TotalKeyView) os[2];
        this.totalKey12.setTag(null);
        this.totalKey13 = (TotalKeyView) os[20];
        this.totalKey13.setTag(null);
        this.totalKey14 = (TotalKeyView) os[21];
        this.totalKey14.setTag(null);
        this.totalKey15 = (TotalKeyView) os[22];
        this.totalKey15.setTag(null);
        this.totalKey16 = (TotalKeyView) os[23];
        this.totalKey16.setTag(null);
        this.totalKey17 = (TotalKeyView) os[24];
        this.totalKey17.setTag(null);
        this.totalKey18 = (TotalKeyView) os[25];
        this.totalKey18.setTag(null);
        this.totalKey19 = (TotalKeyView) os[3];
        this.totalKey19.setTag(null);
        this.totalKey20 = (TotalKeyView) os[4];
        this.totalKey20.setTag(null);
        this.totalKey21 = (TotalKeyView) os[5];
        this.totalKey21.setTag(null);
        this.totalKey22 = (TotalKeyView) os[6];
        this.totalKey22.setTag(null);
        this.totalKey23 = (TotalKeyView) os[7];
        this.totalKey23.setTag(null);
        this.totalKey24 = (TotalKeyView) os[8];
        this.totalKey24.setTag(null);
        this.totalKey25 = (TotalKeyView) os[9];
        this.totalKey25.setTag(null);
        // Records this binding on the root view once all fields are assigned.
        this.setRootTag(view);
        // This is called last, so the first rebind it requests finds every final field already
        // set.
        this.invalidateAll();
    }
}
