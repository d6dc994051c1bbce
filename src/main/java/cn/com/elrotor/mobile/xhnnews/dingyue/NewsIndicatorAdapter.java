/*
 * Backs a ViewPager with one page per column. It keeps the caller's list alongside a private
 * snapshot: the pager reads only the snapshot, which notifyDataSetChanged refreshes. Pages that
 * are currently instantiated are tracked by position so callers can reach them.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsCategoryFragment;

import java.util.ArrayList;

/**
 * One NewsCategoryFragment page a column: the columns of the given list as it was when last
 * notified.
 */
public class NewsIndicatorAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Dingyue_list> columns;
    private ArrayList<Dingyue_list> data;
    private final String title;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public NewsIndicatorAdapter(Context context, FragmentManager fragmentManager, ArrayList<Dingyue_list> data, String title) {
        super(fragmentManager);
        this.columns = data;
        // A copy, so that edits to the caller's list do not change getCount under the pager: with
        // 3 columns, adding a fourth through getData() still reports 3 until notifyDataSetChanged
        // is called.
        this.data = new ArrayList<>(data);
        this.title = title;
    }

    /**
     * The given list: a change to it shows once notifyDataSetChanged is called.
     */
    public ArrayList<Dingyue_list> getData() {
        return columns;
    }

    /**
     * The page shown at the position, or null.
     */
    public Fragment getPage(int position) {
        return pages.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The snapshot is taken before super because the pager reads getCount during the notify
        // and must see the new size.
        data = new ArrayList<>(columns);
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return NewsCategoryFragment.newInstance(data.get(position), title);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Limits pages to instantiated positions, so getPage returns null for a page the pager has
        // destroyed.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page is gone, so each notify destroys and
        // rebuilds all pages and picks up reordered or removed columns.
        return POSITION_NONE;
    }
}
