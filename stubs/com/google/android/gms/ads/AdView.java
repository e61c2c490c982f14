// Stand-in for the ad service's banner view (the real SDK is not served here); only declared.
package com.google.android.gms.ads;

public class AdView {
}
