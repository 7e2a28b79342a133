/*
 * Holds the token string and a subscription count as public, mutable fields.
 */
package com.melrebex.android.webapi.model.auth;

/**
 * The answer to a consumer's sign-in.
 */
public class AccessToken {
    public String accessToken;
    public int subscriptionCount;
}
