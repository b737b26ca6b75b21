/*
 * Callbacks through which screens ask to switch screens, optionally carrying a match, and report
 * each match's and each day's results.
 */
package com.selnevo.soccercapper.misc;

import com.selnevo.soccercapper.prefabs.SoccerMatch;
import com.selnevo.soccercapper.world.Model;

public interface GameEventsListener {
    void SwitchScreen(GameState state);
    void SwitchScreen(GameState state,  SoccerMatch match);
    void ProceedMatchResults(int day, int gameID, float profit, Selection betSelection, Model model);
    void ProceedDayResults(int day, Model model);
}
