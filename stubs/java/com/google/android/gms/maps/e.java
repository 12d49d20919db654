// Stand-in for the maps "map loaded" callback.
package com.google.android.gms.maps;

public interface e {
    void a();
}
