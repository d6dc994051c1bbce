/*
 * Holds the server's app config in a volatile static; readers must handle null until it is set.
 */
package cn.com.elrotor.mobile.common.basicdata.appconfig;

/**
 * The app config that the server sent; null until it arrives.
 */
public final class AppConfigInstance {
    public static volatile Config config;

    private AppConfigInstance() {
    }

    public static class Config {
        /**
         * May be null, as it is a boxed Integer.
         */
        private Integer orgId;

        public Config(Integer orgId) {
            this.orgId = orgId;
        }

        public Integer getOrgId() {
            return orgId;
        }
    }
}
