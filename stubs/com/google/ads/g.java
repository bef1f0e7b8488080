// Stand-in for the ad service's banner size.
package com.google.ads;

public final class g {
    /** The standard banner, 320 by 50. */
    public static final g b = new g(320, 50);

    final int width;
    final int height;

    private g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
