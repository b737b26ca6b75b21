/*
 * Screens the game switches between through GameEventsListener.SwitchScreen.
 */
package com.selnevo.soccercapper.misc;

public enum GameState {
    MatchList,
    MatchView,
    Settings,
    InterstitialAd
}
