/*
 * Builds the screen for the current day. The constructor reads the saved day from the "general"
 * preferences and loads its matches into the model. If every match already has a pick in that
 * day's "day_<n>" preferences, it ends the day and moves to the next one before laying anything
 * out. Each match row shows either its saved pick and profit or a bet button that hands the match
 * to the GameEventsListener. render calls updateScore every frame, which moves the header labels
 * from the model's old values to its current ones. show makes the stage built here the input
 * processor, and dispose releases it.
 */
package com.selnevo.soccercapper.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.selnevo.soccercapper.misc.Achievement;
import com.selnevo.soccercapper.misc.GameEventsListener;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.misc.Selection;
import com.selnevo.soccercapper.misc.SoundEvent;
import com.selnevo.soccercapper.prefabs.SoccerMatch;
import com.selnevo.soccercapper.world.Model;

import java.util.Locale;

/**
 * The current day's matches under a header with the day, balance, progress and rating. A played
 * match shows its pick and profit, any other a bet button. Once every match of the day has a pick,
 * the day ends here and the next day's matches show.
 */
public class MatchList extends ScreenAdapter {
    /**
     * Shared with the nested listeners, which reach it through matchList.model for sounds and the
     * game service.
     */
    Model model;
    /**
     * Receives SwitchScreen calls from the buttons and ProceedDayResults when a day ends.
     */
    GameEventsListener switchScreenListener;

    private Stage stage;

    /**
     * Header labels whose text is set only by updateScore, so they start empty and are filled by
     * the updateScore(0) call below.
     */
    Label balanceLabel;
    Label progressLabel;
    Label ratingLabel;

    /**
     * Share of the header animation done, from 0 to 1 in one second. At 1 the old values are set
     * to the current ones, so the header shows them until they change again.
     */
    float scoreAnimation = 0;

