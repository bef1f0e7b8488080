// Stand-in for the ad service's ad listener interface.
package com.google.ads;

public interface AdListener {
}
