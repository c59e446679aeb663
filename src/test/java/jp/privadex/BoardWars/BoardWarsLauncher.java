/*
 * Drives the BoardWars activity under Robolectric from a script of text lines. Each line is either
 * an answer (Login or Cancel for the latest alert dialog, OK or CANCELED as the result of the
 * latest screen started for a result) or a game method name with optional JSON parameters, sent
 * through AndroidNDKHelper. After each line the main looper is drained, and any new screens and
 * dialogs are printed and kept in screen and dialog for later lines and for tests.
 */
package jp.privadex.BoardWars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.easyndk.classes.AndroidNDKHelper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BoardWarsLauncher {
	ActivityController<BoardWars> controller;
	BoardWars activity;
	/**
	 * Last activity started for a result; it stays null until one starts, so OK or CANCELED before
	 * that fails the run.
	 */
	IntentForResult screen;
	AlertDialog dialog;

	@Test
	public void run() throws Exception {
		// Sends Log output to stdout, so the game's logs appear between the screen and dialog
		// lines.
		ShadowLog.stream = System.out;
		// The ndk property must name a readable script file; the manufacturer property defaults to
		// empty.
		launch(System.getProperty("manufacturer", ""), Files.readAllLines(Paths.get(System.getProperty("ndk"))).toArray(new String[0]));
	}

	void launch(String manufacturer, String... lines) {
		// Set before the activity is built, so the whole run sees this maker, creation included.
		ShadowBuild.setManufacturer(manufacturer);
		controller = Robolectric.buildActivity(BoardWars.class).create().start().resume();
		activity = controller.get();
		play(lines);
	}

	void play(String... lines) {
		for (String line : lines) try {
			// Splits at the first space only, so "sendScore {'score':7,'boardId':'b'}" gives the
			// name sendScore and keeps the JSON whole, spaces included.
			String[] words = line.trim().split(" ", 2);
			switch (words[0]) {
				case "Login": dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); break;
				case "Cancel": dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); break;
				case "OK": shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, null); break;
				case "CANCELED": shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null); break;
				// A line with no parameters passes an empty JSON object.
				default: AndroidNDKHelper.ReceiveMessageWithParameters(words[0], new JSONObject(words.length > 1 ? words[1] : "{}"));
			}
			// Runs work posted to the main thread before the code below looks for started screens
			// and dialogs.
			shadowOf(Looper.getMainLooper()).idle();
			// Takes every screen started since the last line; screen ends up as the last one.
			for (IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; screen = next)
				System.out.println("screen: " + next.intent.getAction() + " " + next.intent.getData() + " " + next.intent.getStringExtra(Intent.EXTRA_TEXT));
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			// Only a dialog not seen before is printed and kept, so the same dialog is not
			// reported after every line.
			if (shown != null && shown != dialog) {
				dialog = shown;
				System.out.println("dialog: " + shadowOf(shown).getTitle() + ": " + shadowOf(shown).getMessage());
			}
		} catch (Exception e) {
			// Wraps checked JSON and reflection exceptions so that the test fails with their
			// cause.
			throw new RuntimeException(e);
		}
	}
}
