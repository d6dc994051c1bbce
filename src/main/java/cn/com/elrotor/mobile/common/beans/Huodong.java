/*
 * Plain holder of a title, image and url, with no logic.
 */
package cn.com.elrotor.mobile.common.beans;

/**
 * The campaign that the news screen shows; no image means none.
 */
public class Huodong {
    public String title;
    public String image;
    public String url;
}
