// Stand-in for the ad service's ad request.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    /** The emulator's test device id. */
    public static final String a_3 = "TEST_EMULATOR";

    final List<String> testDevices = new ArrayList<>();

    /** Adds a test device. */
    public d_2 a(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }
}
