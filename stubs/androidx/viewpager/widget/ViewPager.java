// Stand-in for AndroidX ViewPager (not served here): a small working replacement that keeps the
// pages within the offscreen limit of the current one and shows the current page, without swiping.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private final Map<Integer, Object> items = new HashMap<>();
    private int currentItem;
    private int offscreenPageLimit = 1;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (Map.Entry<Integer, Object> item : items.entrySet()) {
                this.adapter.destroyItem(this, item.getKey(), item.getValue());
            }
            items.clear();
            this.adapter.observer = null;
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.observer = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    /**
     * smoothScroll is ignored and there are no page change listeners, so switching is instant and
     * goes unannounced, unlike ViewPager.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) return;
        currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    void populate() {
        if (adapter == null) return;
        int count = adapter.getCount();
        for (Integer position : items.keySet().toArray(new Integer[0])) {
            if (position >= count || Math.abs(position - currentItem) > offscreenPageLimit) {
                adapter.destroyItem(this, position, items.remove(position));
            }
        }
        for (int position = Math.max(0, currentItem - offscreenPageLimit);
             position < count && position <= currentItem + offscreenPageLimit; position++) {
            if (!items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        Object current = items.get(currentItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hides every page except the current one with GONE, where ViewPager lays pages side
            // by side and scrolls between them.
            child.setVisibility(current != null && adapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }
}
