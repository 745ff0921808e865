package com.google.android.gms.common.api;

/**
 * Stand-in for the Play Games API client; sign-in is not rebuilt here. connect() signs in at once.
 * d() tells whether it is connected and e() whether it is connecting.
 */
public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    public boolean e() {
        return false;
    }
}
