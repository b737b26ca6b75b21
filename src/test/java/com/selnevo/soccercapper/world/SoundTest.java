/*
 * Records the names of the sounds the game plays and the vibration time reported by the
 * Robolectric vibrator shadow, over one match won and one lost.
 */
package com.selnevo.soccercapper.world;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.selnevo.soccercapper.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Test
    public void soundsAndVibrationFollowTheGame() {
        Phone.start();
        List<String> sounds = Phone.recordSounds();
        ShadowVibrator vibrator = shadowOf(Phone.launcher.getSystemService(Vibrator.class));

        // Match 1 ends 0:0: a draw bet wins.
        Phone.pick("Draw");
        Phone.tap(Phone.button("Place"));
        assertEquals(Arrays.asList("soundClick", "soundClick", "soundStart"), sounds);
        assertEquals(2000, vibrator.getMilliseconds());
        // Resetting the shadow clears the recorded time, so the 2000 ms checked after the match
        // comes from the win alone.
        ShadowVibrator.reset();
        Phone.playUntilList();
        assertEquals("soundWin", sounds.get(3));
        assertEquals(2000, vibrator.getMilliseconds());

        // Match 2 ends 1:1: a home bet loses, with no vibration.
        Phone.pick("Home");
        Phone.tap(Phone.button("Place"));
        ShadowVibrator.reset();
        Phone.playUntilList();
        // The sound list keeps growing across matches, so the second match's sounds are read at
        // indices 4 to 7.
        assertEquals(Arrays.asList("soundClick", "soundClick", "soundStart", "soundLose"), sounds.subList(4, 8));
        assertEquals(0, vibrator.getMilliseconds());
    }
}
