/*
 * Carries the failed request and a message as final public fields, so a subscriber can tell which
 * call failed and read the reason.
 */
package com.melrebex.android.webapi.events;

import com.melrebex.android.webapi.WebApiManager;

/**
 * A request that failed: refused by the server or not answered.
 */
public class ErrorEvent {
    public final WebApiManager.Request request;
    public final String message;

    public ErrorEvent(WebApiManager.Request request, String message) {
        this.request = request;
        this.message = message;
    }
}
