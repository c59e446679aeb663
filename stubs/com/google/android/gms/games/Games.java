// Stand-in for the games service: a leaderboards screen of its own; scores are logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

public class Games {
	public static class Leaderboards {
		/**
		 * The api client is ignored here; the real games API uses it to reach the service.
		 */
		public static Intent getAllLeaderboardsIntent(Object apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		public static void submitScore(Object apiClient, String boardId, long score) {
			Log.d("Games", "submitScore " + boardId + " " + score);
		}
	}
}
