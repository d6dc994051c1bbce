/*
 * Extends SmartTabLayout with colour-state tab titles and an optional bold title on the selected
 * page. Both setCustomTabView forms record textViewId, which updateTitleStyle uses to find each
 * tab's title. setViewPager moves its page listener from any earlier pager to the new one and
 * styles the current page at once.
 */
package cn.com.elrotor.mobile.base.widget.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * SmartTabLayout with tab text colours and a bold title on the selected tab.
 */
public class MySmartTabLayout extends SmartTabLayout {
    private int textViewId;
    private boolean changeTitleStyleEnable;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener titleStyleListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTitleStyle(position);
        }
    };

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.textViewId = textViewId;
        super.setCustomTabView(layoutResId, textViewId);
    }

    /**
     * Tabs from the layout, their titles in the normal colour and the selected one in its own.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int normalColor, int selectedColor) {
        this.textViewId = textViewId;
        // The selected state is listed first because a ColorStateList uses the first matching
        // state set; the empty set matches any tab.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
        // Calls SmartTabLayout's TabProvider form, so the two-int override above is not reached;
        // textViewId is recorded here instead.
        setCustomTabView((container, position, adapter) -> {
            View tab = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
            TextView title = tab.findViewById(textViewId);
            title.setText(adapter.getPageTitle(position));
            title.setTextColor(colors);
            return tab;
        });
    }

    public void setChangeTitleStyleEnable(boolean enable) {
        changeTitleStyleEnable = enable;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Removing the listener from the old pager stops that pager from restyling these tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(titleStyleListener);
        }
        this.viewPager = viewPager;
        super.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(titleStyleListener);
        // Styled right away because the page listener only hears later selections.
        updateTitleStyle(viewPager.getCurrentItem());
    }

    private void updateTitleStyle(int selected) {
        // setChangeTitleStyleEnable must be called before setViewPager for the first page to be
        // styled; later pages are styled when selected.
        if (!changeTitleStyleEnable || viewPager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View tab = getTabAt(i);
            TextView title = tab == null ? null : tab.findViewById(textViewId);
            if (title != null) {
                // Example: with three tabs and page 1 selected, tab 1 turns bold and tabs 0 and 2
                // turn normal.
                title.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
