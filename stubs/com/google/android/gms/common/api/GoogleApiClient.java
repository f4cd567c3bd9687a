// Stand-in for Play services' API client: connecting succeeds when Play services is installed.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private boolean mConnected;

    public boolean isConnected() {
        return mConnected;
    }

    public void connect() {
    }
}
