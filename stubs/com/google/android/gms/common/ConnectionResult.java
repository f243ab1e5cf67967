// Stand-in for Play services' ConnectionResult (the app only receives it; connections never fail here).
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
