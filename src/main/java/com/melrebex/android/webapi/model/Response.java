/*
 * Generic wrapper whose public field takes the answer's payload; subclasses fix the payload type.
 */
package com.melrebex.android.webapi.model;

/**
 * The web API's answer: {"response": ...}.
 */
public class Response<T> {
    public T response;

    public T getResponse() {
        return response;
    }
}
