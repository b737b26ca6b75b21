/*
 * Robolectric tests that drive the whole app through the Phone helper. Each test starts the
 * launcher, taps scene2d buttons found by their label, runs frames or idles the main looper, and
 * then checks the current screen, the screen text, the saved Preferences and the model's balance
 * and achievement figures. Work posted to the Android main looper and work done in a render frame
 * are applied separately, so the tests idle the looper and run frames explicitly before they check
 * results.
 */
package com.selnevo.soccercapper.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.ads.InterstitialAd;
import com.selnevo.soccercapper.Phone;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.misc.Selection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opening a match, betting, passing and the back key, from AndroidLauncher's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFlowTest {

    @Test
    public void betButtonOpensMatchAndLoadsAd() {
        Phone.start();
        // Before any match is opened the launcher holds no interstitial. Opening one creates and
        // loads it, and the stub ad counts as loaded at once.
        assertNull(Phone.field(Phone.launcher, "interstitial"));
        Phone.tap(Phone.button("Bet"));

        assertTrue(Phone.game().getScreen() instanceof MatchView);
        assertTrue(Phone.screenText().contains("Germany, day 1"));
        // Match 1's pick buttons, found by labels that show the odds to two decimals.
        Phone.button("Home 5.88");
        Phone.button("Draw 3.59");
        Phone.button("Away 1.64");
        assertTrue(((InterstitialAd) Phone.field(Phone.launcher, "interstitial")).isLoaded());

        // The interstitial that MatchView may ask for closes back to the list in the next frame, on
        // the render thread.
        Phone.game().SwitchScreen(GameState.InterstitialAd);
        // Idling the looper alone leaves MatchView in place; the switch back to the list needs a
        // render frame.
        ShadowLooper.idleMainLooper();
        assertTrue(Phone.game().getScreen() instanceof MatchView);
        // One frame lets the close callback take effect. The stub ad's show() clears its loaded
        // flag before closing, so the ad is no longer loaded afterwards.
        Phone.frames(1);
        assertTrue(Phone.game().getScreen() instanceof MatchList);
        assertFalse(((InterstitialAd) Phone.field(Phone.launcher, "interstitial")).isLoaded());
    }

    @Test
    public void disposedScreensLeaveTheSharedAtlas() {
        Phone.start();
        Phone.tap(Phone.button("Bet"));
        Phone.game().getScreen().dispose();
        Phone.game().SwitchScreen(GameState.Settings);
        Phone.game().getScreen().dispose();
        for (Texture page : Phone.model().getAtlas().getTextures())
            assertNotEquals(0, page.getTextureObjectHandle());
    }

    @Test
    public void betsAreSavedAndShown() {
        Phone.start();
        // Match 1 ends 0:0, at draw odds of 3.59.
        Phone.bet("Draw", 10);
        Preferences day = Gdx.app.getPreferences("day_1");
        assertEquals(Selection.Draw.getValue(), day.getInteger("pick_1"));
        // A stake of 10 at 3.59 returns 35.9, a profit of 25.9. That lifts the starting 100 to
        // 125.9, and progress counts profit since the start.
        assertEquals(25.9f, day.getFloat("profit_1"), 0.01f);
        assertEquals(125.9f, Phone.model().getPlayersBalance(), 0.01f);
        assertEquals(25.9f, Phone.model().getPlayersProgress(), 0.01f);
        assertEquals(1, Phone.model().getAchivmentsHelper().getGamesPlayed());

        // Match 2 ends 1:1, so a home bet loses its stake.
        Phone.bet("Home", 10);
        // The lost stake takes the saved balance to 115.9 and progress to 15.9. One win in two
        // games gives a win ratio of 0.5.
        assertEquals(-10f, day.getFloat("profit_2"), 0.01f);
        assertEquals(115.9f, Gdx.app.getPreferences("general").getFloat("balance"), 0.01f);
        assertEquals(15.9f, Phone.model().getPlayersProgress(), 0.01f);
        assertEquals(0.5f, Phone.model().getAchivmentsHelper().getWinRatio(), 0.001f);

        Phone.frames(12);
        String list = Phone.screenText();
        // The message argument prints the whole list text when any expected line is missing.
        assertTrue(list, list.contains("Draw +25.90\n") && list.contains("Home -10.00\n") && list.contains("Balance 115.90"));
    }

    @Test
    public void passIsSavedWithNoProfit() {
        Phone.start();
        assertTrue(Phone.model().getAchivmentsHelper().isDayWithNoLose());
        Phone.pick("Home");
        Phone.tap(Phone.button("Pass"));

        assertTrue(Phone.game().getScreen() instanceof MatchList);
        // The defaults of -1 make these checks fail if the keys were never written.
        assertEquals(Selection.NotSelected.getValue(), Gdx.app.getPreferences("day_1").getInteger("pick_1", -1));
        assertEquals(0f, Gdx.app.getPreferences("day_1").getFloat("profit_1", -1), 0f);
        // A pass leaves the balance at its starting 100, yet it still ends the day's no-lose
        // streak.
        assertEquals(100f, Phone.model().getPlayersBalance(), 0f);
        assertFalse(Phone.model().getAchivmentsHelper().isDayWithNoLose());
        assertTrue(Phone.screenText().contains("Passed +0.00\n"));
    }

    @Test
    public void backKeyReturnsToListAndLeavesFromIt() {
        Phone.start();
        Phone.tap(Phone.button("Bet"));
        // The key goes straight to the stage, so the screen's key listener handles it without any
        // Android input event.
        Phone.stage().keyDown(Input.Keys.BACK);
        assertTrue(Phone.game().getScreen() instanceof MatchList);

        // Once a bet is placed, the back key waits for the result.
        Phone.pick("Draw");
        Phone.tap(Phone.button("Place"));
        Phone.stage().keyDown(Input.Keys.BACK);
        assertTrue(Phone.game().getScreen() instanceof MatchView);
        // Ends the match so that the list is showing before Settings is tapped.
        Phone.playUntilList();

        Phone.tap(Phone.button("Settings"));
        assertTrue(Phone.game().getScreen() instanceof SettingsView);
        // ESCAPE is handled like BACK on the settings screen.
        Phone.stage().keyDown(Input.Keys.ESCAPE);
        assertTrue(Phone.game().getScreen() instanceof MatchList);

        Phone.stage().keyDown(Input.Keys.BACK);
        // Leaving from the list finishes the activity through the main looper, so the looper is
        // idled before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(Phone.launcher.isFinishing());
    }
}
