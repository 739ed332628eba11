// Stand-in for AndroidX ViewPager's PagerAdapter (not served here); see ViewPager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    ViewPager observer;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void notifyDataSetChanged() {
        if (observer != null) {
            // getItemPosition is never asked, so a page is replaced only when it falls out of
            // range.
            observer.populate();
        }
    }
}
