// Stand-in for the ad service's listener: the real ad library is not available here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdLoaded() {}
	public void onAdOpened() {}
}
