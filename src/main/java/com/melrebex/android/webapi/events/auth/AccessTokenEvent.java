/*
 * Puts an AccessToken answer on the bus with no fields beyond the shared wrapper.
 */
package com.melrebex.android.webapi.events.auth;

import com.melrebex.android.webapi.events.BaseEvent;
import com.melrebex.android.webapi.model.auth.AccessToken;

public class AccessTokenEvent extends BaseEvent<AccessToken> {
    public AccessTokenEvent(AccessToken modelData) {
        super(modelData);
    }
}
