package com.zensavia.sdk.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * String values by key, passed between the game and the SDK.
 */
public class CustomData {

    private final Map<String, String> data = new HashMap<>();

    public CustomData put(String key, String value) {
        data.put(key, value);
        return this;
    }

    public String getString(String key) {
        return data.get(key);
    }
}
