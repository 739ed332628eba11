// Stand-in for AndroidX FragmentPagerAdapter (not served here): each page is a fragment whose view
// the pager shows.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getItem runs every time here, while the library reuses an earlier fragment for the
        // position and calls getItem only once.
        Fragment fragment = getItem(position);
        View view = fragmentManager.attach(fragment, container);
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment.view != null) {
            container.removeView(fragment.view);
        }
        fragmentManager.detach(fragment);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).view == view;
    }
}
