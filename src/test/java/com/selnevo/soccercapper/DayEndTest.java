/*
 * Drives the whole game through Phone under Robolectric and checks what the end of a day leaves
 * behind: the header text, the saved day and rating, and what reached the game service. Each test
 * seeds preferences before Phone.start, because MatchList reads them in its constructor.
 */
package com.selnevo.soccercapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.selnevo.soccercapper.misc.Achievement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The end of a day, of a season and of the player's stack, with Google Play games on.
 */
@RunWith(RobolectricTestRunner.class)
public class DayEndTest {

    @Before
    public void gamesOn() {
        // Games on, so achievements and scores are sent to the game service.
        Phone.prefs("general").edit().putBoolean("gpgs", true).commit();
    }

    @Test
    public void lastMatchEndsTheDay() {
        Phone.start();
        // Day 1's three matches are draws: a day with no loss.
        Phone.bet("Draw", 10);
        Phone.bet("Draw", 10);
        Phone.bet("Draw", 10);

        // Twelve 0.1 s frames let the one-second header animation finish before the text is read.
        Phone.frames(12);
        assertTrue(Phone.screenText().contains("Day 2 / 34\nRating 76.90\nBalance 100.00\nProgress +0.00\n"));
        assertEquals(2, Gdx.app.getPreferences("general").getInteger("day"));
        assertEquals(76.9f, Gdx.app.getPreferences("general").getFloat("rating"), 0.01f);
        assertTrue(Phone.gameService().achievements.contains(Achievement.DayWithNoLoose.getValue()));
        assertFalse(Phone.gameService().achievements.contains(Achievement.BadDay.getValue()));
        // The leaderboard holds 76 for a rating of 76.90.
        assertEquals(76L, (long) Phone.gameService().scores.get("YOUR_LEADERBOARD_ID"));
    }

    @Test
    public void seasonStartsAgainAfterLastDay() {
        // Day 34 starts with two matches already passed. day_1 holds a leftover pick that the wrap
        // to day 1 must clear. The saved bad-day flag stays, because picks already exist.
        Phone.prefs("general").edit().putInt("day", 34).commit();
        Phone.prefs("day_34").edit().putInt("pick_100", 0).putInt("pick_101", 0).commit();
        Phone.prefs("day_1").edit().putInt("pick_1", 1).commit();
        Phone.prefs("btb_achivments").edit().putBoolean("isBadDay", true).commit();
        Phone.start();
        // The day's last match is passed: a bad day.
        Phone.pick("Home");
        Phone.tap(Phone.button("Pass"));

        assertTrue(Phone.screenText().contains("Day 1 / 34"));
        assertEquals(1, Gdx.app.getPreferences("general").getInteger("day"));
        assertFalse(Gdx.app.getPreferences("day_1").contains("pick_1"));
        assertTrue(Phone.gameService().achievements.contains(Achievement.BadDay.getValue()));
        assertFalse(Phone.gameService().achievements.contains(Achievement.DayWithNoLoose.getValue()));
        // The new day has no picks, so the no-loss flag is set again.
        assertTrue(Phone.model().getAchivmentsHelper().isDayWithNoLose());
    }

    @Test
    public void losingTheStackStartsOver() {
        // Staking the whole balance of 100 and losing resets the balance to 100 and progress and
        // rating to 0, and unlocks LoseStack.
        Phone.prefs("general").edit().putFloat("rating", 50).commit();
        Phone.start();
        Phone.bet("Home", 100);

        assertEquals(100f, Gdx.app.getPreferences("general").getFloat("balance"), 0f);
        assertEquals(0f, Phone.model().getPlayersProgress(), 0f);
        assertEquals(0f, Phone.model().getPlayersRating(), 0f);
        assertTrue(Phone.gameService().achievements.contains(Achievement.LoseStack.getValue()));
    }
}
