/*
 * Checks where the welcome screen's button leads. When this app is the default home, a click
 * starts a MAIN/HOME intent and finishes the activity. When another launcher holds a
 * higher-priority home filter, the click opens the home settings screen instead. The terms and
 * privacy texts must each carry one https link.
 */
package com.dortero.hexy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.dortero.hexy.App;
import com.dortero.hexy.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WelcomeTest {

    @Test
    public void goHomeOpensTheHomeScreenWhenHexyIsTheDefault() throws Exception {
        Start.boot();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().visible().get();
        // In the default-home case the button shows the welcome_button_home label.
        assertEquals(welcome.getString(com.dortero.hexy.R.string.welcome_button_home), welcome.mButton.getText().toString());
        welcome.mButton.performClick();
        Start.settle();
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The welcome screen closes itself after handing over to the home screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void goHomeOpensHomeSettingsWhenAnotherHomeIsTheDefault() throws Exception {
        App app = Start.boot();
        // Registers an activity in another package with the shadow package manager so it resolves
        // as a real component.
        ActivityInfo other = new ActivityInfo();
        other.packageName = "com.example.otherhome";
        other.name = "com.example.otherhome.Launcher";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(other);
        // A MAIN filter with HOME and DEFAULT categories at priority 100 makes this activity, not
        // the app, the home the button finds.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.setPriority(100);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName(other.packageName, other.name), filter);

        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().visible().get();
        welcome.mButton.performClick();
        Start.settle();
        // Only the action is checked; the settings intent needs no target component.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
    }

    @Test
    public void termsAndPrivacyAreLinks() {
        Start.boot();
        // Not made visible: only the link texts are read.
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        for (CharSequence text : new CharSequence[] {welcome.mTermsLink.getText(), welcome.mPrivacyLink.getText()}) {
            // The cast assumes the text views hold spanned text; only URLSpan spans are counted.
            URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
            assertEquals(1, links.length);
            assertTrue(links[0].getURL().startsWith("https://"));
        }
    }
}
