// Stand-in for Google Analytics v3's MapBuilder (not served by any registry reached here): builds
// the parameters of an app view or an event hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> params = new HashMap<String, String>();

    /**
     * Private here, unlike Google Analytics v3, where set is public.
     */
    private MapBuilder set(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
                .set("&el", label).set("&ev", value);
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}
