/*
 * Wraps a GamesClient in static state for sign-in, achievements and leaderboards. init must run
 * first: it stores the activity that the other methods lock on and start intents with, and builds
 * the client once. Connection queries synchronize on that activity. Submissions and unlocks return
 * early unless signed in, and post their calls to the UI thread. update, called by GameScene under
 * its menus, refreshes signInState once a second for the sign-in banner.
 */
package games.stickman.spearman;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

import games.stickman.engine.games.GamesClient;

public class PlayGamesHelper {
	
	static public GamesClient gamesClient;
	static public Activity activity;
	
	// 0 = signed out, 1 = connecting, 2 = signed in
	static public int signInState;	
	/**
	 * Thresholds paired by index with the achievement ID arrays; a value reaching a threshold
	 * unlocks that entry.
	 */
	static public final int[] scoreMilestones = new int[] { 5, 10, 20 };
	static public final int[] killMilestones = new int[] { 5, 10, 20 };

	static public final String[] scoreAchievementIds = new String[] {
		"YOUR_SCORE_ACHIEVEMENT_ID_1",
		"YOUR_SCORE_ACHIEVEMENT_ID_2",
		"YOUR_SCORE_ACHIEVEMENT_ID_3",
	};
	
	static public final String[] killAchievementIds = new String[] {
		"YOUR_KILL_ACHIEVEMENT_ID_1",
		"YOUR_KILL_ACHIEVEMENT_ID_2",
		"YOUR_KILL_ACHIEVEMENT_ID_3",
	};

	/**
	 * Seconds gathered since update last refreshed signInState.
	 */
	static public float timer = 0;
	
	static public void init(Activity activity) {
		
		PlayGamesHelper.activity = activity;
		// signInState resets to 0 on every init, even when the client already exists.
		signInState = 0;		
		
		// The client and its sign-in listener are built once and kept across init calls. Popups
		// and automatic sign-in are off, so sign-in starts only from beginUserSignIn or signIn.
		if (gamesClient == null) {
			gamesClient = new GamesClient(activity, 1);
			gamesClient.setShowPopups(false);
			gamesClient.setAutoSignIn(false);
				
			gamesClient.addSignInListener (new GamesClient.SignInListener() {
			
				@Override
				public void onSignInSucceeded() {
					onSignedIn();
					GameData.logError("onSignInSucceeded()");
				}

				@Override
				public void onSignInFailed() {
					GameData.logError("onSignInFailed()");
				}
			});
		}
	}
	
	static public void onActivityResult(int requestCode, int responseCode, Intent intent) {
				
		gamesClient.onActivityResult(requestCode, responseCode, intent);
	}

	static public void onSignedIn() {
		
	}

	static public void reconnect() {

		gamesClient.reconnect();
	}

	static public void signIn() {

		gamesClient.connect(activity);
	}

	static public void signOut() {

		gamesClient.signOut();
	}

	static public void beginUserSignIn() {
		gamesClient.beginUserSignIn();
	}

	static public boolean isSignedIn() {
		
		synchronized(activity) {
			return gamesClient.isConnected();
		}
	}
	
	/**
	 * Both the client and its API client must be connected; the two show methods and
	 * updateSignInState rely on this check.
	 */
	static public boolean hasPlayerProfile() {
		
		synchronized(activity) {
			return gamesClient.isConnected() && gamesClient.getApiClient().isConnected();
		}
	}
	
	static public boolean isConnecting() {

		synchronized(activity) {
			return gamesClient.getApiClient().isConnecting();
		}
	}
	
	/**
	 * Calling the other synchronized checks while holding the lock is fine, since Java monitors
	 * are reentrant.
	 */
	static public boolean isSignedOut() {

		synchronized(activity) {
			return !hasPlayerProfile() && !isConnecting();
		}
	}
	
	/**
	 * Returns false without opening anything when no profile is connected, which GameScene answers
	 * with its sign-in prompt; 413 is the request code the result returns with.
	 */
	static public boolean showAchievementsUi() {
		
		if (hasPlayerProfile()) {
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gamesClient.getApiClient()), 413);
			
			return true;
		}
		
		return false;
	}
	
	static public boolean showLeaderboardsUi() {
		
		if (hasPlayerProfile()) {
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gamesClient.getApiClient()), 134);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Refreshes only after more than a second has gathered, then restarts from zero and drops the
	 * excess: deltas of 0.6 and 0.6 reach 1.2 and trigger one refresh.
	 */
	static public void update(float deltaTime) {
		
		timer += deltaTime;
		
		if (timer > 1.0f) {
			timer = 0;
			
			updateSignInState();
		}
	}
	
	/**
	 * Values 2, 1 and 0 follow the order of the checks, so a connected profile wins over an
	 * ongoing connection.
	 */
	static public void updateSignInState() {

		if (hasPlayerProfile()) {
			signInState = 2;
		} else if (isConnecting()) {
			signInState = 1;
		} else {
			signInState = 0;
		}		
	}
    
    static public void submitScore(final int score) {
    	
    	if (!isSignedIn()) { return; }
    	
    	synchronized(activity) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Games.Leaderboards.submitScore(gamesClient.getApiClient(), 
							"YOUR_SCORE_LEADERBOARD_ID", score);
				}
			});
    	}
	}

    /**
     * Unlocks every milestone the score has reached: a score of 12 unlocks the first two of 5, 10
     * and 20.
     */
    static public void unlockScoreAchievements(final int score) {
    	
    	if (!isSignedIn()) { return; }
    	
    	synchronized(activity) {
	    	activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < 3; ++i) {
						if (score >= scoreMilestones[i]) {
							Games.Achievements.unlock(gamesClient.getApiClient(), scoreAchievementIds[i]);
						}
					}
				}
			});
    	}
    }
    
    static public void unlockKillAchievements(final int kills) {

    	if (!isSignedIn()) { return; }
    	
    	synchronized(activity) {
	    	activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < 3; ++i) {
						if (kills >= killMilestones[i]) {
							Games.Achievements.unlock(gamesClient.getApiClient(), killAchievementIds[i]);
						}
					}
				}
			});
    	}
    }

	/**
	 * GameData.gamesPlayed is read when the runnable runs on the UI thread, not at call time,
	 * unlike the score that submitScore captures.
	 */
	public static void submitStageScore() {
		
    	if (!isSignedIn()) { return; }
    	
    	synchronized(activity) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Games.Leaderboards.submitScore(gamesClient.getApiClient(), 
							"YOUR_GAMES_LEADERBOARD_ID", GameData.gamesPlayed);
				}
			});
    	}
	}
}
