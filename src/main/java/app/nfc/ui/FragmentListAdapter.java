/*
 * Backs a pager with a caller-supplied fragment list; getItem returns each position's fragment and
 * getCount reports zero while the list is null or empty.
 */
package app.nfc.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    /**
     * Assign before paging; getItem has no null check, unlike getCount.
     */
    public List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if(fragments!=null && fragments.size()>0){
            return fragments.size();
        }else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Logs each destroyed position before the default destroy runs.
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }

}
