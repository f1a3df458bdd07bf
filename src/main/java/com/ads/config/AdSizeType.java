/*
 * Integer codes that pick the express ad height in loadExpressAd.
 */
package com.ads.config;

public class AdSizeType {

    public static int SMALL_BANNER = 1;
    public static int MEDIUM_BANNER = 2;
    public static int LARGE_BANNER = 3;
    public static int DEFAULT = -1;
}
