// Stand-in for the ad module: it logs each change.
package jp.privadex.adUtl;

import android.util.Log;

public class NjfAdUtl {
	static final String TAG = "NjfAdUtl";
	boolean interstitialReady;

	public NjfAdUtl(android.app.Activity activity) {
	}

	public void showBanner() {
		Log.d(TAG, "banner shown");
	}

	public void hideBanner() {
		Log.d(TAG, "banner hidden");
	}

	public void initInterstitial() {
		interstitialReady = true;
		Log.d(TAG, "interstitial prepared");
	}

	public void displayInterstitial() {
		if (!interstitialReady) return;
		interstitialReady = false;
		Log.d(TAG, "interstitial shown");
	}

	public void onPause() {
		Log.d(TAG, "paused");
	}

	public void onResume() {
		Log.d(TAG, "resumed");
	}

	public void onDestroy() {
		Log.d(TAG, "destroyed");
	}
}
