/*
 * Opens settings from the match list, taps Donate, and checks the "donate" preference and the
 * launcher's interstitial field. Unpaid, the ad stays loaded. After a recorded purchase the
 * preference is set, and the next start has no interstitial.
 */
package com.selnevo.soccercapper.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.ads.InterstitialAd;
import com.selnevo.soccercapper.Phone;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.views.MatchList;
import com.selnevo.soccercapper.world.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import inappbilling.utils.IabHelper;

/**
 * Donating through in-app billing, whose stand-in store answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class DonateTest {

    @Test
    public void unpaidDonationKeepsAds() {
        Phone.start();
        Phone.tap(Phone.button("Settings"));
        Phone.tap(Phone.button("Donate"));
        // An unpaid purchase leaves no donate preference.
        assertFalse(Gdx.app.getPreferences("general").contains("donate"));

        // Back on the settings stage returns to the match list, where the bet button is found.
        Phone.stage().keyDown(Input.Keys.BACK);
        Phone.tap(Phone.button("Bet"));
        assertTrue(((InterstitialAd) Phone.field(Phone.launcher, "interstitial")).isLoaded());
    }

    @Test
    public void boughtDonationRemovesAds() {
        Phone.start();
        Phone.tap(Phone.button("Settings"));
        ((IabHelper) Phone.field(Phone.launcher, "mHelper")).recordPurchase(Model.productID);
        Phone.tap(Phone.button("Donate"));
        Preferences general = Gdx.app.getPreferences("general");
        assertTrue(general.getBoolean("donate"));

        // Without the preference, opening the settings finds the purchase.
        general.remove("donate");
        // flush saves the removal, so reopening settings has to find the purchase again.
        general.flush();
        Phone.stage().keyDown(Input.Keys.BACK);
        Phone.tap(Phone.button("Settings"));
        assertTrue(general.getBoolean("donate"));

        // The next start knows the player donated: no interstitial.
        Phone.start();
        Phone.tap(Phone.button("Bet"));
        assertNull(Phone.field(Phone.launcher, "interstitial"));
        // Asking for an ad with none created leaves the match list on screen.
        Phone.game().SwitchScreen(GameState.InterstitialAd);
        assertTrue(Phone.game().getScreen() instanceof MatchList);
    }
}
