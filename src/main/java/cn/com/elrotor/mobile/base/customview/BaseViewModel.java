package cn.com.elrotor.mobile.base.customview;

/**
 * What a list item view shows.
 */
public class BaseViewModel {
}
