/*
 * Gson fills in the server's grouped column list: data holds Groups, and each Group has a title
 * and its Channels.
 */
package cn.com.elrotor.mobile.xhnnews.api.beans;

import cn.com.elrotor.mobile.network.beans.BaseBean;

import java.util.List;

/**
 * The columns the server offers, in groups; the first group holds the ones subscribed by default.
 */
public class DingyueListBean extends BaseBean {
    public List<Group> data;

    public static class Group {
        public String title;
        public List<Channel> data;
    }

    public static class Channel {
        /**
         * classid arrives as text here, while Dingyue_list keeps it as an int, so copying a
         * Channel over needs a parse.
         */
        public String classid;
        public String title;
        public String lbo;
        public String from;
        public String class_type;
        public String url;
    }
}
