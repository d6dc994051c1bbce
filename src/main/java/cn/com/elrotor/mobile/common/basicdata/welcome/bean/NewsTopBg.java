/*
 * Plain public fields with no logic. A reflection parser such as Gson maps keys by field name, so
 * the names, snake_case ones included, must match the JSON keys.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

/**
 * The news screen's top-bar config: image addresses and colours ("#rrggbb"); an empty field means
 * the bundled image or colour.
 */
public class NewsTopBg {
    public String icon;
    public String iconAndroid;
    public String iconHeadSearch;
    public String iconHeadColumn;
    public String iconHeadUser;
    public String bgAndroid;
    public String bg_android_nav;
    public String colorColumnTextNormal;
    public String colorColumnTextSelected;
    public String colorColumnTextUnderline;
    public String colorHeadAudioPlay;
    public String icon_head_news_paper;
    public String news_top_publish;
    public String news_top_publish_close;
}
