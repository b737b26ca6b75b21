/*
 * Android activity that starts the libGDX game and implements the game's platform actions: Play
 * Games sign-in, leaderboard and achievements through GameHelper, interstitial ads and in-app
 * billing through IabHelper. onCreate passes itself to GameHost as its resolver, then sets up
 * GameHelper and billing. onStart, onStop and onActivityResult forward to those helpers.
 * Game-thread calls that touch Android UI go through runOnUiThread, and calls back into the game
 * are posted to the render thread with Gdx.app.postRunnable. A finished no-ad purchase is recorded
 * as the "donate" flag in the "general" preferences.
 */
package com.selnevo.soccercapper.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.selnevo.soccercapper.GameHost;
import com.selnevo.soccercapper.misc.Achievement;
import com.selnevo.soccercapper.misc.GPActionResolver;
import com.selnevo.soccercapper.misc.GameState;

import inappbilling.utils.IabHelper;
import inappbilling.utils.IabResult;
import inappbilling.utils.Inventory;
import inappbilling.utils.Purchase;

public class AndroidLauncher extends AndroidApplication implements GPActionResolver, GameHelper.GameHelperListener {

    /**
     * Set up in onCreate after the game is initialized; the lifecycle and sign-in methods all rely
     * on it.
     */
    private GameHelper gameHelper;
    /**
     * Null until the first loadInterstial, and replaced on every later call.
     */
    private InterstitialAd interstitial;
    /**
     * Kept so the ad-closed callback can switch the game back to the match list.
     */
    private GameHost gameHost;

    /**
     * Created by IABInit during onCreate; purchase, inventory and activity-result handling all use
     * it.
     */
    IabHelper mHelper;
    // Called when a purchase flow finishes
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // A failure is only logged, and the purchase object is not read.
            if (result.isFailure()) {
                Gdx.app.debug("In-app", "Purchase Failure");
                return;
            } else if (purchase.getDeveloperPayload().equalsIgnoreCase("soccermypurchasetoken") && purchase.getSku().equalsIgnoreCase("com.selnevo.beatthebookies.noad")) {

                // No-ad purchase completed
                Gdx.app.debug("In-app", "Purchase Ok");
                // Reached only when the payload matches the one sent by donateClick and the SKU is
                // the no-ad item.
                Preferences prefs = Gdx.app.getPreferences("general");
                prefs.putBoolean("donate", true);
                prefs.flush();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // With this activity as resolver, GameHost's score, ad and sign-in calls come back to this
        // class.
        gameHost = new GameHost(this);
        initialize(gameHost, config);

        // Create Google Play Service helper
        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        gameHelper.setConnectOnStart(true);
        gameHelper.enableDebugLog(true);


        // This activity also receives the sign-in outcome as the GameHelperListener.
        gameHelper.setup(this);
        // Allows up to ten automatic sign-in attempts on start.
        gameHelper.setMaxAutoSignInAttempts(10);

        //  in-app  init
        IABInit();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Forwarding the start and stop events lets GameHelper connect and disconnect along with
        // the activity.
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    public boolean isSignedInGPGS() {
        return gameHelper.isSignedIn();
    }

    @Override
    public void loginGPGS() {
        try {
            // Sign-in shows Android UI, so it is moved to the UI thread; GameHost.create calls
            // this from the game thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results not handled by in-app billing go to the play service helper
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            gameHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void submitScoreGPGS(int score) {
        try {
            // A missing connection and a failed submit both end in the same short toast.
            if (gameHelper.isSignedIn()) {
                Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                        getString(R.string.leaderboard_leaderboard), score);
            } else
                Toast.makeText(this, "Score not submited - No Google Play Game Service connection.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(this, "Score not submited - No Google Play Game Service connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void unlockAchievementGPGS(Achievement achievement) {
        // When not signed in, the unlock is silently dropped.
        if (gameHelper.isSignedIn())
            Games.Achievements.unlock(gameHelper.getApiClient(), achievement.getValue());
    }

    @Override
    public void getLeaderboardGPGS() {

        try {
            if (isSignedInGPGS()) {
                // Request code 100 routes the result through onActivityResult to GameHelper, as
                // 101 does for achievements.
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 100);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    @Override
    public void getAchievementsGPGS() {
        if (isSignedInGPGS())
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
    }

    /**
     * Sign-in results are not used; callers check isSignedInGPGS when needed.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void loadInterstial() {

        // The ad object is built on the UI thread; each call creates a new one, so an older loaded
        // ad is replaced.
        runOnUiThread(new Runnable() {
            public void run() {

                interstitial = new InterstitialAd(AndroidLauncher.this);
                interstitial.setAdUnitId(getString(R.string.iad));

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });
    }

    @Override
    public void showInterstial() {
        // The match list is built on the render thread
        final Runnable switchToMatchList = new Runnable() {
            public void run() {
                gameHost.SwitchScreen(GameState.MatchList);
            }
        };
        runOnUiThread(new Runnable() {
            public void run() {

                // If no ad is loaded yet, the player goes straight to the match list instead of
                // waiting.
                if (interstitial != null && interstitial.isLoaded()) {

                    // The listener is attached just before showing, so the screen switch happens
                    // only once the ad closes.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            // When ad is hidden switch to matchlist
                            if (gameHost != null)
                                Gdx.app.postRunnable(switchToMatchList);
                        }
                    });

                    interstitial.show();
                } else if (gameHost != null)
                    Gdx.app.postRunnable(switchToMatchList);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void donateClick(String itemSKU) {
        try {
            // Request 10001 and this payload are what the purchase listener and onActivityResult
            // match on.
            mHelper.launchPurchaseFlow(this, itemSKU, 10001, mPurchaseFinishedListener, "soccermypurchasetoken");
        } catch (Exception ex) {
            Gdx.app.debug("In-app", "Donate fail " + ex.getMessage());
        }
    }

    @Override
    public boolean checkIsDonated(String itemSKU) {
        boolean donated = false;
        try {
            // Any exception leaves donated false, so an error counts as not purchased.
            Inventory inventory = mHelper.queryInventory(false, null);
            donated = inventory.hasPurchase(itemSKU);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        return donated;
    }

    public void IABInit() {

        // App's licensing public key
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Initialize inapp billing links
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Android init
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // The setup outcome is only logged; no other method reads it.
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    Gdx.app.debug("In-app", "In-app Billing setup failed: " + result);
                } else {
                    Gdx.app.debug("In-app", "In-app Billing is set up OK");
                }
            }
        });
    }
}
