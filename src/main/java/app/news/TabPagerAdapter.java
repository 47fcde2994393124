package app.news;

import androidx.fragment.app.Fragment;

import c.l.d.q;
import c.l.d.v;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends v {

    /**
     * The page count follows fragments alone. Titles are not read here.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>();
    public final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(q fm) {
        super(fm);
    }

    // Number of pages
    @Override
    public int c() {
        return fragments.size();
    }

}
