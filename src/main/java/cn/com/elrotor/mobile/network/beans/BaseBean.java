/*
 * Base for server replies parsed by Gson, where the JSON key message fills the field.
 */
package cn.com.elrotor.mobile.network.beans;

/**
 * What every server answer carries.
 */
public class BaseBean {
    public String message;
}
