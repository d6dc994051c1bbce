/*
 * Stand-in for the Matomo Android SDK's TrackerBuilder (see Matomo.java).
 */
package org.matomo.sdk;

public class TrackerBuilder {
    final String apiUrl;
    final int siteId;
    String applicationBaseUrl;

    public TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    /**
     * Sets the application base URL that the screen paths are put under.
     */
    public TrackerBuilder setApplicationBaseUrl(String applicationBaseUrl) {
        this.applicationBaseUrl = applicationBaseUrl;
        return this;
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(this);
    }
}
