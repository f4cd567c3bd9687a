// Stand-in for Play services' API client: connecting succeeds when Play services is installed.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Builder mBuilder;
    private boolean mConnected;

    private GoogleApiClient(Builder builder) {
        mBuilder = builder;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * This stub connects at once, calling onConnected or onConnectionFailed before connect
     * returns; the real client connects asynchronously and reports later.
     */
    public void connect() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mBuilder.mContext);
        Log.d("GoogleApiClient", "connect " + mBuilder.mApis + ": " + status);
        mConnected = status == ConnectionResult.SUCCESS;
        if (mConnected) {
            mBuilder.mCallbacks.onConnected(null);
        } else {
            mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult(status));
        }
    }

    public static class Builder {
        private final Context mContext;
        private final List<Api> mApis = new ArrayList<>();
        private ConnectionCallbacks mCallbacks;
        private OnConnectionFailedListener mFailedListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
