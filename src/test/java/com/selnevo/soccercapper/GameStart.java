package com.selnevo.soccercapper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnevo.soccercapper.views.MatchList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: AndroidLauncher creates the game, and the match list of day 1 shows. Run alone, it
 * prints what the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void showsDayOneMatchList() {
        Phone.start();
        // Twelve frames let the header animation end, so the labels show the current values.
        Phone.frames(12);
        String list = Phone.screenText();
        // The printout is for reading; the asserts below do the checking.
        System.out.println(list);

        assertTrue(Phone.game().getScreen() instanceof MatchList);
        assertTrue(list, list.contains("Day 1 / 34") && list.contains("Balance 100.00")
                && list.contains("Progress +0.00") && list.contains("Rating 0.00"));
        // The odds show as 1, X, 2, each with two decimals.
        assertTrue(list, list.contains("U. Birkenfeld - F. Steinbach\n1 5.88  X 3.59  2 1.64"));
        // Games are off unless the "gpgs" preference is set, so there is no sign-in.
        assertFalse(Phone.launcher.isSignedInGPGS());
    }
}
