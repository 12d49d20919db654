// Stand-in for Play services' connection result; no failure here ever has a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class a_2 {
    public boolean a() {
        return false;
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
