package com.selnevo.soccercapper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.selnevo.soccercapper.android.AndroidLauncher;
import com.selnevo.soccercapper.views.MatchList;
import com.selnevo.soccercapper.world.Model;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
        Gdx.graphics.setGL20((GL20) gl);
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) gl, 854, 480);
        frames(2);
        return launcher;
    }

    // One frame per call, each seconds long.
    public static void frames(int count, float seconds) {
        try {
            Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
            for (int i = 0; i < count; i++) {
                lastFrameTime.setLong(Gdx.graphics, System.nanoTime() - (long) (seconds * 1e9));
                ((AndroidGraphics) Gdx.graphics).onDrawFrame(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void frames(int count) {
        frames(count, 0.1f);
    }

    // Frames until the match list shows again, as after a bet.
    public static void playUntilList() {
        for (int i = 0; i < 600 && !(game().getScreen() instanceof MatchList); i++)
            frames(1);
    }

    public static GameHost game() {
        return (GameHost) field(launcher, "gameHost");
    }

    public static Model model() {
        return (Model) field(game(), "model");
    }

    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    public static List<Actor> actors() {
        List<Actor> actors = new ArrayList<>();
        collect(stage().getRoot(), actors);
        return actors;
    }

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

    // A finger down and up on the middle of the actor, through the current input processor.
    public static void tap(Actor actor) {
        Vector2 point = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage().touchDown((int) point.x, (int) point.y, 0, 0);
        stage().touchUp((int) point.x, (int) point.y, 0, 0);
        frames(1);
    }
}
