/*
 * Checks the achievement counters and thresholds kept by AchivmentsHelper in its preferences.
 */
package com.selnevo.soccercapper.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnevo.soccercapper.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchivmentsHelperTest {

    @Test
    public void betsCountTowardTheirThresholds() {
        Phone.start();
        // The counters below are written after the helper is made and still count, so the helper
        // reads them at each call.
        AchivmentsHelper helper = new AchivmentsHelper();
        Phone.prefs("btb_achivments").edit().putInt("accBetsCount", 100).putInt("inaccBetsCount", 20).putInt("lucky", 2).commit();
        assertFalse(helper.isAccurateBettor100());
        assertFalse(helper.isLoodoman());
        assertFalse(helper.isLucky());

        // Between a fifth and a half of the bank counts as neither; a loss at long odds isn't lucky.
        helper.accumulateBetStat(100, 30, 5, -30);
        helper.accumulateBetStat(100, 40, 4.99f, 160);
        assertFalse(helper.isAccurateBettor100() || helper.isLoodoman() || helper.isLucky());

        // Twenty of 100 is a fifth, which raises the accurate count from 100 to 101. Odds of 5
        // with a win raise the lucky count from 2 to 3.
        helper.accumulateBetStat(100, 20, 5, 80);
        assertTrue(helper.isAccurateBettor100());
        assertTrue(helper.isLucky());
        // Fifty of 100 is half, which raises the inaccurate count from 20 to 21.
        helper.accumulateBetStat(100, 50, 2, -50);
        assertTrue(helper.isLoodoman());
    }

    @Test
    public void gamesAndWinsAreCounted() {
        Phone.start();
        AchivmentsHelper helper = new AchivmentsHelper();
        // With no games played, the ratio is 0.
        assertEquals(0f, helper.getWinRatio(), 0f);
        helper.incrementGamesStatistics(true);
        helper.incrementGamesStatistics(false);
        helper.incrementGamesStatistics(true);
        helper.incrementGamesStatistics(true);
        assertEquals(4, helper.getGamesPlayed());
        // Three wins in four games give 0.75.
        assertEquals(0.75f, helper.getWinRatio(), 0f);
    }
}
