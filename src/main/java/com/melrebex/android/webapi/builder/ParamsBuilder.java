/*
 * Collects a request's parameters in one map that build hands out. Subclasses add their own named
 * setters, and the self type T lets every setter return the subclass, so calls can be chained.
 */
package com.melrebex.android.webapi.builder;

import java.util.HashMap;

/**
 * A request's parameters: those that the request's path names fill it, the others go in its query.
 */
public class ParamsBuilder<T extends ParamsBuilder<T>> {
    private final HashMap<String, String> params = new HashMap<>();

    @SuppressWarnings("unchecked")
    protected T add(String name, String value) {
        // A repeated name overwrites the earlier value, so the last call wins.
        params.put(name, value);
        return (T) this;
    }

    /**
     * Path parameters go into the same map as the others.
     */
    public T addPathParam(String name, String value) {
        return add(name, value);
    }

    public T addPage(int page) {
        return add("page", String.valueOf(page));
    }

    public T addPerPage(int perPage) {
        return add("per_page", String.valueOf(perPage));
    }

    /**
     * Returns the live map, not a copy, so later adds still change it.
     */
    public HashMap<String, String> build() {
        return params;
    }
}
