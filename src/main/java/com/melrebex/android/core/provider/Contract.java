/*
 * URIs of the provider's two tables. The authority must match the one the provider is registered
 * under, or the resolver cannot reach it.
 */
package com.melrebex.android.core.provider;

import android.net.Uri;

public final class Contract {
    public static final String AUTHORITY = "com.melrebex.android.provider";

    public static final class Comic {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/comic");
    }

    public static final class Club {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/club");
    }
}
