/*
 * Declares the platform services the game core calls: sign-in, scores, leaderboard and achievement
 * screens, interstitial ads, and donation purchases looked up by product alias.
 */
package com.selnevo.soccercapper.misc;

public interface GPActionResolver {
    public boolean isSignedInGPGS();
    public void loginGPGS();
    public void submitScoreGPGS(int score);
    public void unlockAchievementGPGS(Achievement achievement);
    public void getLeaderboardGPGS();
    public void getAchievementsGPGS();
    public void loadInterstial();
    public void showInterstial();
    boolean checkIsDonated(String productAlias);
    void donateClick(String productAlias);

}
