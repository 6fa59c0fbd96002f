/*
 * Stand-in for the HTTP library com.lookballs.request, which no registry serves: the form fields
 * of a request, in the order they were put.
 */
package com.lookballs.request.mode;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
