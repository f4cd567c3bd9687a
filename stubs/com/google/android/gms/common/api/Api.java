// Stand-in for a Play services API handle: only its name.
package com.google.android.gms.common.api;

public class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
