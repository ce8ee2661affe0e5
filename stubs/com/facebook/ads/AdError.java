// Stand-in for the Facebook Audience Network SDK: why a load failed; the stand-in's carries nothing.
package com.facebook.ads;

public class AdError {
}
