/*
 * Stand-in for the Matomo Android SDK's Tracker (see Matomo.java): completes each hit with the
 * site id and user id and hands it to its dispatcher.
 */
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final TrackerBuilder config;
    private final Dispatcher dispatcher = new Dispatcher();
    private String userId;

    Tracker(TrackerBuilder config) {
        this.config = config;
    }

    /**
     * Sets the user id sent with every hit.
     */
    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getApplicationBaseUrl() {
        return config.applicationBaseUrl;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void track(Map<String, String> hit) {
        hit.put("idsite", String.valueOf(config.siteId));
        if (userId != null) {
            hit.put("uid", userId);
        }
        dispatcher.submit(config.apiUrl, hit);
    }

    /**
     * Queues the hits for the API URL; this stand-in never sends them.
     */
    public static class Dispatcher {
        private final List<Map<String, String>> hits = new ArrayList<>();

        void submit(String apiUrl, Map<String, String> hit) {
            hits.add(hit);
        }

        public List<Map<String, String>> getHits() {
            return hits;
        }
    }
}
