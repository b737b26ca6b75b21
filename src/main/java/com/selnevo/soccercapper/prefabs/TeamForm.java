/*
 * Holds a team's recent form as string arrays: sequence pieces are joined with no separator, and
 * lastGames holds scores written "home:away". The averaging getters split each score on the colon
 * and average one side: home-scored and away-conceded use the first number, the other two use the
 * second.
 */
package com.selnevo.soccercapper.prefabs;

public class TeamForm {
    public String[] sequence;
    public String[] lastGames;

    public String getSequence()
    {
        StringBuilder str = new StringBuilder();
        // A null sequence makes the loop throw NullPointerException; an empty one gives an empty
        // string.
        for (String s : sequence)
        {
            str.append(s);
        }
        return str.toString();
    }

    public String getLastGames()
    {
        StringBuilder str = new StringBuilder();
        for (String s : lastGames)
        {
            str.append(s);
        }
        return str.toString();
    }

    public float getHomeTeamScored() {
        float score = 0;
        if (lastGames == null || lastGames.length == 0)
            return 0f;

        // Example: ["2:1", "0:3"] gives (2+0)/2 = 1.0 here and (1+3)/2 = 2.0 for home conceded.
        for (String str :
                lastGames) {
            score += Float.parseFloat(str.split(":")[0]);
        }
        return score / lastGames.length;
    }

    public float getHomeTeamConceded() {
        float score = 0;
        if (lastGames == null || lastGames.length == 0)
            return 0f;

        for (String str :
                lastGames) {
            // An entry with no colon throws ArrayIndexOutOfBoundsException here; non-numeric parts
            // throw NumberFormatException.
            score += Float.parseFloat(str.split(":")[1]);
        }
        return score / lastGames.length;
    }

    public float getAwayTeamScored() {
        float score = 0;
        if (lastGames == null || lastGames.length == 0)
            return 0f;

        for (String str :
                lastGames) {
            score += Float.parseFloat(str.split(":")[1]);
        }
        return score / lastGames.length;
    }

    public float getAwayTeamConceded() {
        float score = 0;
        if (lastGames == null || lastGames.length == 0)
            return 0f;

        for (String str :
                lastGames) {
            score += Float.parseFloat(str.split(":")[0]);
        }
        return score / lastGames.length;
    }
}
