// Stand-in for Play services' connection callbacks (connected / disconnected).
package com.google.android.gms.common;

import android.os.Bundle;

public interface c {
    void a(Bundle connectionHint);

    void a();
}
