/*
 * Page for one news column. newInstance stores the column's fields in the arguments bundle, so a
 * recreated fragment still has them. The view shows only the column title, centred.
 */
package cn.com.elrotor.mobile.xhnnews.newslist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;

/**
 * A news column's page.
 */
public class NewsCategoryFragment extends Fragment {
    public static NewsCategoryFragment newInstance(Dingyue_list column, String screenTitle) {
        Bundle arguments = new Bundle();
        // classid, url and screen_title are stored, but only title is read in this class.
        arguments.putInt("classid", column.getClassid());
        arguments.putString("title", column.getTitle());
        arguments.putString("url", column.url);
        arguments.putString("screen_title", screenTitle);
        NewsCategoryFragment fragment = new NewsCategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        title.setText(requireArguments().getString("title"));
        return title;
    }
}
