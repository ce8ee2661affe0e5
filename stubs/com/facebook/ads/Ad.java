// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): a plain ad.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods like destroy().
 */
public interface Ad {
}
