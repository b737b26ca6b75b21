package com.selnevo.soccercapper;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;
import com.selnevo.soccercapper.android.AndroidLauncher;
import com.selnevo.soccercapper.views.MatchList;
import com.selnevo.soccercapper.world.Model;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part of a phone, which its GLSurfaceView thread does: the surface, the frames and the
 * taps, for AndroidLauncher under Robolectric.
 */
public class Phone {
    public static AndroidLauncher launcher;

    // Starts the activity and creates the game on an 854x480 surface.
    public static AndroidLauncher start() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Object gl = ShadowAndroidGraphics.gl();
        // The GL is set first, since the surface callback and every frame after it call into
        // Gdx.gl.
        Gdx.graphics.setGL20((GL20) gl);
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) gl, 854, 480);
        frames(2);
        return launcher;
    }

    // Frames of a tenth of a second on the main looper's clock.
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ((AndroidGraphics) Gdx.graphics).onDrawFrame(null);
        }
    }

    // Frames until the match list shows again, as after a bet.
    public static void playUntilList() {
        // The cap of 600 frames, one minute of game time, ends the loop when the list never
        // returns, so the test's asserts fail instead of hanging.
        for (int i = 0; i < 600 && !(game().getScreen() instanceof MatchList); i++)
            frames(1);
    }

    // Opens the first match still to play, picks the side and waits for the stake panel.
    public static void pick(String side) {
        tap(button("Bet"));
        tap(button(side));
        // 30 frames give the stake panel three seconds to appear.
        frames(30);
    }

    // Picks the side of the first match still to play and places the stake.
    public static void bet(String side, float stake) {
        pick(side);
        // The stake slider is taken to be the first Slider found in the stage tree.
        all(Slider.class).get(0).setValue(stake);
        tap(button("Place"));
        playUntilList();
    }

    // The preferences that libGDX keeps, to be set before the start.
    public static SharedPreferences prefs(String name) {
        // libGDX on Android keeps each Preferences name as SharedPreferences of that name, so what
        // is committed here is what Gdx.app.getPreferences reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static GameHost game() {
        return (GameHost) field(launcher, "gameHost");
    }

    public static Model model() {
        return (Model) field(game(), "model");
    }

    public static Object field(Object owner, String name) {
        try {
            // Only fields declared on the owner's own class are found, not inherited ones. Any
            // failure turns into an AssertionError, so the test fails.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // Puts recording sounds in the model's place: each play adds the sound's name.
    public static List<String> recordSounds() {
        List<String> played = new ArrayList<>();
        try {
            for (String name : new String[]{"soundClick", "soundWin", "soundLose", "soundStart"}) {
                Field field = Model.class.getDeclaredField(name);
                field.setAccessible(true);
                // play returns 0L as its sound ID and records the name; every other method returns
                // null.
                field.set(model(), Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                        (proxy, method, args) -> method.getName().equals("play") && played.add(name) ? 0L : null));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return played;
    }

    // What the player sent to the game service stand-in.
    public static GoogleApiClient gameService() {
        return ((GameHelper) field(launcher, "gameHelper")).getApiClient();
    }

    public static Stage stage() {
        // The current input processor is taken to be a Stage, as set by each screen's show().
        return (Stage) Gdx.input.getInputProcessor();
    }

    public static List<Actor> actors() {
        List<Actor> actors = new ArrayList<>();
        collect(stage().getRoot(), actors);
        return actors;
    }

    /**
     * Parents come before their children, depth first, so the first match found is the topmost in
     * the tree.
     */
    private static void collect(Actor actor, List<Actor> actors) {
        actors.add(actor);
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                collect(child, actors);
    }

    public static <T extends Actor> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : actors())
            if (type.isInstance(actor))
                found.add(type.cast(actor));
        return found;
    }

    /**
     * The first button whose text starts with the given text is returned. "Bet" therefore finds
     * the first row still to play.
     */
    public static TextButton button(String text) {
        for (TextButton button : all(TextButton.class))
            if (button.getText().toString().startsWith(text))
                return button;
        throw new AssertionError("No button " + text + " in " + screenText());
    }

    // Every label that the screen shows, one a line.
    public static String screenText() {
        StringBuilder text = new StringBuilder();
        for (Label label : all(Label.class))
            text.append(label.getText()).append('\n');
        return text.toString();
    }

    // A finger down and up on the middle of the actor, once laid out, through the current input processor.
    public static void tap(Actor actor) {
        frames(1);
        // The actor's centre goes to stage and then to screen coordinates, which the stage's touch
        // methods expect. A down and an up at one point make a click.
        Vector2 point = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage().touchDown((int) point.x, (int) point.y, 0, 0);
        stage().touchUp((int) point.x, (int) point.y, 0, 0);
        frames(1);
    }
}
