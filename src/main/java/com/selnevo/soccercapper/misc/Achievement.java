/*
 * Lists the game's achievements, each constant bound to a fixed identifier string that getValue
 * returns; GPActionResolver.unlockAchievementGPGS takes these constants.
 */
package com.selnevo.soccercapper.misc;

public enum Achievement {
    LoseStack("YOUR_ACHIEVEMENT_ID_LOSE_STACK"),
    Gain100("YOUR_ACHIEVEMENT_ID_GAIN_100"),
    Gain500("YOUR_ACHIEVEMENT_ID_GAIN_500"),
    Gain1000("YOUR_ACHIEVEMENT_ID_GAIN_1000"),
    DayWithNoLoose("YOUR_ACHIEVEMENT_ID_DAY_WITH_NO_LOSE"),
    BadDay("YOUR_ACHIEVEMENT_ID_BAD_DAY"),
    Predictor80("YOUR_ACHIEVEMENT_ID_PREDICTOR_80"),
    Unicorn("YOUR_ACHIEVEMENT_ID_UNICORN"),
    AccurateBettor("YOUR_ACHIEVEMENT_ID_ACCURATE_BETTOR"),
    Loodoman("YOUR_ACHIEVEMENT_ID_LOODOMAN"),
    LuckyOne("YOUR_ACHIEVEMENT_ID_LUCKY_ONE");

    /**
     * Set once per constant by the constructor and never reassigned.
     */
    private final String value;
    private Achievement(String value){
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
