/*
 * Shows one soccer match as a libGDX screen: a header, both teams' recent form and logos, and
 * three bet buttons whose labels carry the match's moneyline odds. Picking a side scrolls the
 * stage camera down to a betting panel with a stake slider and place and pass buttons. The shared
 * cameraYPosition field is the camera's target, and render eases the camera toward it every frame.
 * Passing stores an empty pick for the day and returns to the match list. Placing hides the panels
 * and sets isShowResult, after which render animates the score toward the final result, shows win
 * or lose, settles the stake through the listener and achievement helper, and switches screen.
 */
package com.selnevo.soccercapper.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.selnevo.soccercapper.misc.Achievement;
import com.selnevo.soccercapper.misc.GameEventsListener;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.misc.Selection;
import com.selnevo.soccercapper.misc.SoundEvent;
import com.selnevo.soccercapper.prefabs.SoccerMatch;
import com.selnevo.soccercapper.prefabs.TeamForm;
import com.selnevo.soccercapper.world.Model;

import java.util.Locale;
import java.util.Random;

/**
 * All setup, including taking over Gdx input, happens in the constructor, so an instance grabs
 * input as soon as it is built rather than when show is called.
 */
public class MatchView implements Screen {
    Model model;
    SoccerMatch match;
    Preferences prefGeneral;

    private Stage stage;

    Texture headerBackground;
    Texture blankBackground;

    NinePatch historyRed;
    NinePatch historyGray;
    NinePatch historyGreen;
    Label.LabelStyle redBG;
    Label.LabelStyle grayBG;
    Label.LabelStyle greenBG;

    NinePatch backButtonUp;
    NinePatch backButtonDown;

    /**
     * Target Y of the stage camera centre. Half the screen height uses integer division (1080
     * gives 540) and is the resting position; a negative value scrolls down to the betting panel.
     */
    float cameraYPosition = Gdx.graphics.getHeight() / 2;
    GameEventsListener switchScreenListener;
    /**
     * isShowResult gates the score animation in updateMatchScore; isEnableToBack is cleared once a
     * bet is placed, so back or escape no longer leaves while the result plays.
     */
    boolean isShowResult = false;
    boolean isEnableToBack = true;

    /**
     * Cell of the thin strip between team info and bet buttons; placing a bet enlarges it, and the
     * win or lose text is written into its label.
     */
    Cell<Label> infoLine;
    Table betButtionsRow;
    Table mainTable;

    /**
     * Stake starts at the slider minimum, and odds stays 1.0 until a side is picked, so with no
     * pick betStake * (odds - 1) is zero.
     */
    float betStake = 0.1f;
    Selection betSelection = Selection.NotSelected;
    float odds = 1.0f;

    Label scoreLabel;
    /**
     * placing is created in getBettingTable, which the constructor calls after getBetButtons; the
     * bet button listeners therefore check it for null.
     */
    Label placing;

    /**
     * Starts the result phase: the back key is locked first and the camera is recentred so the
     * score area is in view while it animates.
     */
    ClickListener placeBetEvent = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            model.playSound(SoundEvent.GameStart);
            model.vibrate();

            isEnableToBack = false;
            cameraYPosition = Gdx.graphics.getHeight() / 2;
            // The strip takes over the 0.21 share of screen height freed by removing the bet
            // buttons row, so the column still fills the screen.
            infoLine.height(Gdx.graphics.getHeight() * 0.21f);
            mainTable.removeActor(betButtionsRow);

            // clear drops every actor, including the betting panel, and only mainTable is
            // re-added.
            stage.clear();
            stage.addActor(mainTable);

