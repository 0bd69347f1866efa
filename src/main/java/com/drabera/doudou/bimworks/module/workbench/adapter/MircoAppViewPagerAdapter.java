/*
 * Splits a flat item list into pages of nine, with each page backed by a MircoAppFragment served
 * to a ViewPager. The adapter keeps its own copy of the items with one extra new Object() appended
 * as the last entry. Each fragment gets a subList view of that copy. updateItems reuses existing
 * fragments, removes surplus ones through the FragmentManager or appends new ones, and then calls
 * notifyDataSetChanged. getItemPosition returns POSITION_NONE, so every page counts as changed on
 * refresh. saveState returns null, so the pager keeps no adapter state.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.drabera.doudou.bimworks.module.workbench.mircoapp.MircoAppFragment;

import java.util.ArrayList;
import java.util.List;

public class MircoAppViewPagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Holds the caller's items plus one trailing placeholder Object. Pages receive subList views
     * of this list, not copies.
     */
    private List<Object> items;
    /**
     * Page fragments in page order. Index i covers entries i*9 up to i*9+9.
     */
    private ArrayList<MircoAppFragment> fragments;
    private FragmentManager fragmentManager;


    public MircoAppViewPagerAdapter(FragmentManager fm, List<Object> items){
        super(fm);
        this.fragmentManager = fm;
        this.fragments = new ArrayList<>();
        this.items = new ArrayList<>();

        // A null or empty list builds no pages, so getCount is 0 until updateItems supplies items.
        buildFragments(items);
    }

    private void buildFragments(List<Object> items){
        if(items != null && items.size() > 0){
            this.items.clear();
            this.items.addAll(items);
            this.items.add(new Object());

            // 9 entries per page, the last page also holds the trailing placeholder
            int pageCount = (items.size() / 9) + 1;
            // Example: 20 items give pageCount 3 and a 21-entry list, sliced as [0,9), [9,18) and
            // [18,21). With 18 items, the last page [18,19) holds only the placeholder.
            for (int i = 0; i < pageCount; i++) {
                MircoAppFragment fragment = MircoAppFragment.newInstance(i);
                fragment.setItems(this.items.subList(i * 9,
                        i < pageCount - 1 ? i * 9 + 9
                                : this.items.size()));
                fragments.add(fragment);
            }
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * Once pages exist, items must not be null, because its size is read directly below.
     */
    public void updateItems(List<Object> items) {
        if (fragments.size() == 0) {
            buildFragments(items);
        } else {
            int pageCount = (items.size() / 9) + 1;
            if (fragments.size() >= pageCount) {
                // Surplus pages are removed from the highest index down so the remaining indices
                // stay valid. For example, 3 pages and 5 new items give pageCount 1, so pages 2
                // and then 1 are removed.
                for (int i = fragments.size() - 1; i >= pageCount; i--) {
                    removeFragment(fragments.get(i));
                    fragments.remove(i);
                }

                // The list is rebuilt only after trimming, and each kept fragment then gets its
                // new slice. The last page gets the remainder, including the placeholder.
                this.items.clear();
                this.items.addAll(items);
                this.items.add(new Object());
                for (int i = 0; i < pageCount; i++) {
                    MircoAppFragment fragment = fragments.get(i);
                    fragment.updateItems(this.items.subList(i * 9,
                            i < pageCount - 1 ? i * 9 + 9
                                    : this.items.size()));
                }
            } else {
                this.items.clear();
                this.items.addAll(items);
                this.items.add(new Object());
                // Here fragments.size() is less than pageCount, so every existing page is a full
                // nine-entry slice.
                for (int i = 0; i < fragments.size(); i++) {
                    MircoAppFragment fragment = fragments.get(i);
                    fragment.updateItems(this.items.subList(i * 9,
                            i < pageCount - 1 ? i * 9 + 9
                                    : this.items.size()));
                }

                // Pages from the old count up to pageCount are created new, and only the final one
                // takes the short remainder.
                for (int i = fragments.size(); i < pageCount; i++) {
                    MircoAppFragment fragment = MircoAppFragment.newInstance(i);
                    fragment.setItems(this.items.subList(i * 9,
                            i < pageCount - 1 ? i * 9 + 9
                                    : this.items.size()));
                    fragments.add(fragment);
                }
            }
        }

        // Combined with POSITION_NONE, this makes the pager rebuild every page.
        notifyDataSetChanged();
    }

    private void removeFragment(Fragment fragment) {
        if (fragment != null) {
            // commit schedules the removal and does not run it at once.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }


    @Override
    public int getItemPosition(Object object)   {
        return POSITION_NONE;
    }



    @Override
    public Parcelable saveState() {
        return null;
    }


}
