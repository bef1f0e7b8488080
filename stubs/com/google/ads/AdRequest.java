// Stand-in for the ad service's ad request under its named form.
package com.google.ads;

public class AdRequest extends d_2 {
    public static final String TEST_EMULATOR = a_3;

    public AdRequest addTestDevice(String deviceId) {
        a(deviceId);
        return this;
    }
}
