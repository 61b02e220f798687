/*
 * Covers the app frame: the privacy dialog, the first-run wizard, exiting with back, sidebar and
 * toolbar navigation, and the rating prompt. Tests that call restart without start leave the
 * first-run flags unset, so those screens appear. Preferences persist across restart within a
 * test, which is how each test shows that a choice is remembered at the next launch.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelreRo.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import app.zenlelio.HistoryFragment;
import app.zenlelio.SearchFragment;
import app.zenlelio.WebViewFragment;
import app.zenlelio.WizardFragment;
import app.zenlelio.ZenleLioFragment;

public class FrameTest extends AppTest
{
    @Test
    public void theWizardPagesThroughToHomeOnce()
    {
        // Without start neither first-run flag is set, so the privacy dialog opens first; closing
        // it leads to the wizard.
        restart();
        tap(R.id.privacyClose);
        assertTrue(screen() instanceof WizardFragment);
        // Four dots mean four pages. Three taps reach the last page, where the button reads "Got
        // it", and the fourth tap leaves for home.
        assertEquals(4, ((LinearLayout) view(R.id.layoutDots)).getChildCount());
        for (int page = 1; page < 4; page++) tap(R.id.btn_got_it);
        assertEquals("Got it", ((Button) view(R.id.btn_got_it)).getText().toString());
        tap(R.id.btn_got_it);
        assertTrue(screen() instanceof HomeFragment);
        // On relaunch the wizard and the dialog stay away, because finishing the wizard stored
        // that it was seen.
        restart();
        assertTrue(screen() instanceof HomeFragment);
        assertNull(dialog());
    }

    @Test
    public void thePrivacyDialogShowsUntilItIsRead()
    {
        restart();
        tap(R.id.privacyRead);
        assertTrue(screen() instanceof WebViewFragment);
        // Reading the policy stores its address for the web view screen and marks the policy as
        // viewed.
        assertEquals("https://www.example.com/privacy-policy", prefs().getString("webviewUrl", null));
        assertTrue(prefs().getBoolean("PrivacyPolicyViewed", false));
        restart();
        assertNull(dialog());
    }

    @Test
    public void backOnHomeQuitsOnlyWithinTwoSeconds()
    {
        start();
        back();
        assertTrue(activity().backPressedOnce);
        // After 2.1 s the first press has lapsed, so the next press only arms the exit again and
        // the third one finishes.
        idle(2100);
        back();
        assertFalse(activity().isFinishing());
        back();
        assertTrue(activity().isFinishing());
    }

    @Test
    public void backOnTheSearchScreenGoesHomeOnTheSecondPress()
    {
        start();
        prefs().edit().putString("searchText", "Kuriboh").commit();
        activity().showSearchFragment();
        // The first back on the search screen stays there and arms. After the window lapses, two
        // presses in a row are needed to reach home.
        back();
        assertTrue(screen() instanceof SearchFragment);
        idle(2100);
        back();
        back();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void theSidebarAndTheToolbarTitleNavigate()
    {
        start();
        NavigationView sidebar = activity().findViewById(R.id.nav_view);
        sidebar.getMenu().performIdentifierAction(R.id.nav_filters, 0);
        assertTrue(screen() instanceof ZenleLioFragment);
        sidebar.getMenu().performIdentifierAction(R.id.nav_history, 0);
        assertTrue(screen() instanceof HistoryFragment);
        tap(R.id.toolbar_title);
        assertTrue(screen() instanceof HomeFragment);
        back();
        // The title tap leads home, where back arms the exit instead of leaving the screen.
        assertTrue(activity().backPressedOnce);
        sidebar.getMenu().performIdentifierAction(R.id.nav_tools, 0);
        idle();
        assertTrue(view(R.id.tools_ygo) != null);
    }

    @Test
    public void theFifthStartAsksForARating()
    {
        // Seeding 3 makes start the fourth launch, which shows no prompt, and the restart the
        // fifth, which shows the rating dialog.
        prefs().edit().putInt("StartCount", 3).commit();
        start();
        assertNull(dialog());
        restart();
        tap(R.id.ratingGood);
        // A good rating hides the bad option and shows the rate bar with a thankful message.
        assertEquals(View.GONE, view(R.id.ratingBad).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ratingRateBar).getVisibility());
        assertTrue(((TextView) view(R.id.ratingText)).getText().toString().startsWith("Great to hear!"));
        tap(R.id.ratingRate);
        assertNull(dialog());
        Intent store = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.MelreRo", store.getDataString());
        // After rating, a later launch shows no prompt.
        restart();
        assertNull(dialog());
    }
}
