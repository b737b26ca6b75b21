/*
 * Holds the game's shared state and resources: the texture atlas, two screen-scaled fonts, the
 * localized string bundle, four sounds, the current GameState, the loaded MatchPool and the
 * player's rating, balance and progress read from the "general" preferences. The constructor and
 * field initializers load everything through libGDX, so libGDX must be initialized first, and
 * dispose releases the fonts, sounds and atlas. Each stat setter keeps the previous value so
 * drawing can interpolate from old to new. Sound, vibration and Google Play achievements are gated
 * by flags that the setters change.
 */
package com.selnevo.soccercapper.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.selnevo.soccercapper.misc.Achievement;
import com.selnevo.soccercapper.misc.AchivmentsHelper;
import com.selnevo.soccercapper.misc.GPActionResolver;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.misc.SoundEvent;
import com.selnevo.soccercapper.prefabs.MatchPool;

import java.util.Locale;

/**
 * Hold all the entire world
 */
public class Model {

    public static final int DaysLimit = 34;

    public static final float DefaultBalance = 100;

    public static final float MinBalance = 0.1f;

    public static final String productID = "com.selnevo.beatthebookies.noad";

    BitmapFont largerTextFont;
    BitmapFont textFont;

    private GPActionResolver gpgs;

    AchivmentsHelper achivmentsHelper = new AchivmentsHelper();

    MatchPool matchesPool;

    GameState state = GameState.MatchList;

    /**
     * These initial values are replaced in the constructor by the stored preferences, whose
     * defaults are 0 for rating and progress and DefaultBalance for balance.
     */
    float playersRating =  10123; // game rating
    float playersBalance = DefaultBalance;
    float playersProgress = -99;

