/*
 * Robolectric tests of the settings screen. One toggles its three check boxes, checks what is
 * saved, then plays a bet to show that the saved switches silence sound and vibration. The other
 * checks that Rate starts a view Intent for the store page.
 */
package com.selnevo.soccercapper.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.selnevo.soccercapper.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {

    @Test
    public void switchesAreKeptAndApplied() {
        Phone.start();
        List<String> sounds = Phone.recordSounds();
        Phone.tap(Phone.button("Settings"));
        // Drops the sounds recorded while opening settings; from here on the list must stay empty
        // through the switch taps and the bet.
        sounds.clear();
        // The check boxes come in stage order: sound, vibration, then the games switch, as the
        // saved keys below show.
        List<CheckBox> switches = Phone.all(CheckBox.class);
        Phone.tap(switches.get(0));
        Phone.tap(switches.get(1));
        // The games switch shows on until the player sets it: off, then on asks for a sign-in.
        Phone.tap(switches.get(2));
        assertFalse(Phone.launcher.isSignedInGPGS());
        Phone.tap(switches.get(2));
        assertTrue(Phone.launcher.isSignedInGPGS());

        Preferences general = Gdx.app.getPreferences("general");
        // Each default is the opposite of the expected value, so a key that was never saved fails
        // the check.
        assertFalse(general.getBoolean("sound", true));
        assertFalse(general.getBoolean("vibro", true));
        assertTrue(general.getBoolean("gpgs", false));

        Phone.stage().keyDown(Input.Keys.BACK);
        Phone.bet("Draw", 10);
        assertTrue(sounds.isEmpty());
        // Zero milliseconds means even the winning draw bet did not vibrate once vibration was
        // off.
        assertEquals(0, shadowOf(Phone.launcher.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void rateOpensTheStorePage() {
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.selnevo.soccercapper.android");
        // A browser, as a phone has one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Phone.start();
        // Robolectric's package manager resolves no activity for an Intent by default, so a
        // browser entry is registered for the store Uri.
        shadowOf(Phone.launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), browser);

        Phone.tap(Phone.button("Settings"));
        Phone.tap(Phone.button("Rate"));
        // The launcher's started Intent must carry exactly the store Uri as its data.
        assertEquals(store, shadowOf(Phone.launcher).getNextStartedActivity().getData());
    }
}
