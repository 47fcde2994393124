/*
 * Holds the pages of a tab pager as two parallel lists filled through addFragment, so index i in
 * each list belongs to the same tab.
 */
package app.news;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count follows fragments alone. Titles only name the tabs.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Must stay the same length and order as fragments; adding to one list directly shifts every
     * later title onto the wrong page.
     */
    public final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no matching title throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    /**
     * Appends both at the same index, which keeps the lists paired.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

}
