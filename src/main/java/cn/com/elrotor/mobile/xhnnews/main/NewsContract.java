/*
 * Declares the two callbacks through which NewsPresenter hands the news screen its top background
 * and its campaign.
 */
package cn.com.elrotor.mobile.xhnnews.main;

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.beans.Huodong;

public interface NewsContract {
    interface View {
        void applyTopBackground(NewsTopBg newsTopConfig);

        void showHuodong(Huodong huodong);
    }
}
