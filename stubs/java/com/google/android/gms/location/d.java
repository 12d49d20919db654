// Stand-in for Play services' location client, backed by the framework LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.c;

public class d {
    private final Context context;
    private final c callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;
    private final Runnable onConnected = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            connected = true;
            callbacks.a(null);
        }
    };

    public d(Context context, c callbacks, com.google.android.gms.common.d failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void b() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(onConnected);
    }

    public void c() {
        handler.removeCallbacks(onConnected);
        connecting = false;
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    public boolean e() {
        return connecting;
    }

    public Location a() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    // No updates are ever requested, so there is nothing to remove.
    public void a(e listener) {
    }
}
