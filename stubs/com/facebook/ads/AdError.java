// Stand-in for the Facebook Audience Network SDK: the stand-in ads never fail, so this carries nothing.
package com.facebook.ads;

public class AdError {
}