    public MatchList(Model model, GameEventsListener switchScreenListener) {
        this.model = model;
        this.switchScreenListener = switchScreenListener;

        // With no saved day, the game starts at day 1.
        int day = Gdx.app.getPreferences("general").getInteger("day", 1);
        // Must come before countPicks, which walks the model's matches pool for this day.
        model.loadLevel(day);
        // Counts pick keys, not their values, so a passed match saved as 0 also counts toward
        // ending the day.
        int picks = countPicks(day);
        // A new day starts with its picks cleared.
        if (picks == model.getMatchesPool().matches.size()) {
            // proceedDay also loads the next day into the model, so the day label and match rows
            // below describe the new day.
            day = proceedDay(day);
            picks = 0;
        }

        // A day starts as a day with no loss and as a bad day; MatchView clears them as it goes.
        if (picks == 0) {
            // Only runs when the day has no pick yet, so reopening the list in the middle of a day
            // keeps flags that earlier bets already cleared.
            model.getAchivmentsHelper().setIsDayWithNoLose(true);
            model.getAchivmentsHelper().setIsBadDay(true);
        }

        // Back and Escape leave the game, and the key is still passed on to the stage.
        stage = new Stage(new ScreenViewport()) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)
                    Gdx.app.exit();
                return super.keyDown(keyCode);
            }
        };

        // Widths and paddings below are shares of the screen size; on an 854-wide screen a match
        // label gets 0.65 * 854 = 555.1 and the pick or bet column 213.5.
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        I18NBundle bundle = model.getBundle();

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = model.getTextFont();
        labelStyle.fontColor = Color.valueOf("12121cff");

        Label.LabelStyle dayStyle = new Label.LabelStyle();
        dayStyle.font = model.getLargerTextFont();
        dayStyle.fontColor = Color.valueOf("231d4eff");

        TextButton.TextButtonStyle betButtonStyle = getButtonStyle("matchView/bet_button_norm_borde", "matchView/bet_button_down_borde");
        TextButton.TextButtonStyle menuButtonStyle = getButtonStyle("matchList/back_button_up", "matchList/back_button_down");

        Table mainTable = new Table();
        mainTable.setFillParent(true);
        mainTable.align(Align.top);

        balanceLabel = new Label("", labelStyle);
        progressLabel = new Label("", labelStyle);
        // The rating uses the larger style of the day label, which shares its row.
        ratingLabel = new Label("", dayStyle);
        Table scoreTable = new Table();
        // Shows the day out of Model.DaysLimit, as "Day 2 / 34" in the tests.
        scoreTable.add(new Label(bundle.format("list_day", day, Model.DaysLimit), dayStyle)).expandX();
        scoreTable.add(ratingLabel).expandX();
        scoreTable.row();
        scoreTable.add(balanceLabel).expandX();
        scoreTable.add(progressLabel).expandX();
        mainTable.add(scoreTable).fillX();
        mainTable.row();
        // At scoreAnimation 0 the lerp gives the old values, so the header has text on the first
        // frame.
        updateScore(0);

        // Team names are masked unless the setting was saved as false.
        boolean isMasked = Gdx.app.getPreferences("general").getBoolean("masked_team_names", true);
        // Read after any proceedDay, so it is the preferences of the day actually shown.
        Preferences dayData = Gdx.app.getPreferences("day_" + day);
        Table matchesTable = new Table();
        for (SoccerMatch match : model.getMatchesPool().matches) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale, so odds
            // show as 5.88 and never as 5,88.
            float[] moneyline = match.getMoneyLine12X();
            // Odds in the order of MatchView's buttons: home, draw, away.
            Label matchLabel = new Label(bundle.format("list_match", match.getHomeName(isMasked), match.getAwayName(isMasked),
                    String.format(Locale.US, "%.2f", moneyline[0]), String.format(Locale.US, "%.2f", moneyline[2]),
                    String.format(Locale.US, "%.2f", moneyline[1])), labelStyle);
            // Wrapping keeps long team names inside the fixed 65% column.
            matchLabel.setWrap(true);
            matchesTable.add(matchLabel).width(screenWidth * 0.65f).pad(screenHeight * 0.01f);

            // Any saved pick, passed ones included, replaces the bet button. A missing profit
            // shows as +0.00, and "%+.2f" always prints the sign, as in -10.00.
            if (dayData.contains("pick_" + match.getID())) {
                matchesTable.add(new Label(bundle.format("list_pick", getPickName(dayData.getInteger("pick_" + match.getID())),
                        String.format(Locale.US, "%+.2f", dayData.getFloat("profit_" + match.getID(), 0))), labelStyle)).width(screenWidth * 0.25f);
            } else {
                // A bet button is offered only for matches with no saved pick.
                TextButton betButton = new TextButton(bundle.get("button_bet"), betButtonStyle);
                betButton.addListener(new BetClickListener(this, match));
                matchesTable.add(betButton).width(screenWidth * 0.25f);
            }
            matchesTable.row();
        }
        // expandY gives the match table the spare height, which keeps the menu buttons below the
        // matches.
        mainTable.add(matchesTable).expandY();
        mainTable.row();

        TextButton settingsButton = new TextButton(bundle.get("button_settings"), menuButtonStyle);
        settingsButton.addListener(new SettingsClickListener(this));
        TextButton leaderboardButton = new TextButton(bundle.get("button_leaderboard"), menuButtonStyle);
        leaderboardButton.addListener(new LeaderboardClickListener(this));
        TextButton achievementsButton = new TextButton(bundle.get("button_achievements"), menuButtonStyle);
        achievementsButton.addListener(new AchievementsClickListener(this));
        Table buttonsTable = new Table();
        // Three buttons at 0.3 of the width each, plus padding, fill one row.
        buttonsTable.add(settingsButton).width(screenWidth * 0.3f).pad(screenHeight * 0.02f);
        buttonsTable.add(leaderboardButton).width(screenWidth * 0.3f).pad(screenHeight * 0.02f);
        buttonsTable.add(achievementsButton).width(screenWidth * 0.3f).pad(screenHeight * 0.02f);
        mainTable.add(buttonsTable);

        // The background is a separate table added before mainTable, and the stage draws actors in
        // the order they were added, so it stays behind the content.
        Table bgTbl = new Table();
        bgTbl.setFillParent(true);
        // The image is stretched to the full screen size.
        bgTbl.add(new Image(model.getAtlas().findRegion("matchList/bg"))).height(screenHeight).width(screenWidth);

        stage.addActor(bgTbl);
        stage.addActor(mainTable);
    }

    private TextButton.TextButtonStyle getButtonStyle(String up, String down) {
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = new NinePatchDrawable(model.getAtlas().createPatch(up));
        buttonStyle.down = new NinePatchDrawable(model.getAtlas().createPatch(down));
        buttonStyle.font = model.getTextFont();
        buttonStyle.fontColor = Color.WHITE;
        return buttonStyle;
    }

    /**
     * Only IDs in the loaded pool count, so keys left for other matches in the same preferences
     * are ignored.
     */
    private int countPicks(int day) {
        Preferences dayData = Gdx.app.getPreferences("day_" + day);
        int picks = 0;
        for (SoccerMatch match : model.getMatchesPool().matches)
            if (dayData.contains("pick_" + match.getID()))
                picks++;
        return picks;
    }

    /**
     * Ends the day: its achievements, the day results, and the next day, which after the last day
     * of the season is day 1 again, with its picks cleared.
     */
    private int proceedDay(int day) {
        // Reads the flags before loadLevel, while they still describe the day that is ending.
        if (model.getAchivmentsHelper().isDayWithNoLose())
            model.unlockAchievement(Achievement.DayWithNoLoose);
        if (model.getAchivmentsHelper().isBadDay())
            model.unlockAchievement(Achievement.BadDay);

        // Wraps after the last day: with 34 days, day 33 gives 34 and day 34 gives 34 % 34 + 1 =
        // 1.
        int nextDay = day % Model.DaysLimit + 1;
        Preferences dayData = Gdx.app.getPreferences("day_" + nextDay);
        // Clearing removes picks left from an earlier season. Without it, a stale full set of
        // picks would end the new day at once. flush saves the removal.
        dayData.clear();
        dayData.flush();

        // Results go out before loadLevel replaces the model's matches with the next day's.
        switchScreenListener.ProceedDayResults(nextDay, model);
        model.loadLevel(nextDay);
        return nextDay;
    }

    /**
     * Any value other than Home, Draw or Away, NotSelected's 0 included, shows as passed.
     */
    private String getPickName(int pick) {
        if (pick == Selection.Home.getValue())
            return model.getBundle().get("home");
        if (pick == Selection.Draw.getValue())
            return model.getBundle().get("draw");
        if (pick == Selection.Away.getValue())
            return model.getBundle().get("away");
        return model.getBundle().get("list_passed");
    }

    /**
     * Moves the header from the model's old values to the current ones.
     */
    private void updateScore(float delta) {
        // Returns early once the animation is done, so the labels are not rewritten every frame.
        if (scoreAnimation >= 1f)
            return;
        // With 0.1 s frames the share reaches 1 after ten frames. min clamps it to exactly 1f,
        // which the equality test below relies on.
        scoreAnimation = Math.min(1f, scoreAnimation + delta);

        I18NBundle bundle = model.getBundle();
        // With an old balance of 100, a current one of 110 and a share of 0.5, the label shows
        // 105.00.
        balanceLabel.setText(bundle.format("list_balance", String.format(Locale.US, "%.2f",
                MathUtils.lerp(model.getOldBalanceValue(), model.getPlayersBalance(), scoreAnimation))));
        progressLabel.setText(bundle.format("list_progress", String.format(Locale.US, "%+.2f",
                MathUtils.lerp(model.getOldProgressValue(), model.getPlayersProgress(), scoreAnimation))));
        ratingLabel.setText(bundle.format("list_rating", String.format(Locale.US, "%.2f",
                MathUtils.lerp(model.getOldRatingValue(), model.getPlayersRating(), scoreAnimation))));

        // Copying current into old makes the next animation start from what is shown now.
        if (scoreAnimation == 1f) {
            model.setOldBalanceValue(model.getPlayersBalance());
            model.setOldProgressValue(model.getPlayersProgress());
            model.setOldRatingValue(model.getPlayersRating());
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // Catching the back key lets Back reach the stage's keyDown, which exits the game.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.85546875f, 0.9765625f, 0.9609375f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // updateScore runs after draw, so a label change made in one frame shows in the next.
        stage.act(delta);
        stage.draw();

        updateScore(delta);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Keeps the row's match so that the click opens MatchView for that match.
     */
    static class BetClickListener extends ClickListener {
        final MatchList matchList;
        final SoccerMatch match;

        BetClickListener(MatchList matchList, SoccerMatch match) {
            this.matchList = matchList;
            this.match = match;
        }

        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug("BET-CLICK", "Bet button clicked " + event.toString());
            matchList.model.playSound(SoundEvent.Click);
            matchList.switchScreenListener.SwitchScreen(GameState.MatchView, match);
        }
    }

    static class SettingsClickListener extends ClickListener {
        final MatchList matchList;

        SettingsClickListener(MatchList matchList) {
            this.matchList = matchList;
        }

        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug("SETTINGS", "Settings clicked " + event.toString());
            matchList.model.playSound(SoundEvent.Click);
            matchList.switchScreenListener.SwitchScreen(GameState.Settings);
        }
    }

    static class LeaderboardClickListener extends ClickListener {
        final MatchList matchList;

        LeaderboardClickListener(MatchList matchList) {
            this.matchList = matchList;
        }

        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug("Leaderboard", "Leaderboard clicked " + event.toString());
            matchList.model.playSound(SoundEvent.Click);
            // The leaderboard opens only with games on, a gpgs object present and a signed-in
            // player. Otherwise the click just plays its sound.
            if(matchList.model.isGPGSEnabled() && matchList.model.getGpgs() != null) {
                if(matchList.model.getGpgs().isSignedInGPGS()) {
                    matchList.model.getGpgs().getLeaderboardGPGS();
                }
            }
        }
    }

    static class AchievementsClickListener extends ClickListener {
        final MatchList matchList;

        AchievementsClickListener(MatchList matchList) {
            this.matchList = matchList;
        }

        /**
         * Same guards as the leaderboard: with games off only the click sound plays.
         */
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug("Achievements", "Achievements clicked " + event.toString());
            matchList.model.playSound(SoundEvent.Click);
            if(matchList.model.isGPGSEnabled() && matchList.model.getGpgs() != null) {
                if(matchList.model.getGpgs().isSignedInGPGS()) {
                    matchList.model.getGpgs().getAchievementsGPGS();
                }
            }
        }
    }
}
