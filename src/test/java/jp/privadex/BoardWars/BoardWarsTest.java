/*
 * Tests BoardWars by running short launcher scripts and then checking what the game did: splash
 * visibility, share and view intents, the sign-in dialog and screens, and the lines the stubs log
 * under their tags. Each launch builds a new activity. The maker "Google" takes the games path and
 * "Amazon" the Kindle path. Logs build up across launches within one test, and several assertions
 * depend on that.
 */
package jp.privadex.BoardWars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BoardWarsTest {
	BoardWarsLauncher game = new BoardWarsLauncher();

	/**
	 * Joins the messages, each followed by ';': two messages a and b give "a;b;". With no messages
	 * the result is an empty string.
	 */
	static String logs(String tag) {
		String all = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) all += item.msg + ";";
		return all;
	}

	@Test
	public void loadEnd() {
		game.launch("Google");
		// The splash is the first child of the content view.
		View splash = ((ViewGroup) game.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(View.VISIBLE, splash.getVisibility());
		game.play("loadEnd");
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void tweetWrap() {
		// org.json accepts the single quotes. Tweet a and url b join with a space to give "a b".
		game.launch("Google", "tweetWrap {'tweet':'a','url':'b'}");
		Intent share = game.screen.intent;
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("a b", share.getStringExtra(Intent.EXTRA_TEXT));
		game.play("tweetWrap {'tweet':'a'}");
		// With no url the space still follows, which gives "a ".
		assertEquals("a ", game.screen.intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void njfOpenUrl() {
		game.launch("Google", "njfOpenUrl {'url':'http://a/b'}");
		assertEquals(Intent.ACTION_VIEW, game.screen.intent.getAction());
		assertEquals("http://a/b", game.screen.intent.getDataString());
	}

	@Test
	public void checkIsKindle() {
		game.launch("Google", "checkIsKindle");
		game.launch("Amazon", "checkIsKindle");
		// Both launches log to the same list, so the single line means that only one of the two
		// makers gets an isKindle reply.
		assertEquals("isKindle null;", logs("AndroidNDKHelper"));
	}

	@Test
	public void leaderboardsWhenSignedIn() {
		// The first call is made while signed out, and Login and OK sign the player in. The second
		// call then opens the leaderboards screen with request code 5001.
		game.launch("Google", "showLeadersBoards", "Login", "OK", "showLeadersBoards");
		assertEquals(5001, game.screen.requestCode);
	}

	@Test
	public void leaderboardsWhenSignedOut() {
		game.launch("Google", "showLeadersBoards", "Cancel");
		assertEquals(game.activity.getString(R.string.login_title), shadowOf(game.dialog).getTitle());
		assertEquals(game.activity.getString(R.string.login_msg), shadowOf(game.dialog).getMessage());
		// Cancel starts no screen at all.
		assertNull(game.screen);
		for (String answer : new String[] {"CANCELED", "OK"}) {
			game.launch("Google", "showLeadersBoards", "Login", answer);
			// A second sign-in is started straight on the helper after the first screen was
			// answered. This takes each round back to a signed-in OK, whether the first answer was
			// refused or accepted.
			game.activity.mHelper.beginUserInitiatedSignIn();
			game.play("OK");
		}
		// The log spans both rounds, and exactly one sendScoreAndroid message is expected in
		// total.
		assertEquals("sendScoreAndroid null;", logs("AndroidNDKHelper"));
	}

	@Test
	public void sendScore() {
		// A score of 7 before sign-in, a zero score and a missing score are all sent. Only the
		// final signed-in 7 should reach Games.
		game.launch("Google", "sendScore {'score':7,'boardId':'b'}", "showLeadersBoards", "Login", "OK",
				"sendScore {'score':0,'boardId':'b'}", "sendScore {'boardId':'b'}", "sendScore {'score':7,'boardId':'b'}");
		assertEquals("submitScore b 7;", logs("Games"));
	}

	@Test
	public void amazon() {
		// On Amazon there is no helper. Leaderboards, scores, a stray activity result and the full
		// lifecycle must all run without throwing.
		game.launch("Amazon", "showLeadersBoards", "sendScore {'score':7,'boardId':'b'}");
		assertNull(game.activity.mHelper);
		game.activity.onActivityResult(5001, 0, null);
		game.controller.pause().stop().destroy();
	}

	@Test
	public void banner() {
		game.launch("Google", "showAd", "hideAd");
		// "resumed" comes from the activity resuming during launch, before any script line runs.
		assertEquals("resumed;banner shown;banner hidden;", logs("NjfAdUtl"));
	}

	@Test
	public void interstitial() {
		// Display before init logs nothing, and the second display shows the prepared ad.
		game.launch("Google", "displayInterstitial", "initInterstitial", "displayInterstitial");
		assertEquals("resumed;interstitial prepared;interstitial shown;", logs("NjfAdUtl"));
	}

	@Test
	public void adLifecycle() {
		game.launch("Google");
		game.controller.pause().resume().destroy();
		assertEquals("resumed;paused;resumed;destroyed;", logs("NjfAdUtl"));
	}
}
