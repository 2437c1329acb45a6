// Stand-in for the ad service's AdSize: the ad service can't be had here and is not rebuilt.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
