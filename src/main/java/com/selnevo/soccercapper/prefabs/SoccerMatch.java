/*
 * Holds one match's data in public fields and derives the outcome from the two scores. isPlayerWin
 * checks a Selection against that outcome, the name getters choose real names or aliases, and
 * getMoneyLine12X returns the odds rounded to two decimals.
 */
package com.selnevo.soccercapper.prefabs;

import com.selnevo.soccercapper.misc.Selection;

public class SoccerMatch {
    public int ID;
    public int day;
    public String country;
    public TeamForm homeForm;
    public TeamForm awayForm;
    public int homeScore;
    public int awayScore;
    public String homeTeam, awayTeam;
    public String homeAlias, awayAlias;
    public float[] MoneyLine12X;

    public boolean isHomeWin()
    {
        return homeScore > awayScore;
    }
    public boolean isAwayWin()
    {
        return homeScore < awayScore;
    }

    public boolean isDraw()
    {
        return homeScore == awayScore;
    }

    /**
     * Any selection other than Home, Away or Draw counts as a loss.
     */
    public boolean isPlayerWin(Selection playersSelection)
    {
        switch (playersSelection)
        {
            case Home:
                return homeScore > awayScore;
            case Away:
                return homeScore < awayScore;
            case Draw:
                return homeScore == awayScore;
            default:
                return false;
        }
    }

    /**
     * Names over 20 characters keep the first 20 plus an ellipsis, at most 23 in all; a null name
     * throws NullPointerException.
     */
    public String getHomeName(boolean isMasked) {
        String str = isMasked ? homeAlias : homeTeam;
        return str.length() > 20 ? str.substring(0,20) + "..." : str;
    }
    public String getAwayName(boolean isMasked) {
        String str = isMasked ? awayAlias : awayTeam;
        return str.length() > 20 ? str.substring(0,20) + "..." : str;
    }

    /**
     * Rounds the stored array in place, so every holder of it sees the rounded odds; 1.876 becomes
     * 188/100 = 1.88.
     */
    public float[] getMoneyLine12X()
    {
        for (int i=0;i<MoneyLine12X.length; i++)
        {
            MoneyLine12X[i] = Math.round(MoneyLine12X[i]*100)/100f;
        }
        return MoneyLine12X;
    }

    public int getID() {
        return ID;
    }

    public int getDay() {
        return day;
    }

    public String getCountry() {
        return country;
    }

    public TeamForm getHomeForm() {
        return homeForm;
    }

    public TeamForm getAwayForm() {
        return awayForm;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }
}
