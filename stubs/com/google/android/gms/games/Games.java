// Stand-in for Play Games: only the API handle that a client is built for.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;

public class Games {
    public static final Api API = new Api("Games");
}