            // From the next render call on, updateMatchScore begins counting down to the score
            // animation.
            isShowResult = true;
        }
    };

    /**
     * Records a skipped match without settling any stake and returns to the match list.
     */
    ClickListener passMatchEvent = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            model.playSound(SoundEvent.Click);

            cameraYPosition = Gdx.graphics.getHeight() / 2;
            // Passes are stored per day: the preferences file is named after the day, each key is
            // suffixed with the match ID, and flush writes the values before the screen switches.
            Preferences dayData = Gdx.app.getPreferences("day_" + match.getDay());
            dayData.putInteger("pick_" + match.getID(), Selection.NotSelected.getValue());
            dayData.putFloat("profit_" + match.getID(), 0);
            dayData.flush();

            // A passed match still spoils the day's no-loss record.
            model.getAchivmentsHelper().setIsDayWithNoLose(false);
            switchScreenListener.SwitchScreen(GameState.MatchList);
        }
    };

    /**
     * Animated scores are floats that approach the real scores; the label shows them rounded.
     */
    float currentHomeScore = 0;
    float currentAwayScore = 0;
    Random random = new Random();
    /**
     * preMatchTimeout is the delay in seconds before counting starts, showScoreTimeout is how long
     * the final result stays up, and isSoundPLayed keeps the win or lose sound to one play.
     */
    float showScoreTimeout = 3;
    float preMatchTimeout = 1;
    boolean isSoundPLayed = false;

    /**
     * Builds the whole screen up front: textures, preferences, input, the main column and the
     * betting panel.
     */
    public MatchView(Model model, SoccerMatch match, GameEventsListener switchScreenListener) {
        this.model = model;
        this.match = match;

        this.switchScreenListener = switchScreenListener;

        generateTextures();

        prefGeneral = Gdx.app.getPreferences("general");

        stage = new Stage(new ScreenViewport()) {
            @Override
            public boolean keyDown(int keyCode) {
                // While locked, every key goes straight to the stage with no screen switch.
                if (!isEnableToBack) {
                    return super.keyDown(keyCode);
                }
                if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
                    switchScreenListener.SwitchScreen(GameState.MatchList);
                }
                return super.keyDown(keyCode);
            }
        };

        // Catching the back key lets Android's back button reach keyDown instead of closing the
        // app.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // The four rows take 0.1, 0.68, 0.01 and 0.21 of the screen height, which sum to the full
        // screen.
        int screenHeight = Gdx.graphics.getHeight();

        Table infoTable = new Table();

        infoTable.setFillParent(true);
        infoTable.align(Align.top);
        infoTable.add(getHeader(match)).fill(true, true).height(screenHeight * 0.1f);

        infoTable.row();
        infoTable.add(getTeamsInfo(match)).fill(true, true).height(screenHeight * 0.68f).expand(true, false);

        infoTable.row();
        infoLine = infoTable.add(getBlankLine()).height(screenHeight * 0.01f).fill(true, false).align(Align.top);

        infoTable.row();
        betButtionsRow = getBetButtons();
        infoTable.add(betButtionsRow).fill(true, true).height(screenHeight * 0.21f).pad(1, 0, 1, 0);

        infoTable.row();

        mainTable = infoTable;
        stage.addActor(infoTable);

        // The betting panel is a separate actor added after mainTable; its top padding uses twice
        // the bet row's minimum height.
        Table betPlacing = getBettingTable(betButtionsRow.getMinHeight());
        stage.addActor(betPlacing);
    }

    private void generateTextures() {
        // Each pixmap is needed only until its texture is built, so it is disposed right after.
        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("283a48ff"));
        pixmap.fill();
        headerBackground = new Texture(pixmap);
        pixmap.dispose();
        pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1f);
        pixmap.fill();
        blankBackground = new Texture(pixmap);
        pixmap.dispose();

        // createPatch returns a new NinePatch on each call, so the three tints of the same region
        // stay independent.
        historyRed = model.getAtlas().createPatch("matchView/team_history");
        historyRed.setColor(Color.valueOf("d14444ff"));
        redBG = new Label.LabelStyle();
        redBG.font = model.getTextFont();
        redBG.background = new NinePatchDrawable(historyRed);

        historyGray = model.getAtlas().createPatch("matchView/team_history");
        historyGray.setColor(Color.LIGHT_GRAY);
        grayBG = new Label.LabelStyle();
        grayBG.font = model.getTextFont();
        grayBG.background = new NinePatchDrawable(historyGray);

        historyGreen = model.getAtlas().createPatch("matchView/team_history");
        historyGreen.setColor(Color.valueOf("3faf44ff"));
        greenBG = new Label.LabelStyle();
        greenBG.font = model.getTextFont();
        greenBG.background = new NinePatchDrawable(historyGreen);

        backButtonUp = model.getAtlas().createPatch("matchView/bet_button_norm_borde");
        backButtonDown = model.getAtlas().createPatch("matchView/bet_button_down_borde");
    }

    private Table getBetButtons() {
        float screenWidth = Gdx.graphics.getWidth();

        I18NBundle bundle = model.getBundle();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = model.getTextFont();
        labelStyle.fontColor = Color.valueOf("231d4eff");

        TextButton.TextButtonStyle betButtonStyle = new TextButton.TextButtonStyle();
        betButtonStyle.up = new NinePatchDrawable(backButtonUp);
        betButtonStyle.down = new NinePatchDrawable(backButtonDown);
        betButtonStyle.font = model.getLargerTextFont();
        betButtonStyle.fontColor = Color.WHITE;

        // The array is indexed home 0, away 1, draw 2, while the buttons are laid out Home, Draw,
        // Away.
        float[] moneyline = match.getMoneyLine12X();

        final TextButton betHome = new TextButton(bundle.get("home") + " " + moneyline[0], betButtonStyle);
        final TextButton betDraw = new TextButton(bundle.get("draw") + " " + moneyline[2], betButtonStyle);
        final TextButton betAway = new TextButton(bundle.get("away") + " " + moneyline[1], betButtonStyle);

        betHome.pad(screenWidth / 70);
        betDraw.pad(screenWidth / 70);
        betAway.pad(screenWidth / 70);

        final Table betButtons = new Table();
        betButtons.add(betHome).pad(screenWidth / 100f).width(screenWidth * 0.25f);
        betButtons.add(betDraw).pad(screenWidth / 100f).width(screenWidth * 0.25f);
        betButtons.add(betAway).pad(screenWidth / 100f).width(screenWidth * 0.25f);

        betButtons.row();

        // Clicking the side already picked while the panel is shown scrolls back to centre;
        // otherwise the target becomes -h/2 + row height (h 1080, row 200 gives -340), revealing
        // the panel. Side and odds update either way.
        betHome.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                model.playSound(SoundEvent.Click);
                if (betSelection == Selection.Home && cameraYPosition != Gdx.graphics.getHeight() / 2)
                    cameraYPosition = Gdx.graphics.getHeight() / 2;
                else
                    cameraYPosition = -Gdx.graphics.getHeight() / 2 + betButtons.getHeight();
                betSelection = Selection.Home;
                odds = moneyline[0];

                if (placing != null)
                    placing.setText(getBetPickingString(
                            betSelection, betStake, odds));
            }
        });

        betAway.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                model.playSound(SoundEvent.Click);
                if (betSelection == Selection.Away && cameraYPosition != Gdx.graphics.getHeight() / 2)
                    cameraYPosition = Gdx.graphics.getHeight() / 2;
                else
                    cameraYPosition = -Gdx.graphics.getHeight() / 2 + betButtons.getHeight();
                betSelection = Selection.Away;
                odds = moneyline[1];

                if (placing != null)
                    placing.setText(getBetPickingString(
                            betSelection, betStake, odds));
            }
        });

        betDraw.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                model.playSound(SoundEvent.Click);
                if (betSelection == Selection.Draw && cameraYPosition != Gdx.graphics.getHeight() / 2)
                    cameraYPosition = Gdx.graphics.getHeight() / 2;
                else
                    cameraYPosition = -Gdx.graphics.getHeight() / 2 + betButtons.getHeight();
                betSelection = Selection.Draw;
                odds = moneyline[2];

                if (placing != null)
                    placing.setText(getBetPickingString(
                            betSelection, betStake, odds));
            }
        });

        return betButtons;
    }

    /**
     * Builds the panel that sits below the visible area: the pick summary, stake slider and place
     * and pass buttons; headerShift sets how far down it starts.
     */
    private Table getBettingTable(float headerShift) {
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();

        Label.LabelStyle selectionStyle = new Label.LabelStyle();
        selectionStyle.font = model.getLargerTextFont();
        selectionStyle.fontColor = Color.valueOf("12121cff");

        placing = new Label(getBetPickingString(betSelection, betStake, odds), selectionStyle);
        placing.setAlignment(Align.center);

        Slider.SliderStyle betSizeStyle = new Slider.SliderStyle();
        betSizeStyle.knob = new NinePatchDrawable(model.getAtlas().createPatch("matchView/slider_knob"));
        betSizeStyle.background = new NinePatchDrawable(model.getAtlas().createPatch("matchView/slider_background"));
        betSizeStyle.knobAfter = new NinePatchDrawable(model.getAtlas().createPatch("matchView/slider_background_after"));
        betSizeStyle.knobBefore = new NinePatchDrawable(model.getAtlas().createPatch("matchView/slider_background"));
        // The maximum is at least 0.2, so the range never collapses when the balance is under 0.2;
        // stakes move in 0.1 steps from 0.1.
        final Slider slider = new Slider(0.1f, Math.max(0.2f, model.getPlayersBalance()), 0.1f, false, betSizeStyle);
        slider.setAnimateDuration(0.1f);

        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Slider slider = (Slider) actor;
                Gdx.app.log("BetSizing", "slider: " + slider.getValue());
                // Rounds to cents to strip float noise: 0.3000001 becomes 30.00001, rounds to 30,
                // then 0.3.
                betStake = Math.round(slider.getValue() * 100f) / 100f;

                placing.setText(getBetPickingString(
                        betSelection, betStake, odds));
            }
        });

        TextButton.TextButtonStyle betButtonStyle = new TextButton.TextButtonStyle();
        betButtonStyle.up = new NinePatchDrawable(backButtonUp);
        betButtonStyle.down = new NinePatchDrawable(backButtonDown);
        betButtonStyle.font = model.getLargerTextFont();
        betButtonStyle.fontColor = Color.WHITE;

        final TextButton placeButton = new TextButton(model.getBundle().get("button_place"), betButtonStyle);
        final TextButton passButton = new TextButton(model.getBundle().get("button_pass"), betButtonStyle);

        placeButton.pad(screenWidth / 70);
        passButton.pad(screenWidth / 70);

        placeButton.addListener(placeBetEvent);
        passButton.addListener(passMatchEvent);

        Table bettingTable = new Table();

        bettingTable.setFillParent(false);
        bettingTable.setWidth(screenWidth);
        bettingTable.setHeight(screenHeight);

        bettingTable.add(placing).width(screenWidth).pad(screenHeight * 0.3f, 0, 0, 0);

        bettingTable.row();
        bettingTable.row();

        Table sliderRow = new Table();
        sliderRow.add(slider).width(screenWidth * 0.7f).align(Align.center).pad(10);
        bettingTable.add(sliderRow).width(screenWidth);

        bettingTable.row();

        Table buttonRow = new Table();
        buttonRow.add(placeButton).width(screenWidth * 0.25f).pad(0, 10, 0, screenWidth * 0.1f).align(Align.left);
        buttonRow.add(passButton).width(screenWidth * 0.25f).pad(0, screenWidth * 0.1f, 0, 10).align(Align.right);
        bettingTable.add(buttonRow).width(screenWidth * 0.7f).align(Align.center).pad(screenHeight * 0.1f, 0, 0, 0);

        // The top padding exceeds the table's own height, so at rest its rows sit below the
        // visible area, and scrolling the camera to a negative Y brings them into view.
        bettingTable.padTop(headerShift * 2 + screenHeight + 10);

        return bettingTable;
    }

    /**
     * Maps a selection to its bundle text; each of the four enum cases has its own key.
     */
    private String getBetSide(Selection betSelection) {
        String mask = null;
        switch (betSelection) {
            case Home:
                mask = model.getBundle().get("home");
                break;
            case Draw:
                mask = model.getBundle().get("draw");
                break;
            case Away:
                mask = model.getBundle().get("away");
                break;
            case NotSelected:
                mask = model.getBundle().get("no_selection");
                break;
        }
        return mask;
    }

    /**
     * With no pick, returns just the no-selection text. Otherwise it formats stake, side and odds
     * * stake as total return, using Locale.US for dot decimals: stake 0.5 at odds 1.8 gives
     * "0.50" and "0.90".
     */
    private String getBetPickingString(Selection betSide, float stake, float odds) {
        String mask = getBetSide(betSide);
        if (betSide != Selection.NotSelected)
            mask = model.getBundle().format("placing",
                    String.format(Locale.US, "%.2f", stake), mask,
                    String.format(Locale.US, "%.2f", odds * stake));
        return mask;
    }

    /**
     * Lays out a grid three columns wide: names, logos around the score label, form strips and
     * averages, with the middle column empty apart from the score.
     */
    private Table getTeamsInfo(SoccerMatch match) {
        int screenWidth = Gdx.graphics.getWidth();

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = model.getTextFont();
        labelStyle.fontColor = Color.valueOf("403c60ff");

        Label.LabelStyle scoreStyle = new Label.LabelStyle();
        scoreStyle.font = model.getLargerTextFont();
        scoreStyle.fontColor = Color.valueOf("12121cff");
        scoreLabel = new Label(model.getBundle().get("VS"), scoreStyle);
        scoreLabel.setAlignment(Align.center);

        // Team names are masked unless the general preference is set to false.
        Label homeTeam = new Label(match.getHomeName(prefGeneral.getBoolean("masked_team_names", true)), labelStyle);
        homeTeam.setAlignment(Align.center);

        // The home side shows its home record and the away side its away record.
        Label homeTeamScored = new Label(model.getBundle().format("avgScore",
                String.format(Locale.US, "%.2f", match.getHomeForm().getHomeTeamScored()),
                String.format(Locale.US, "%.2f", match.getHomeForm().getHomeTeamConceded())), labelStyle);
        homeTeamScored.setAlignment(Align.center);

        Label awayTeam = new Label(match.getAwayName(prefGeneral.getBoolean("masked_team_names", true)), labelStyle);
        awayTeam.setAlignment(Align.center);

        Label awayTeamScored = new Label(model.getBundle().format("avgScore",
                String.format(Locale.US, "%.2f", match.getAwayForm().getAwayTeamScored()),
                String.format(Locale.US, "%.2f", match.getAwayForm().getAwayTeamConceded())), labelStyle);
        awayTeamScored.setAlignment(Align.center);

        Image logoHome = new Image();
        // Eight logo indices, 0 to 7, exist per side; the away index is redrawn until it differs
        // from the home one.
        int hlogo = random.nextInt(8);
        logoHome.setDrawable(new TextureRegionDrawable(model.getAtlas().findRegion("matchView/soccer_logo_home", hlogo)));
        logoHome.setScaling(Scaling.fillY);

        Image logoAway = new Image();
        int alogo = random.nextInt(8);
        while (alogo == hlogo)
            alogo = random.nextInt(8);

        logoAway.setDrawable(new TextureRegionDrawable(model.getAtlas().findRegion("matchView/soccer_logo_away", alogo)));
        logoAway.setScaling(Scaling.fillY);

        Table infoTable = new Table();
        NinePatch nine = new NinePatch(blankBackground, 3, 3, 3, 3);
        infoTable.setBackground(new NinePatchDrawable(nine));
        infoTable.add(homeTeam).width(screenWidth / 4).align(Align.center);
        infoTable.add().width(screenWidth / 4);
        infoTable.add(awayTeam).width(screenWidth / 4).align(Align.center);
        infoTable.row().width(screenWidth);
        infoTable.add(logoHome).width(screenWidth / 4);
        infoTable.add(scoreLabel).width(screenWidth / 4);
        infoTable.add(logoAway).width(screenWidth / 4);
        infoTable.row();
        infoTable.add(getTeamHistory(match.getHomeForm()));
        infoTable.add().width(screenWidth / 4);
        infoTable.add(getTeamHistory(match.getAwayForm()));
        infoTable.row();
        infoTable.add(homeTeamScored);
        infoTable.add().width(screenWidth / 4);
        infoTable.add(awayTeamScored);

        return infoTable;
    }

    /**
     * One square label per result in the team's sequence: W is green, D is gray, and any other
     * string is red.
     */
    private Table getTeamHistory(TeamForm teamResults) {
        Table historyTable = new Table();
        for (String result : teamResults.sequence) {
            Label historyLabel;
            if (result.equalsIgnoreCase("W"))
                historyLabel = new Label(result, greenBG);
            else if (result.equalsIgnoreCase("D"))
                historyLabel = new Label(result, grayBG);
            else
                historyLabel = new Label(result, redBG);

            // Squares are sized from the font's cap height, twice it per side with a quarter of it
            // as padding, so they scale with the font.
            float size = historyLabel.getStyle().font.getCapHeight();
            historyLabel.setAlignment(Align.center);
            historyTable.add(historyLabel).size(2.0f * size, 2.0f * size).pad(size / 4.0f);
        }
        return historyTable;
    }

    /**
     * The header shows the match's country and day through the matchInfo bundle format on a dark
     * backing.
     */
    private Label getHeader(SoccerMatch match) {
        I18NBundle bundle = model.getBundle();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = model.getLargerTextFont();
        NinePatch nine = new NinePatch(headerBackground, 3, 3, 3, 3);
        labelStyle.background = new NinePatchDrawable(nine);

        Label dayInfo = new Label(bundle.format("matchInfo", match.getCountry(), match.getDay()), labelStyle);
        dayInfo.setAlignment(Align.center);
        return dayInfo;
    }

    /**
     * An empty label on the header backing; it later shows the win or lose text.
     */
    private Label getBlankLine() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = model.getLargerTextFont();
        labelStyle.fontColor = Color.LIGHT_GRAY;
        NinePatch nine = new NinePatch(headerBackground, 3, 3, 3, 3);
        labelStyle.background = new NinePatchDrawable(nine);

        Label lab = new Label("", labelStyle);
        lab.setAlignment(Align.center);
        return lab;
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.85546875f, 0.9765625f, 0.9609375f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        // Eases the camera by max(0.2, delta) of the remaining gap. At 60 fps the factor is 0.2,
        // so moving from 540 to -340 first shifts it by -176, and each later frame closes a fifth
        // of what remains.
        float tmpCameraYPos = stage.getCamera().position.y;
        if (cameraYPosition != tmpCameraYPos)
            stage.getCamera().translate(0, Math.max(0.2f, delta) * (cameraYPosition - tmpCameraYPos), 0);

        // Runs after draw, so a score change appears on the next frame.
        updateMatchScore(delta);
    }

    private void updateMatchScore(float delta) {
        if (isShowResult) {
            preMatchTimeout -= delta;
            if (preMatchTimeout < 0) {
                final float catchUpSpeed = 3f;
                // Each frame one side, chosen at random, moves a fraction delta * speed of its
                // remaining gap. The side not favoured by isHomeWin moves three times faster. Home
                // going from 0 toward 2 at speed 1 and delta 0.016 gains 0.032, and rounding
                // reaches 2 once it passes 1.5.
                if (random.nextBoolean())
                    currentHomeScore += delta * (match.isHomeWin() ? 1f : catchUpSpeed) * (match.getHomeScore() - currentHomeScore);
                else
                    currentAwayScore += delta * (!match.isHomeWin() ? 1f : catchUpSpeed) * (match.getAwayScore() - currentAwayScore);

                int roundedHomeScore = Math.round(currentHomeScore);
                int roundedAwayScore = Math.round(currentAwayScore);
                scoreLabel.setText(roundedHomeScore + " : " + roundedAwayScore);

                //show result
                if (roundedHomeScore == match.getHomeScore() && roundedAwayScore == match.getAwayScore()) {
                    final boolean isPlayerWin = match.isPlayerWin(betSelection);
                    if (isPlayerWin) {
                        infoLine.getActor().setText(model.getBundle().get("win"));
                    } else {
                        infoLine.getActor().setText(model.getBundle().get("lose"));
                    }

                    // The result text is set every frame, while the sound and vibration happen
                    // only once.
                    if (!isSoundPLayed) {
                        isSoundPLayed = true;
                        if (isPlayerWin) {
                            model.playSound(SoundEvent.Win);
                            model.vibrate();
                        } else {
                            model.playSound(SoundEvent.Lose);
                        }
                    }

                    showScoreTimeout -= delta;
                    if (showScoreTimeout < 0) {
                        // Stake 0.5 at odds 2.1 earns 0.55 on a win; a loss records -0.5.
                        final float profit = betStake * (odds - 1);
                        // Statistics get the balance as read before ProceedMatchResults is called,
                        // and achievements are checked before the result is handed on.
                        model.getAchivmentsHelper().accumulateBetStat(model.getPlayersBalance(), betStake, odds, isPlayerWin ? profit : -betStake);
                        achievements(isPlayerWin);
                        switchScreenListener.ProceedMatchResults(match.getDay(), match.getID(), isPlayerWin ? profit : -betStake, betSelection, model);

                        // Without a donation, about one in ten finished matches goes through the
                        // interstitial ad screen instead of straight to the list.
                        if (random.nextDouble() < 0.1 && !model.isDonated())
                            switchScreenListener.SwitchScreen(GameState.InterstitialAd);
                        else
                            switchScreenListener.SwitchScreen(GameState.MatchList);

                        // Stops this block from running again on later frames.
                        isShowResult = false;
                    }
                }
            }
        }
    }

    /**
     * Updates the day flags and game counters, then unlocks any achievement whose condition now
     * holds.
     */
    private void achievements(boolean isPlayerWin) {
        if (isPlayerWin)
            model.getAchivmentsHelper().setIsBadDay(false);
        else
            model.getAchivmentsHelper().setIsDayWithNoLose(false);

        model.getAchivmentsHelper().incrementGamesStatistics(isPlayerWin);

        // Predictor80 needs more than 50 games at a win ratio above 0.8; Unicorn needs more than
        // 100 games with a rating within 100 of zero.
        if (model.getAchivmentsHelper().getGamesPlayed() > 50 && model.getAchivmentsHelper().getWinRatio() > 0.8f)
            model.unlockAchievement(Achievement.Predictor80);

        if (model.getAchivmentsHelper().getGamesPlayed() > 100 && Math.abs(model.getPlayersRating()) < 100)
            model.unlockAchievement(Achievement.Unicorn);

        if (model.getAchivmentsHelper().isAccurateBettor100())
            model.unlockAchievement(Achievement.AccurateBettor);

        if (model.getAchivmentsHelper().isLoodoman())
            model.unlockAchievement(Achievement.Loodoman);

        if (model.getAchivmentsHelper().isLucky())
            model.unlockAchievement(Achievement.LuckyOne);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Frees the stage and the two textures built in generateTextures.
     */
    @Override
    public void dispose() {
        stage.dispose();

        headerBackground.dispose();
        blankBackground.dispose();
    }
}
