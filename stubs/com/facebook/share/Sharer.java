// Stand-in for Facebook's share result type.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
