/*
 * Checks the settings screen, opened from the sidebar: switch rows stored in preferences, the
 * region dialog, the theme choice, keeping the screen on, resetting the app and links to outside
 * apps. Several tests restart the activity to show that a stored choice is applied at launch, and
 * check it through the flag, night mode or intent it leads to.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import app.data.WordDatabase;
import app.filter.FilterDatabase;
import app.zenlelio.AdvancedFragment;

public class SettingsTest extends AppTest
{
    private void openSettings()
    {
        ((NavigationView) activity().findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_settings, 0);
        assertTrue(screen() instanceof AdvancedFragment);
    }

    private String text(int id)
    {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void aSwitchRowTogglesAndIsShownAsStored()
    {
        start();
        openSettings();
        // Tapping the row, not the switch, toggles the setting; LL_3 stores AutoHidePopups and
        // LL_1 stores ShakeToScan.
        tap(R.id.LL_3);
        assertTrue(prefs().getBoolean("AutoHidePopups", false));
        tap(R.id.LL_1);
        assertTrue(prefs().getBoolean("ShakeToScan", false));
        // Turning shake on shows the sensitivity control, starting at 50.
        assertEquals("Sensitivity", text(R.id.shake_desc));
        SeekBar sensitivity = view(R.id.seekBar);
        assertEquals(50, sensitivity.getProgress());
        sensitivity.setProgress(80);
        // The value is saved only when dragging stops, so that listener call is needed before it
        // is read back.
        shadowOf(sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        assertEquals(80, prefs().getInt("ShakeToScanSensitivity", 0));

        restart();
        openSettings();
        assertTrue(((SwitchCompat) view(R.id.switch3)).isChecked());
        assertTrue(((SwitchCompat) view(R.id.switch1)).isChecked());
        // Only the switches that were tapped come back on after the relaunch.
        assertFalse(((SwitchCompat) view(R.id.switch4)).isChecked());
    }

    @Test
    public void theRegionSelectorSetsAllThreeAndSearchesUseThem()
    {
        start();
        openSettings();
        tap(R.id.LL_Region);
        Spinner all = view(R.id.regionAll);
        // Entry 3 of the all-regions spinner sets the two other spinners shown here to Germany,
        // then the spinner resets itself to entry 0.
        all.setSelection(3);
        idle();
        assertEquals("Germany", ((Spinner) view(R.id.regionAmazon)).getSelectedItem());
        assertEquals("Germany", ((Spinner) view(R.id.regionGoogle)).getSelectedItem());
        assertEquals(0, all.getSelectedItemPosition());
        ((Spinner) view(R.id.regionGoogle)).setSelection(5);
        positive();
        // The regions are stored in spinner order; with only Google moved to Spain this gives
        // .de,.de,.es, and the description names Germany once.
        assertEquals(".de,.de,.es", prefs().getString("RegionLinks", null));
        assertEquals("Germany, Spain, English", text(R.id.region_desc));

        prefs().edit().putString("searchText", "Kuriboh").commit();
        activity().showSearchFragment();
        idle();
        assertTrue(shadowOf((WebView) activity().findViewById(R.id.WebView1)).getLastLoadedUrl()
                .startsWith("https://www.ebay.de/sch/i.html?_&LH_ItemCondition=&_sop=13"));
        ((Spinner) activity().findViewById(R.id.spn_urls)).setSelection(activity().getEnabledFilterLabels().indexOf("Amazon"));
        idle();
        assertEquals("https://www.amazon.de/s?k=Kuriboh&tag=AMAZON_TAG_DE",
                shadowOf((WebView) activity().findViewById(R.id.WebView1)).getLastLoadedUrl());
    }

    @Test
    public void theThemeChoiceIsStoredShownAndApplied()
    {
        start();
        openSettings();
        tap(R.id.LL_Theme);
        assertTrue(((RadioButton) view(R.id.themeDefault)).isChecked());
        tap(R.id.themeDark);
        assertEquals("Dark", prefs().getString("Theme", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", text(R.id.theme_desc));
        // The default night mode is static and outlives the activity, so it is reset before the
        // relaunch to show that the stored theme is applied again at start, and reset again after.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        restart();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void keepScreenOnSetsTheWindowFlagNowAndAtStart()
    {
        start();
        openSettings();
        tap(R.id.switchTimeout);
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with the flag checks only that bit among the window's other flags.
        assertEquals(keepOn, activity().getWindow().getAttributes().flags & keepOn);
        restart();
        assertEquals(keepOn, activity().getWindow().getAttributes().flags & keepOn);
        openSettings();
        tap(R.id.switchTimeout);
        assertEquals(0, activity().getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void resetAppEmptiesHistoryAndBringsBackTheDefaultFilters()
    {
        start();
        activity().saveSearchWord("Exodia", 1);
        // Deleting a default filter directly shows that the reset recreates both defaults.
        new FilterDatabase(activity()).getWritableDatabase().execSQL("DELETE FROM filter_settings WHERE id = 1");
        openSettings();
        tap(R.id.LL_5);
        positive();
        assertTrue(new WordDatabase(activity()).getWordsByType(1).isEmpty());
        assertEquals(2, new FilterDatabase(activity()).getAllFilters().size());
        // The reset clears preferences, including the wizard flag, then finishes and starts
        // MainActivity again.
        assertFalse(prefs().contains("WizardWasPlayed"));
        assertTrue(activity().isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instagramAndContactStartTheOutsideApps()
    {
        start();
        openSettings();
        tap(R.id.LL_Instagram);
        Intent instagram = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://www.instagram.com/", instagram.getDataString());
        tap(R.id.LL_Contact);
        Intent mail = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@example.com", mail.getDataString());
        // The mail intent also carries a subject line.
        assertEquals("Card Price Checker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
