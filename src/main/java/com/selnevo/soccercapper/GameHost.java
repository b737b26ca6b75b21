/*
 * Runs the libGDX game. It builds one shared Model, opens the match list, and serves as the
 * listener that screens call to change screen and to report bet and day results. SwitchScreen maps
 * each GameState to a new screen, or hands the interstitial ad to the platform resolver.
 * ProceedMatchResults applies one bet's profit to balance and progress. ProceedDayResults then
 * folds that progress into rating and caps the balance. Both store the scores in the "general"
 * preferences so they survive restarts.
 */
package com.selnevo.soccercapper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.selnevo.soccercapper.misc.Achievement;
import com.selnevo.soccercapper.misc.GPActionResolver;
import com.selnevo.soccercapper.misc.GameEventsListener;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.misc.Selection;
import com.selnevo.soccercapper.prefabs.SoccerMatch;
import com.selnevo.soccercapper.views.MatchList;
import com.selnevo.soccercapper.views.MatchView;
import com.selnevo.soccercapper.views.SettingsView;
import com.selnevo.soccercapper.world.Model;

// Main entry point of the game
public class GameHost extends Game implements GameEventsListener {

    /**
     * Created in create() and passed to every screen, so dispose() and the result callbacks assume
     * create() has run.
     */
    Model model;
    /**
     * Stays null when the no-argument constructor is used, which is why create() checks it before
     * signing in.
     */
    GPActionResolver actionResolver;

    public GameHost() {

    }

    // with Google Play Game Service
    public GameHost(GPActionResolver gpgs) {
        this.actionResolver = gpgs;
    }

    @Override
    public void create() {

        model = new Model();
        // The resolver is handed over before the first screen is built, so that screen can already
        // reach the game services.
        model.setGpgs(actionResolver);

        setScreen(new MatchList(model, this));

        // GPGS first login
        if (model.isGPGSEnabled() && actionResolver != null && !actionResolver.isSignedInGPGS()) {
            actionResolver.loginGPGS();
        }
    }

    @Override
    public void render() {
        // Only delegates to the active screen; there is no per-frame work at this level.
        super.render();
    }

    @Override
    public void dispose() {
        // The model is released first, before Game.dispose hides the current screen.
        model.dispose();
        super.dispose();
    }

    @Override
    public void SwitchScreen(GameState newState) {
        // Only MatchView uses the match, so null is passed for every other state.
        SwitchScreen(newState, null);
    }

    @Override
    public void SwitchScreen(GameState newState, SoccerMatch associatedMatch) {
        // Each switch builds a fresh screen; Game.setScreen hides the previous one and shows the
        // new one.
        switch (newState) {
            case MatchList:
                setScreen(new MatchList(model, this));
                break;
            case MatchView:
                // Load ad if not disabled
                if (!model.isDonated() && model.getGpgs() != null) {
                    // Loading starts when a match opens, so the ad may be ready by the time the
                    // InterstitialAd state asks for it.
                    model.getGpgs().loadInterstial();
                }
                setScreen(new MatchView(model, associatedMatch, this));
                break;
            case Settings:
                setScreen(new SettingsView(model, this));
                break;
            // Not a screen: the launcher shows the ad and returns to MatchList when it closes,
            // while donated players or a missing resolver go straight to MatchList.
            case InterstitialAd:
                if (!model.isDonated() && model.getGpgs() != null) {
                    model.getGpgs().showInterstial();
                } else
                    SwitchScreen(GameState.MatchList);
                break;
        }
    }

    @Override
    public void ProceedMatchResults(int day, int gameID, float profit, Selection betSelection, Model model) {

        // Save bet results for this day
        Preferences dayData = Gdx.app.getPreferences("day_" + day);
        // Each day gets its own preferences file with per-game keys, e.g. day 3, game 7 writes
        // "pick_7" and "profit_7" into "day_3".
        dayData.putInteger("pick_" + gameID, betSelection.getValue());
        dayData.putFloat("profit_" + gameID, profit);
        dayData.flush();

        // Calculate score
        model.setPlayersBalance(model.getPlayersBalance() + profit);

        // Losing the stack resets balance to the default and wipes both progress and rating.
        if (model.getPlayersBalance() <= Model.MinBalance) {
            // Lost stack
            model.setPlayersBalance(Model.DefaultBalance);
            model.setPlayersProgress(0);
            model.setPlayersRating(0);

            model.unlockAchievement(Achievement.LoseStack);

        } else {
            // Progress adds up the profits within the current day and may go negative.
            model.setPlayersProgress(model.getPlayersProgress() + profit);

            // The thresholds are checked separately, so a progress of 600 unlocks Gain100 and
            // Gain500 on the same call and again on later calls while it stays above them.
            if (model.getPlayersProgress() > 100)
                model.unlockAchievement(Achievement.Gain100);
            if (model.getPlayersProgress() > 500)
                model.unlockAchievement(Achievement.Gain500);
            if (model.getPlayersProgress() > 1000)
                model.unlockAchievement(Achievement.Gain1000);

        }

        // Save score
        Preferences prefGeneral = Gdx.app.getPreferences("general");
        prefGeneral.putFloat("rating", model.getPlayersRating());
        prefGeneral.putFloat("balance", model.getPlayersBalance());
        prefGeneral.putFloat("progress", model.getPlayersProgress());
        prefGeneral.flush();

        Gdx.app.debug("score", "Rating:" + model.getPlayersRating() + " Balance: " + model.getPlayersBalance() + " Progress:" + model.getPlayersProgress());
    }

    @Override
    public void ProceedDayResults(int newDayIndex, Model model) {
        Preferences prefGeneral = Gdx.app.getPreferences("general");

        // Cap balance
        if (model.getPlayersBalance() > Model.DefaultBalance)
            model.setPlayersBalance(Model.DefaultBalance);

        // Proceed progress
        model.setPlayersRating(model.getPlayersRating() + model.getPlayersProgress());
        // Rating absorbs the day's progress, then progress restarts, e.g. rating 200 with progress
        // 50 becomes 250 and 0. Balance was capped just before, so gains above the default are
        // dropped while losses carry over.
        model.setPlayersProgress(0);

        // The day index is flushed together with the scores in a single write.
        prefGeneral.putInteger("day", newDayIndex);
        prefGeneral.putFloat("rating", model.getPlayersRating());
        prefGeneral.putFloat("balance", model.getPlayersBalance());
        prefGeneral.putFloat("progress", model.getPlayersProgress());

        prefGeneral.flush();

        Gdx.app.debug("score", "Rating:" + model.getPlayersRating() + " Balance: " + model.getPlayersBalance() + " Progress:" + model.getPlayersProgress());

        // Google Play Game service
        if (model.getGpgs() != null && model.getGpgs().isSignedInGPGS()) {
            // Submit score
            if (model.getPlayersRating() > 0)
                model.getGpgs().submitScoreGPGS((int) model.getPlayersRating());
        }

    }
}
