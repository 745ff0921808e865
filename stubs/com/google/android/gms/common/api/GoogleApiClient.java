package com.google.android.gms.common.api;

/**
 * Stand-in for the Play Games API client; sign-in is not rebuilt here. connect() signs in at once.
 */
public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }
}
