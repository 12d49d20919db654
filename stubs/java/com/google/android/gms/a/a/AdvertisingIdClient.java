// Stand-in for Play services' AdvertisingIdClient: one random id per process, tracking not limited.
package com.google.android.gms.a.a;

import android.content.Context;

import java.util.UUID;

public final class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static b_2 getAdvertisingIdInfo(Context context) {
        return new b_2(ID, false);
    }
}
