/*
 * Checks searching from the home dialog: the term is trimmed and percent-encoded into the first
 * filter's eBay URL, and the target spinner switches sites. The chosen target is stored and
 * selected again on the next search, and the word is written to history once unless history is
 * paused. loadedUrl reads the last URL the shadow WebView was asked to load, so each check follows
 * a spinner change and an idle.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.data.WordDatabase;
import app.data.WordEntry;
import app.zenlelio.SearchFragment;

public class SearchTest extends AppTest
{
    private String loadedUrl()
    {
        return shadowOf((WebView) activity().findViewById(R.id.WebView1)).getLastLoadedUrl();
    }

    private List<WordEntry> history()
    {
        return new WordDatabase(activity()).getWordsByType(1);
    }

    @Test
    public void searchesTheDefaultEbayFilterThenGoogleAndStoresTheWordOnce()
    {
        start();
        search("  Dark Magician ");
        assertTrue(screen() instanceof SearchFragment);
        // The term's outer spaces are trimmed and the inner one becomes %20, followed by the
        // affiliate parameters. The first target is the eBay Sold filter, as LH_Sold=1 shows.
        assertEquals("https://www.ebay.uk/sch/i.html?_&LH_ItemCondition=&_sop=13&LH_Complete=1&LH_Sold=1"
                + "&_nkw=Dark%20Magician&mkevt=1&mkcid=1&mkrid=710-53481-19255-0&campid=EBAY_CAMPAIGN_ID"
                + "&toolid=10001&customid=220621", loadedUrl());

        Spinner targets = activity().findViewById(R.id.spn_urls);
        assertEquals("eBay Buy It Now", targets.getItemAtPosition(1));
        int google = activity().getEnabledFilterLabels().indexOf("Google");
        targets.setSelection(google);
        idle();
        assertEquals("https://www.google.co.uk/search?q=Dark%20Magician", loadedUrl());
        // The chosen label is stored, so the search below opens on Google again.
        assertEquals("Google", prefs().getString("spn_url_current", null));
        assertEquals(1, history().size());
        assertEquals("Dark Magician", history().get(0).text);

        back();
        back();
        search("Dark Magician");
        assertEquals(google, ((Spinner) activity().findViewById(R.id.spn_urls)).getSelectedItemPosition());
        // Searching the same word again leaves one history row, not two.
        assertEquals(1, history().size());
    }

    @Test
    public void signsStayInTheTermAndATermSearchedOnTheSiteCarriesOver()
    {
        start();
        search("Yu & Me #1 +2 100%");
        // &, #, + and % are each encoded, so they stay part of the term in both the eBay and
        // Google URLs.
        assertTrue(loadedUrl().contains("&_nkw=Yu%20%26%20Me%20%231%20%2B2%20100%25&mkevt=1"));
        Spinner targets = activity().findViewById(R.id.spn_urls);
        int google = activity().getEnabledFilterLabels().indexOf("Google");
        targets.setSelection(google);
        idle();
        assertEquals("https://www.google.co.uk/search?q=Yu%20%26%20Me%20%231%20%2B2%20100%25", loadedUrl());

        // the user searches another card on the site, then follows a link off the listed sites
        WebView page = activity().findViewById(R.id.WebView1);
        // The shadow history ends with a Google search for another card. Switching targets takes
        // the term from that page's q parameter, with + read as a space.
        shadowOf(page).pushEntryToHistory(page.getUrl());
        shadowOf(page).pushEntryToHistory("https://www.google.co.uk/search?q=Blue-Eyes+White+Dragon&client=web");
        targets.setSelection(0);
        idle();
        assertTrue(loadedUrl().contains("&_nkw=Blue-Eyes%20White%20Dragon&mkevt=1"));
        shadowOf(page).pushEntryToHistory(page.getUrl());
        // The last page is on no listed site, so switching back keeps the last term found, not the
        // first one.
        shadowOf(page).pushEntryToHistory("https://www.pricecharting.com/game/yugioh/blue-eyes");
        targets.setSelection(google);
        idle();
        assertEquals("https://www.google.co.uk/search?q=Blue-Eyes%20White%20Dragon", loadedUrl());
    }

    @Test
    public void anEmptyFieldSearchesNothing()
    {
        start();
        search("   ");
        assertEquals("Type a card name first", ShadowToast.getTextOfLatestToast());
        // A blank term opens no search screen and stores no searchText; only a toast appears.
        assertNull(activity().findViewById(R.id.WebView1));
        assertNull(prefs().getString("searchText", null));
    }

    @Test
    public void pausedHistoryStoresNoWord()
    {
        // With history paused the search still loads, but no word is stored.
        prefs().edit().putBoolean("PauseHistory", true).commit();
        start();
        search("Exodia");
        assertTrue(loadedUrl().contains("_nkw=Exodia"));
        assertTrue(history().isEmpty());
    }

    @Test
    public void theDraggedSpinnerBoxKeepsItsPlace()
    {
        start();
        search("Kuriboh");
        View box = activity().findViewById(R.id.linearLayout_spn);
        long now = SystemClock.uptimeMillis();
        // All three events use the same timestamps; the box follows the move and its resting place
        // is stored as "x,y".
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 300, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 300, 0));
        String place = prefs().getString("spinnerScreenPosition", null);
        assertEquals(box.getX() + "," + box.getY(), place);
        assertTrue(box.getY() > 0);

        back();
        back();
        search("Kuriboh");
        View again = activity().findViewById(R.id.linearLayout_spn);
        // A new search screen puts the box back at the stored place.
        assertEquals(place, again.getX() + "," + again.getY());
    }

    @Test
    public void aShakeOpensTheSearchDialogOnce()
    {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        prefs().edit().putBoolean("ShakeToScan", true).commit();
        start();

        // The event carries 25 on the x axis, with gravity on z, as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build();
        shadowSensors.sendSensorEventToListeners(shake);
        idle();
        AlertDialog first = (AlertDialog) dialog();
        assertNotNull(first.findViewById(R.id.et_search));
        shadowSensors.sendSensorEventToListeners(shake);
        idle();
        // A second shake while scan mode is active opens no new dialog; the flag clears after two
        // seconds.
        assertEquals(first, dialog());
        assertTrue(activity().shakeScanActive);
        idle(2000);
        assertTrue(!activity().shakeScanActive);
    }
}