    /**
     * Field initializers run before the constructor body, so the atlas is loaded before the fonts
     * and the bundle.
     */
    TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("textures/pack.atlas"));

    I18NBundle bundle;

    private boolean isSoundEnabled;
    private boolean isVibroEnabled;
    private boolean isGPGSEnabled;
    private boolean isDonated;

    // last values for draw interpolation
    private float oldBalanceValue;
    /**
     * Each old value is the starting point of the displayed transition toward the current value.
     */
    private float oldProgressValue;
    private float oldRatingValue;

    Sound soundClick;
    Sound soundWin;
    Sound soundLose;
    Sound soundStart;


    // Loading subsystems
    public Model() {

        generateFonts();

        FileHandle baseFileHandle = Gdx.files.internal("i18n/Bundle");
        Locale locale = Locale.getDefault();
        // createBundle picks the properties file that best matches the device locale and falls
        // back to the base bundle when none matches.
        bundle = I18NBundle.createBundle(baseFileHandle, locale);

        // Missing keys take the defaults given here, so on first launch sound and vibration are
        // on, Google Play is off and the balance starts at DefaultBalance.
        Preferences general = Gdx.app.getPreferences("general");
        playersRating = general.getFloat("rating", 0);
        playersBalance = general.getFloat("balance", DefaultBalance);
        playersProgress = general.getFloat("progress", 0);
        isSoundEnabled = general.getBoolean("sound", true);
        isVibroEnabled = general.getBoolean("vibro", true);
        isGPGSEnabled = general.getBoolean("gpgs", false);
        isDonated = general.getBoolean("donate", false);

        // Setting the old values equal to the loaded ones means the first draw shows no change
        // animation.
        oldBalanceValue = playersBalance;
        oldProgressValue = playersProgress;
        oldRatingValue = playersRating;

        soundClick = Gdx.audio.newSound(Gdx.files.internal("sound/click.mp3"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("sound/win.mp3"));
        soundLose = Gdx.audio.newSound(Gdx.files.internal("sound/lose.mp3"));
        soundStart = Gdx.audio.newSound(Gdx.files.internal("sound/whistle.mp3"));
    }

    // builds the regular and larger text fonts scaled to the screen width
    private void generateFonts() {
        FileHandle fontFile = Gdx.files.internal("fonts/text.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        int screenWidth = Gdx.graphics.getWidth();
        // Multiplying before dividing keeps integer precision: a 854-pixel-wide screen gives 33,
        // and a 1280-pixel screen gives 1280*33/854 = 49 after truncation.
        parameter.size = (screenWidth*33/854);
        parameter.color = Color.WHITE;

        textFont = generator.generateFont(parameter);
        // Fixed-width digits and signs keep numbers from shifting sideways as their values change.
        textFont.setFixedWidthGlyphs("01234567890+-: ");
        textFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The generated font keeps its own texture, so the generator can be disposed right away.
        generator.dispose();


        fontFile = Gdx.files.internal("fonts/text.ttf");
        generator = new FreeTypeFontGenerator(fontFile);
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Same scaling with 45 instead of 33: 45 pixels at 854 wide, 67 at 1280 wide.
        parameter.size = (screenWidth*45/854);

        largerTextFont = generator.generateFont(parameter);
        // Digits, the colon and the letters V and S share one width so score lines stay aligned.
        largerTextFont.setFixedWidthGlyphs("01234567890:VS");
        largerTextFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generator.dispose();

    }

    // load from events day
    public void loadLevel(int dayNumber)
    {

        // Day numbers map straight to file names, so dayNumber 3 reads soccer/day_3.json.
        FileHandle events = Gdx.files.internal("soccer/day_" + dayNumber + ".json");

        // When the file is missing, matchesPool keeps its previous value, which is null if no day
        // has loaded yet.
        if (events.exists())
        {
            Json json = new Json();
            matchesPool = json.fromJson(MatchPool.class, events);
        }
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }

    public BitmapFont getTextFont()
    {
        return textFont;
    }

    public I18NBundle getBundle() {
        return bundle;
    }

    public MatchPool getMatchesPool() {
        return matchesPool;
    }

    public BitmapFont getLargerTextFont() {
        return largerTextFont;
    }

    public void vibrate()
    {
        Gdx.app.debug("vibro", "Vibration " + isVibroEnabled);
        // Vibrates for 2000 milliseconds, and only when the vibration flag is on.
        if (isVibroEnabled)
            Gdx.input.vibrate(2000);
    }

    // fire and forget
    public void playSound(SoundEvent soundEvent)
    {
        Gdx.app.debug("sound", "play " + soundEvent + " " + isSoundEnabled);

        if (!isSoundEnabled)
            return;

        // An enum constant without a case here plays nothing.
        switch (soundEvent) {

            case Click:
                soundClick.play();
                break;
            case Win:
                soundWin.play();
                break;
            case Lose:
                soundLose.play();
                break;
            case GameStart:
                soundStart.play();
                break;
        }
    }
    /**
     * Releases the sounds, both fonts and the atlas, so the model can't play sounds or draw text
     * afterwards.
     */
    public void dispose()
    {
        soundLose.dispose();
        soundStart.dispose();
        soundWin.dispose();
        soundClick.dispose();

        largerTextFont.dispose();
        textFont.dispose();
        atlas.dispose();
    }


    public float getPlayersRating() {
        return playersRating;
    }

    public float getPlayersBalance() {
        return playersBalance;
    }

    public float getPlayersProgress() {
        return playersProgress;
    }

    public void setPlayersBalance(float playersBalance) {
        // The current balance becomes the old one before it is overwritten: balance 100 set to 120
        // leaves old 100 and current 120. The progress and rating setters below do the same.
        this.oldBalanceValue = this.playersBalance;
        this.playersBalance = playersBalance;
    }

    public void setPlayersProgress(float playersProgress) {
        this.oldProgressValue = this.playersProgress;
        this.playersProgress = playersProgress;
    }

    public void setPlayersRating(float playersRating) {
        this.oldRatingValue = this.playersRating;
        this.playersRating = playersRating;
    }

    public float getOldBalanceValue() {
        return oldBalanceValue;
    }

    /**
     * Moves the interpolation start without changing the current balance.
     */
    public void setOldBalanceValue(float oldBalanceValue) {
        this.oldBalanceValue = oldBalanceValue;
    }

    public float getOldProgressValue() {
        return oldProgressValue;
    }

    public void setOldProgressValue(float oldProgressValue) {
        this.oldProgressValue = oldProgressValue;
    }

    public float getOldRatingValue() {
        return oldRatingValue;
    }

    public void setOldRatingValue(float oldRatingValue) {
        this.oldRatingValue = oldRatingValue;
    }

    public GPActionResolver getGpgs() {
        return gpgs;
    }

    public void setGpgs(GPActionResolver gpgs) {
        this.gpgs = gpgs;
    }

    public void setIsSoundEnabled(boolean isSoundEnabled) {
        this.isSoundEnabled = isSoundEnabled;
    }

    public void setIsVibroEnabled(boolean isVibroEnabled) {
        this.isVibroEnabled = isVibroEnabled;
    }

    public void setIsGPGSEnabled(boolean isGPGSEnabled) {
        this.isGPGSEnabled = isGPGSEnabled;
        // Login is attempted only when enabling and only if setGpgs was called earlier; disabling
        // does not log out.
        if (isGPGSEnabled && gpgs != null) {
            gpgs.loginGPGS();
        }
    }

    public void setIsDonated(boolean isDonated) {
        this.isDonated = isDonated;
    }

    public boolean isGPGSEnabled() {
        return isGPGSEnabled;
    }

    public boolean isDonated() {
        return isDonated;
    }

    public void unlockAchievement(Achievement achievement)
    {
        // Unlocks only when a resolver is set, the Google Play flag is on and the player is signed
        // in; otherwise the request is dropped.
        if (gpgs != null && isGPGSEnabled && gpgs.isSignedInGPGS())
        {
            gpgs.unlockAchievementGPGS(achievement);
        }
    }

    public AchivmentsHelper getAchivmentsHelper() {
        return achivmentsHelper;
    }
}
