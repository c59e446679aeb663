// Stand-in for the native bridge: messages to the game are logged; ReceiveMessageWithParameters
// makes the game's calls.
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {
	static Object receiver;

	public static void SetNDKReciever(Object object) {
		receiver = object;
	}

	public static void SendMessageWithParameters(String name, JSONObject parameters) {
		// This stub only logs, while the real helper passes the message on to native code.
		Log.d("AndroidNDKHelper", name + " " + parameters);
	}

	public static void ReceiveMessageWithParameters(String name, JSONObject parameters) throws Exception {
		receiver.getClass().getMethod(name, JSONObject.class).invoke(receiver, parameters);
	}
}
