// Stand-in for the sign-in helper: RESULT_OK from its account screen signs the player in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;
	static final int RC_SIGN_IN = 9001;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	Activity activity;
	Object apiClient = new Object();
	GameHelperListener listener;
	String debugTag;
	int autoSignInAttempts;
	boolean signedIn;

	/**
	 * The clients argument is ignored in this stub, unlike the real GameHelper, which builds its
	 * API client for those clients.
	 */
	public GameHelper(Activity activity, int clients) {
		this.activity = activity;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void enableDebugLog(boolean on, String tag) {
		debugTag = on ? tag : null;
	}

	public void setMaxAutoSignInAttempts(int max) {
		autoSignInAttempts = max;
	}

	public void onStart(Activity activity) {
		if (!signedIn && autoSignInAttempts-- > 0) beginUserInitiatedSignIn();
	}

	/**
	 * The body is empty in this stub; the real GameHelper disconnects its client here.
	 */
	public void onStop() {
	}

	public void beginUserInitiatedSignIn() {
		debugLog("sign-in started");
		activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), RC_SIGN_IN);
	}

	public void onActivityResult(int request, int response, Intent data) {
		if (request != RC_SIGN_IN) return;
		debugLog("sign-in answered " + response);
		if (response == Activity.RESULT_OK) {
			signedIn = true;
			listener.onSignInSucceeded();
		} else {
			listener.onSignInFailed();
		}
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public Object getApiClient() {
		return apiClient;
	}

	private void debugLog(String message) {
		if (debugTag != null) Log.d(debugTag, message);
	}
}
