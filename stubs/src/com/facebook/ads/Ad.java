// Stand-in for Audience Network's Ad (Facebook Audience Network SDK).
package com.facebook.ads;

public interface Ad {
}
