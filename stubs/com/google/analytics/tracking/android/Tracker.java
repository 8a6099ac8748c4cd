// Stand-in for Google Analytics v3's Tracker (not served by any registry reached here): it keeps
// the fields set on it and logs each hit, with those fields, instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<String, String>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        Log.i("GAv3", "hit " + hit);
    }
}
