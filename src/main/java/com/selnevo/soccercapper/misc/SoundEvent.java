/*
 * Enumerates sound events: game start, click, win and lose.
 */
package com.selnevo.soccercapper.misc;

public enum SoundEvent {
    GameStart,
    Click,
    Win,
    Lose
}
