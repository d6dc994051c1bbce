/*
 * Stand-in for the Matomo Android SDK's TrackHelper (see Matomo.java): collects the visit and
 * screen variables of one screen hit.
 */
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {
    private final Map<Integer, String[]> visitVariables = new LinkedHashMap<>();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper visitVariables(int index, String name, String value) {
        visitVariables.put(index, new String[]{name, value});
        return this;
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    static String toJson(Map<Integer, String[]> variables) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<Integer, String[]> entry : variables.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            // Names and values go in unescaped, whereas Matomo's own custom variables go through
            // Android's JSON classes, which escape quotes.
            json.append('"').append(entry.getKey()).append("\":[\"").append(entry.getValue()[0]).append("\",\"")
                    .append(entry.getValue()[1]).append("\"]");
        }
        return json.append('}').toString();
    }

    public static class Screen {
        private final TrackHelper helper;
        private final String path;
        private final Map<Integer, String[]> variables = new LinkedHashMap<>();

        Screen(TrackHelper helper, String path) {
            this.helper = helper;
            this.path = path;
        }

        public Screen variable(int index, String name, String value) {
            variables.put(index, new String[]{name, value});
            return this;
        }

        /**
         * Builds the screen hit and hands it to the tracker.
         */
        public void with(Tracker tracker) {
            Map<String, String> hit = new LinkedHashMap<>();
            hit.put("url", tracker.getApplicationBaseUrl() + "/" + path);
            hit.put("action_name", path);
            hit.put("_cvar", toJson(helper.visitVariables));
            hit.put("cvar", toJson(variables));
            tracker.track(hit);
        }
    }
}
