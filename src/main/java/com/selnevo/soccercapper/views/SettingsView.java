/*
 * Builds and runs the settings screen: a fading title over a scrollable list of switches for
 * sound, vibration and the games service, plus donate and rate buttons. The constructor does all
 * layout and reads the current switch states from the general preferences. Each click writes its
 * preference, flushes it and updates the Model. show routes input to the stage, render draws it
 * and raises the table's alpha each frame, and dispose frees the stage and the texture this screen
 * creates. Back or Escape on the stage asks the listener for the match list.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.selnevo.soccercapper.misc.GameEventsListener;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.world.Model;

public class SettingsView implements Screen {
    final Stage stage;
    final Table tbl;
    /**
     * Created here from a pixmap, so this screen owns it and frees it in dispose.
     */
    Texture blackLine;
    TextureRegion backgoundGrad;
    /**
     * Current opacity of the main table, starting at 0 and raised toward 1 in render.
     */
    private float alphaBirth;

    /**
     * Cut from the model's atlas; not freed here.
     */
    NinePatch check_on;
    NinePatch check_off;
    NinePatch backButtonUp;
    NinePatch backButtonDown;


    public SettingsView(final Model model, final GameEventsListener switchScreenListener) {
        alphaBirth = 0f;
        int W = Gdx.graphics.getWidth();
        int H = Gdx.graphics.getHeight();

        // A full-width strip 4 pixels tall in one solid color, later stretched as the title
        // background.
        Pixmap blackNine = new Pixmap(Gdx.graphics.getWidth(),4, Pixmap.Format.RGBA8888);

        blackNine.setColor(Color.valueOf("1d2e3cff"));

        blackNine.fill();
        blackLine = new Texture(blackNine);

        blackNine.dispose();
        backgoundGrad = model.getAtlas().findRegion("matchList/bg");
        Image bg = new Image(backgoundGrad);

        // Back or Escape asks for the match list but still passes the key on to the default
        // handling.
        stage = new Stage(new ScreenViewport()) {
            @Override
            public boolean keyDown(int keyCode) {
                if(keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)
                    switchScreenListener.SwitchScreen(GameState.MatchList);
                return super.keyDown(keyCode);
            }
        };

        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        checkBoxStyle.font = model.getTextFont();
        checkBoxStyle.fontColor = Color.valueOf("080626ff");
        check_on = model.getAtlas().createPatch("settings/switch_on");
        check_off = model.getAtlas().createPatch("settings/switch_off");

        backButtonUp = model.getAtlas().createPatch("matchList/back_button_up");
        backButtonDown = model.getAtlas().createPatch("matchList/back_button_down");

        checkBoxStyle.checkboxOff = new NinePatchDrawable(check_off);
        checkBoxStyle.checkboxOn = new NinePatchDrawable(check_on);
        Label.LabelStyle lbStyle = new Label.LabelStyle();
        lbStyle.font = model.getLargerTextFont();
        lbStyle.fontColor = Color.WHITE;
        // The 1-pixel borders let the strip stretch to fit the title.
        lbStyle.background = new NinePatchDrawable(new NinePatch(blackLine, 1, 1, 1, 1));

        Label.LabelStyle lbSettingsStyle = new Label.LabelStyle();
        lbSettingsStyle.font = model.getTextFont();
        lbSettingsStyle.fontColor = Color.BLACK;

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = new NinePatchDrawable(backButtonUp);
        buttonStyle.down = new NinePatchDrawable(backButtonDown);
        buttonStyle.font = model.getTextFont();
        buttonStyle.fontColor = Color.WHITE;

        // Keys read and written here: sound, vibro, gpgs and donate.
        final Preferences prefs = Gdx.app.getPreferences("general");
        final CheckBox cbSound = new CheckBox("", checkBoxStyle);
        Label lbSound = new Label(model.getBundle().get("settings_sound"), lbSettingsStyle);
        // H / 10 is integer division, so a height of 1080 gives 108 pixels of left padding inside
        // the checkbox.
        cbSound.pad(0f, H / 10, 0f, 0f);
        // Missing preferences default to on.
        cbSound.setChecked(prefs.getBoolean("sound", true));
        cbSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Stores the new state and flushes it so it persists, then passes it to the model.
                prefs.putBoolean("sound", cbSound.isChecked());
                prefs.flush();
                model.setIsSoundEnabled(cbSound.isChecked());
            }
        });

        final CheckBox cbVibro = new CheckBox("", checkBoxStyle);
        Label lbVibro = new Label(model.getBundle().get("settings_vibro"), lbSettingsStyle);
        cbVibro.pad(0f, H / 10, 0f, 0f);
        cbVibro.setChecked(prefs.getBoolean("vibro", true));
        cbVibro.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                prefs.putBoolean("vibro", cbVibro.isChecked());
                prefs.flush();
                model.setIsVibroEnabled(cbVibro.isChecked());
            }
        });

        final CheckBox cbGPGS = new CheckBox("", checkBoxStyle);
        Label lbGPGS = new Label(model.getBundle().get("settings_gpgs"), lbSettingsStyle);
        cbGPGS.pad(0f, H / 10, 0f, 0f);
        cbGPGS.setChecked(prefs.getBoolean("gpgs", true));
        cbGPGS.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the other two switches, this one updates the model before the preference
                // is written.
                model.setIsGPGSEnabled(cbGPGS.isChecked());
                prefs.putBoolean("gpgs", cbGPGS.isChecked());
                prefs.flush();
            }
        });

        Label title = new Label(model.getBundle().get("settings_title"), lbStyle);
        title.setAlignment(Align.center);

        TextButton btnDonate = new TextButton(model.getBundle().get("settings_donate"), buttonStyle);
        // Queries the purchase only while no donation is recorded and a resolver exists; once a
        // purchase is found it is stored, so later openings skip the query.
        if(!prefs.getBoolean("donate", false))
            if(model.getGpgs() != null)
                if(model.getGpgs().checkIsDonated("com.selnevo.beatthebookies.noad")) {
                    prefs.putBoolean("donate", true);
                    prefs.flush();
                }
        // Only starts the purchase; this screen does not set the donate preference afterwards.
        btnDonate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(model.getGpgs() != null) {
                    model.getGpgs().donateClick("com.selnevo.beatthebookies.noad");
                }

            }
        });
        // Padding is 1% of the screen height, e.g. 10 pixels at 1000.
        btnDonate.pad(Gdx.graphics.getHeight()*0.01f);

        TextButton btnRateMe = new TextButton(model.getBundle().get("settings_rate"), buttonStyle);
        btnRateMe.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.selnevo.soccercapper.android");
            }
        });
        btnRateMe.pad(Gdx.graphics.getHeight()*0.01f);


        tbl = new Table();
        tbl.setFillParent(true);
        tbl.align(Align.top);

        // The title row spans the width and is three cap heights of the larger font tall.
        tbl.add(title).fill(true, false).expand(true, false).align(Align.center).height(3 * lbStyle.font.getCapHeight());
        tbl.row();

        // With H = 1000, switches sit 30 pixels apart and the buttons 100 pixels below the last
        // switch.
        float pad = 0.03f*H;
        float pad10 = 0.1f*H;

        Table listSettings = new Table();
        listSettings.setFillParent(true);

        listSettings.add(lbSound).align(Align.left).pad(pad,0,0,0);
        listSettings.add(cbSound).align(Align.right).pad(pad,0,0,0);
        listSettings.row();

        listSettings.add(lbVibro).align(Align.left).pad(pad,0,0,0);
        listSettings.add(cbVibro).align(Align.right).pad(pad,0,0,0);
        listSettings.row();

        listSettings.add(lbGPGS).align(Align.left).pad(pad,0,0,0);
        listSettings.add(cbGPGS).align(Align.right).pad(pad,0,0,0);
        listSettings.row();

        listSettings.add(btnDonate).align(Align.left).pad(pad10,0,0,0);
        listSettings.add(btnRateMe).align(Align.right).pad(pad10,0,0,0);
        listSettings.row();

        ScrollPane scroller = new ScrollPane(listSettings);
        // Horizontal scrolling is off and vertical scrolling on, with no bounce past either end.
        scroller.setScrollingDisabled(true,false);
        scroller.setOverscroll(false, false);
        tbl.add(scroller).expand(false, false);
        tbl.row();
        // Starts invisible; render raises the alpha from 0.
        tbl.setColor(1f,1f,1f,0f);

        Table bgTbl = new Table();
        bgTbl.setFillParent(true);
        bgTbl.align(Align.top);
        // The background image is stretched to the whole screen size taken at construction.
        bgTbl.add(bg).fill(true,true).height(Gdx.graphics.getHeight()).width(Gdx.graphics.getWidth());


        // The background is added first so it draws beneath the settings table.
        stage.addActor(bgTbl);
        stage.addActor(tbl);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // Catching Back keeps the Android back key from leaving the app, so the stage's keyDown
        // can handle it.
        Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.85546875f, 0.9765625f, 0.9609375f, 1f);
        // Adds the coverage buffer bit only when the buffer format uses coverage sampling.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));

        stage.act(delta);
        stage.draw();

        // fade the settings table in
        tbl.setColor(1f,1f,1f,alphaBirth);
        // Each frame closes 10 * delta of the remaining gap to 1: at 60 fps alpha goes 0, 0.167,
        // 0.306 and approaches 1 with no fixed end. Alpha is applied after stage.draw, so each
        // value shows from the next frame.
        alphaBirth += 10f * delta * (1f-alphaBirth);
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

    @Override
    public void dispose() {
        // The atlas patches belong to the model and are not disposed here.
        stage.dispose();
        blackLine.dispose();
    }
}
