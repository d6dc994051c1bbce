/*
 * Lists the titles of the subscribed columns in a plain ListView, in the order
 * DingyueListModel.getColumnDingyue returns them. The list is read only in onCreate, so later
 * changes appear only when the screen is created again, and an empty result gives an empty list.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscribed columns.
 */
public class DingyueActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        for (Dingyue_list column : DingyueListModel.getColumnDingyue(this)) {
            titles.add(column.getTitle());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }
}
