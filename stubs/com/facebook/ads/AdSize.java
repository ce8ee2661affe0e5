// Stand-in for the Facebook Audience Network SDK: the banner size the guide screen asks for.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
