/*
 * Dialog offering the located city. The caller constructs it with the city column's index, then
 * calls setCityInfo before showing it; the fields set there are what the button handlers read.
 * Confirm either hands the city's column to the interface and posts a DingyueChangeEvent with its
 * classid, or, with no column, stores the city as the current selection and resets the page
 * position. Ignore records the city through setIgnoreCity.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Offers the located city: its column to subscribe at the city column's place, or, with no column,
 * the city as the selected one. Ignoring keeps the city from being offered again.
 */
public class CityDingyueDialog extends Dialog {
    /**
     * Zero-based position; the message shows it plus one, so index 2 appears as 3.
     */
    private final int cityColumnIndex;
    private final CityDingyueInterface cityDingyueInterface;
    private String city;
    private Dingyue_list cityColumn;
    private boolean needDingyue;

    public interface CityDingyueInterface {
        void addCityColumn(Dingyue_list cityColumn, boolean needDingyue);

        void resetPagePosition();
    }

    public CityDingyueDialog(Context context, int cityColumnIndex, CityDingyueInterface cityDingyueInterface) {
        super(context);
        this.cityColumnIndex = cityColumnIndex;
        this.cityDingyueInterface = cityDingyueInterface;
        setContentView(R.layout.dialog_city_dingyue);
        findViewById(R.id.btn_city_confirm).setOnClickListener(v -> confirm());
        findViewById(R.id.btn_city_ignore).setOnClickListener(v -> {
            // city is still null if setCityInfo was never called.
            SharedPreferencesTools.setIgnoreCity(getContext(), city);
            dismiss();
        });
    }

    /**
     * isShowCityAlbum only picks the message text. Which confirm branch runs depends on cityColumn
     * alone.
     */
    public void setCityInfo(String city, Dingyue_list cityColumn, boolean isShowCityAlbum, boolean needDingyue) {
        this.city = city;
        this.cityColumn = cityColumn;
        this.needDingyue = needDingyue;
        ((TextView) findViewById(R.id.tv_city_message)).setText(isShowCityAlbum
                ? getContext().getString(R.string.city_dingyue_add, city, cityColumnIndex + 1)
                : getContext().getString(R.string.city_dingyue_switch, city));
    }

    private void confirm() {
        if (cityColumn != null) {
            cityDingyueInterface.addCityColumn(cityColumn, needDingyue);
            // The event carries only the classid, after the interface has taken the column.
            RxBus.getDefault().post(new DingyueChangeEvent(cityColumn.getClassid()));
        } else {
            // Taken when no column exists for the city.
            SharedPreferencesTools.setCurSelectCity(getContext(), city);
            cityDingyueInterface.resetPagePosition();
        }
        dismiss();
    }
}
