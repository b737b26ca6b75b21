/*
 * Unit tests of TeamForm and SoccerMatch that need no Android runtime. Each test sets public
 * fields directly and then checks the values the getters derive from them: form averages, pick
 * outcomes, shown names and rounded odds.
 */
package com.selnevo.soccercapper.prefabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnevo.soccercapper.misc.Selection;

import org.junit.Test;

public class PrefabsTest {

    @Test
    public void formAveragesReadHomeAndAwaySides() {
        TeamForm form = new TeamForm();
        form.sequence = new String[]{"W", "L"};
        form.lastGames = new String[]{"2:1", "0:3"};
        assertEquals("WL", form.getSequence());
        // The left number of each score counts for the home side and the right for the away side.
        // Home scored (2+0)/2 = 1 and conceded (1+3)/2 = 2. Away scored (1+3)/2 = 2 and conceded
        // (2+0)/2 = 1.
        assertEquals(1f, form.getHomeTeamScored(), 0f);
        assertEquals(2f, form.getHomeTeamConceded(), 0f);
        assertEquals(2f, form.getAwayTeamScored(), 0f);
        assertEquals(1f, form.getAwayTeamConceded(), 0f);

        // An empty or null list of games must give 0, not NaN or an exception.
        form.lastGames = new String[0];
        assertEquals(0f, form.getHomeTeamScored(), 0f);
        form.lastGames = null;
        assertEquals(0f, form.getAwayTeamConceded(), 0f);
    }

    @Test
    public void picksWinOnTheResult() {
        SoccerMatch match = new SoccerMatch();
        match.homeScore = 2;
        match.awayScore = 1;
        assertTrue(match.isPlayerWin(Selection.Home));
        assertFalse(match.isPlayerWin(Selection.Away));
        assertFalse(match.isPlayerWin(Selection.Draw));
        assertFalse(match.isPlayerWin(Selection.NotSelected));
        // Equal scores make only Draw a win, and NotSelected wins in none of the checked results.
        match.awayScore = 2;
        assertTrue(match.isPlayerWin(Selection.Draw));
        assertFalse(match.isPlayerWin(Selection.NotSelected));
        match.awayScore = 3;
        assertTrue(match.isPlayerWin(Selection.Away));
    }

    @Test
    public void namesAreMaskedAndCut() {
        SoccerMatch match = new SoccerMatch();
        match.homeTeam = "Northbridge Rovers";
        match.homeAlias = "N. Rovers";
        match.awayTeam = "Fortitudo Serravalle FC";
        match.awayAlias = "F. S. FC";
        // true picks the alias. With false, the 18-character home name is kept whole, while the
        // 23-character away name keeps its first 20 characters followed by three dots.
        assertEquals("N. Rovers", match.getHomeName(true));
        assertEquals("Northbridge Rovers", match.getHomeName(false));
        assertEquals("Fortitudo Serravalle...", match.getAwayName(false));
        assertEquals("F. S. FC", match.getAwayName(true));
    }

    @Test
    public void oddsAreRoundedInPlace() {
        SoccerMatch match = new SoccerMatch();
        match.MoneyLine12X = new float[]{1.876f, 3.5f, 2.004f};
        float[] odds = match.getMoneyLine12X();
        // The getter rounds to two decimals inside the field's own array and returns that same
        // array, so 1.876 becomes 1.88 and 2.004 becomes 2 for every holder of the field.
        assertSame(match.MoneyLine12X, odds);
        assertArrayEquals(new float[]{1.88f, 3.5f, 2f}, odds, 0.0001f);
    }
}
