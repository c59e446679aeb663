/*
 * Hosts a Cocos2d-x game whose native library is loaded when the class is first used, and serves
 * as the AndroidNDKHelper receiver whose JSONObject-taking public methods carry out platform work
 * such as ads, leaderboards, sharing and URL opening. On Amazon devices GameHelper is never
 * created, so every method that touches mHelper first returns early there. Leaderboard access
 * needs sign-in, and showLeadersBoardFlg links a leaderboard request made while signed out to the
 * later sign-in callbacks. A splash image covers the game view until loadEnd hides it, and the ad
 * helper follows the activity's pause, resume and destroy callbacks.
 */
package jp.privadex.BoardWars;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import jp.privadex.adUtl.NjfAdUtl;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardWars extends Cocos2dxActivity implements GameHelper.GameHelperListener{
	static{ 
	  System.loadLibrary("game");
	}
	private ImageView loadView;
	NjfAdUtl njfAdUtl;
	private String[] mAdditionalScopes;
    private int mRequestedClients = GameHelper.CLIENT_GAMES;
    
 // The game helper object.
    public GameHelper mHelper;

    // request codes we use when invoking an external activity
    final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    AndroidNDKHelper.SetNDKReciever(this);

	    initGameHelper();
	    
		initLoading();
		
		AndroidNDKHelper.SetNDKReciever(this);
	
		showLeadersBoardFlg = false;
		
		njfAdUtl = new NjfAdUtl(this);
		
	}
	private void initGameHelper(){
		if(isKindleFire()) return;
		mHelper = new GameHelper(this, mRequestedClients);
         // enable debug logs (if applicable)
	     mHelper.enableDebugLog(true, "GameHelper");
		mHelper.setup(this);			
		// With zero automatic attempts, sign-in happens only when the user presses Login in
		// googleLoginConfirm.
		mHelper.setMaxAutoSignInAttempts(0);
	}
	
	public void displayInterstitial(JSONObject extras){
		njfAdUtl.displayInterstitial();
	}
	public void initInterstitial(JSONObject extras){
		njfAdUtl.initInterstitial();
	}
	public void showAd(JSONObject extras){
		njfAdUtl.showBanner();
	}
	public void hideAd(JSONObject extras){
		njfAdUtl.hideBanner();
	}
	/**
	 * When signed in this opens the full leaderboard list directly; otherwise it raises the flag
	 * and offers a sign-in dialog.
	 */
	public void showLeadersBoards(JSONObject extras){
		if(isKindleFire()) return;

		if(mHelper.isSignedIn()){
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), RC_UNUSED);
			showLeadersBoardFlg = false;
			
		}else{
			showLeadersBoardFlg = true;
			googleLoginConfirm();
		}
	}
	private void googleLoginConfirm(){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setTitle(R.string.login_title);
        adb.setMessage(R.string.login_msg);

        adb.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
            	mHelper.beginUserInitiatedSignIn();
			}
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
        });
        adb.setCancelable(true);
        adb.create().show();
            
		
	}
	
	/**
	 * Added over the existing content, centred at its natural size, so it covers the game until
	 * loadEnd sets it to GONE.
	 */
	private void initLoading(){
        loadView = new ImageView(this);
        loadView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadView.setImageResource(R.drawable.splash);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(loadView, params);
	}
	
	/**
	 * Clearing the flag means a later successful sign-in, for example a retry, does not act on the
	 * stale leaderboard request.
	 */
	public void onSignInFailed() {
		showLeadersBoardFlg = false;
	}
	
	/**
	 * True only between a signed-out leaderboard request and the next sign-in success or failure.
	 */
	private boolean showLeadersBoardFlg = false;
	/**
	 * Acts only when sign-in followed a leaderboard request, and then sends "sendScoreAndroid"
	 * back to the native side; sign-ins started another way leave it at the early return.
	 */
	public void onSignInSucceeded() {
		if(!showLeadersBoardFlg) return;
		showLeadersBoardFlg = false;

		AndroidNDKHelper.SendMessageWithParameters("sendScoreAndroid", null);
		Log.d("onSighnInSucceeded","");
	}
	public void sendScore(JSONObject jsonData){
		if(isKindleFire()) return;
		// If the "score" key is missing, the exception leaves point at 0 and the check below skips
		// submission.
		int point = 0;
		String boardName = "";
		try {
			point = jsonData.getInt("score");
			boardName = jsonData.getString("boardId");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A score of exactly 0 is never submitted, even when it was read successfully.
		if(mHelper.isSignedIn() && point!=0){
			Log.d("leadersboard score:", ""+point);
			Games.Leaderboards.submitScore(mHelper.getApiClient(), boardName, point);
		}
	}
	
	BoardWars thisActivity;
	public void loadEnd(JSONObject jsonData){
		thisActivity = this;
		Log.v("boardwars", "loadEnd is called");
    	loadView.setVisibility(View.GONE); // 非表示
	}
	/**
	 * Build.MANUFACTURER equal to "Amazon" is the only test; any other value counts as a device
	 * with Google Play Games.
	 */
	private boolean isKindleFire(){
		String manufacturer = Build.MANUFACTURER;
		if(manufacturer.equals("Amazon")){
			return true;
		}else{
			return false;
		}
	}
	public void tweetWrap(JSONObject json){
		String tweet = "";
		String url = "";
		// getString throws at the first missing key, so when "tweet" is present but "url" is
		// missing, the tweet text is kept and url stays empty.
		try {
			tweet = json.getString("tweet");
			url = json.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tweet(tweet,url);
	}
	
	public void checkIsKindle(JSONObject json){
		if(isKindleFire()){
			AndroidNDKHelper.SendMessageWithParameters("isKindle", null);
		}
	}
	
	// ツイートするメソッド
	private void tweet(String tweet,String url) {
		
		// Text and link are joined by one space, e.g. "Hi" and "x" give "Hi x", then sent as a
		// plain-text share intent.
		String str = tweet+" "+ url;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, str);
		intent.setType("text/plain");
		startActivity(intent);
	}
	public void njfOpenUrl(JSONObject json){
		String url ="";
		try {
			url = json.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	
	@Override
    protected void onStart() {
        super.onStart();
		// The superclass call runs on every device; only the GameHelper forwarding is skipped on
		// Amazon devices.
		if(isKindleFire()) return;
		
        mHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
		if(isKindleFire()) return;
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
		if(isKindleFire()) return;
        mHelper.onActivityResult(requestCode, responseCode, intent);
    }
    
    
    /* For AD */
    @Override
    protected void onPause() {
	  super.onPause();
	  njfAdUtl.onPause();
    }
	@Override
	protected void onResume() {
	  super.onResume();
	  njfAdUtl.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		njfAdUtl.onDestroy();
	}
}
