/*
 * Stores achievement progress in the btb_achivments preferences: games played and won, counts of
 * bet styles, and two day flags. Every write is flushed at once so progress survives restarts.
 * Getters read with defaults and compare counts against thresholds to tell whether an achievement
 * is earned.
 */
package com.selnevo.soccercapper.misc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class AchivmentsHelper
{
    final Preferences achivments;

    public AchivmentsHelper() {
        achivments = Gdx.app.getPreferences("btb_achivments");
    }

    public boolean isDayWithNoLose()
    {
        return achivments.getBoolean("isDayWithNoLose", false);
    }
    public boolean isBadDay()
    {
        return achivments.getBoolean("isBadDay", false);
    }
    public int getGamesPlayed()
    {
        return achivments.getInteger("gamesPlayed", 0);
    }
    public float getWinRatio()
    {
        // The default of 1 avoids dividing by zero before any game is stored; 3 wins of 4 played
        // gives 0.75.
        return (float)achivments.getInteger("gamesWin", 0) / achivments.getInteger("gamesPlayed", 1);
    }

    public void incrementGamesStatistics(boolean isWinner)
    {
        achivments.putInteger("gamesPlayed", achivments.getInteger("gamesPlayed",0)+1);
        if (isWinner)
            achivments.putInteger("gamesWin", achivments.getInteger("gamesWin",0)+1);
        achivments.flush();
    }
    public void setIsDayWithNoLose(boolean isDayWithNoLose)
    {
        achivments.putBoolean("isDayWithNoLose",isDayWithNoLose);
        achivments.flush();
    }
    public void setIsBadDay(boolean isBadDay)
    {
        achivments.putBoolean("isBadDay",isBadDay);
        achivments.flush();
    }

    public boolean isAccurateBettor100()
    {

        return achivments.getInteger("accBetsCount", 0) > 100;
    }

    public boolean isLoodoman()
    {
        return achivments.getInteger("inaccBetsCount", 0) > 20;
    }

    public boolean isLucky()
    {
        return achivments.getInteger("lucky", 0) >= 3;
    }

    /**
     * Stakes up to 20% of the bank count as accurate and from 50% as inaccurate, so 30 of 100
     * counts as neither; a profitable bet at odds of 5 or more adds to lucky.
     */
    public void accumulateBetStat(float bank, float stake, float odds, float profit) {
        if ((stake / bank) <= 0.2f)
            achivments.putInteger("accBetsCount", achivments.getInteger("accBetsCount", 0) + 1);

        if ((stake / bank) >= 0.5f)
            achivments.putInteger("inaccBetsCount", achivments.getInteger("inaccBetsCount", 0) + 1);

        if (odds >= 5f &&
                profit > 0)
            achivments.putInteger("lucky", achivments.getInteger("lucky", 0) + 1);
        achivments.flush();
    }

}
