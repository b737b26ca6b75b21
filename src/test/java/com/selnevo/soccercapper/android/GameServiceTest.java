/*
 * Drives the launcher's game service through the real screens: sign-in follows the "gpgs"
 * preference, winning bets unlock achievements, and the leaderboard and achievements buttons start
 * activities that carry what was sent. With games off, nothing reaches the service and the buttons
 * only play a click.
 */
package com.selnevo.soccercapper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnevo.soccercapper.Phone;
import com.selnevo.soccercapper.misc.Achievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Sign-in, scores, achievements and their screens through the launcher's game service.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {

    /**
     * Sets counters and progress near their thresholds, so one winning draw bet of 10 crosses all
     * of them.
     */
    private static void nearEveryAchievement(boolean gamesOn) {
        Phone.prefs("general").edit().putBoolean("gpgs", gamesOn).putFloat("progress", 990).commit();
        Phone.prefs("btb_achivments").edit().putInt("gamesPlayed", 120).putInt("gamesWin", 119)
                .putInt("accBetsCount", 101).putInt("inaccBetsCount", 21).putInt("lucky", 3).commit();
    }

    @Test
    public void winningBetUnlocksEarnedAchievements() {
        nearEveryAchievement(true);
        Phone.start();
        Phone.bet("Draw", 10);

        HashSet<String> expected = new HashSet<>();
        for (Achievement achievement : Arrays.asList(Achievement.Gain100, Achievement.Gain500, Achievement.Gain1000,
                Achievement.Predictor80, Achievement.Unicorn, Achievement.AccurateBettor, Achievement.Loodoman, Achievement.LuckyOne))
            expected.add(achievement.getValue());
        // Set equality also proves that no other achievement was sent.
        assertEquals(expected, Phone.gameService().achievements);
    }

    @Test
    public void noAchievementReachesTheServiceWithGamesOff() {
        // Same counters with games off: the thresholds are crossed, but nothing is sent.
        nearEveryAchievement(false);
        Phone.start();
        Phone.bet("Draw", 10);

        assertFalse(Phone.launcher.isSignedInGPGS());
        assertTrue(Phone.gameService().achievements.isEmpty());
    }

    @Test
    public void screensShowWhatWasSent() {
        Phone.prefs("general").edit().putBoolean("gpgs", true).commit();
        Phone.start();
        assertTrue(Phone.launcher.isSignedInGPGS());
        // Two scores are submitted, and the leaderboard later shows 42, the higher one.
        Phone.launcher.submitScoreGPGS(42);
        Phone.launcher.submitScoreGPGS(7);
        Phone.launcher.unlockAchievementGPGS(Achievement.Gain100);

        Phone.tap(Phone.button("Leaderboard"));
        Intent leaderboard = shadowOf(Phone.launcher).getNextStartedActivity();
        assertEquals(42L, ((Map<?, ?>) leaderboard.getSerializableExtra("scores")).get("YOUR_LEADERBOARD_ID"));
        Phone.tap(Phone.button("Achievements"));
        Intent achievements = shadowOf(Phone.launcher).getNextStartedActivity();
        assertEquals(Arrays.asList(Achievement.Gain100.getValue()), achievements.getStringArrayListExtra("achievements"));
    }

    @Test
    public void buttonsOnlyClickWithGamesOff() {
        // No gpgs preference is set, so games are off.
        Phone.start();
        List<String> sounds = Phone.recordSounds();
        Phone.tap(Phone.button("Leaderboard"));
        Phone.tap(Phone.button("Achievements"));

        // No leaderboard or achievements activity was started.
        assertNull(shadowOf(Phone.launcher).getNextStartedActivity());
        assertEquals(Arrays.asList("soundClick", "soundClick"), sounds);
    }
}
