// Stand-in for the ad service's listener: AdView calls it when a request ends.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}
}
