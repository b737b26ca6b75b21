/*
 * Wraps a public list of SoccerMatch records in one object.
 */
package com.selnevo.soccercapper.prefabs;

import java.util.ArrayList;

public class MatchPool {
    public ArrayList<SoccerMatch> matches;
}
