// Stand-in for the ad service's ad request.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    /** The emulator's test device id. */
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    final List<String> testDevices = new ArrayList<>();

    public AdRequest addTestDevice(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }
}
