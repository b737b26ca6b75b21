package com.selnevo.soccercapper.misc;

/**
 * The player's pick for a match, stored by its value as "pick_<match ID>". NotSelected marks a
 * passed match.
 */
public enum Selection {
    Home(1),
    Away(2),
    Draw(3),
    /**
     * A passed match stores 0; MatchList shows any value other than 1 to 3 as passed.
     */
    NotSelected(0);

    private final int value;
    private Selection(int value){
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
