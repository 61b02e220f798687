/*
 * Checks the filter screen, reached from a home card, where each stored filter is one card.
 * Helpers find a card by its title text and read the matching row back through a new
 * FilterDatabase, so most checks cover both the views and what was saved, including the URL
 * fragment built from the card's options. Every test calls start and opens the screen first, so it
 * begins with the two default filters.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import app.filter.FilterDatabase;
import app.filter.FilterSettings;
import app.zenlelio.ZenleLioFragment;

public class FiltersTest extends AppTest
{
    private void openScreen()
    {
        tap(R.id.cV5);
        assertTrue(screen() instanceof ZenleLioFragment);
    }

    private ViewGroup cards()
    {
        return activity().findViewById(R.id.ll_cardholder);
    }

    private View card(String title)
    {
        // Walks the card holder's children in order and returns the first whose title matches. A
        // missing title throws an AssertionError that names it, so the test fails with that title.
        for (int i = 0; i < cards().getChildCount(); i++)
        {
            View card = cards().getChildAt(i);
            if (((TextView) card.findViewById(R.id.tvTitle)).getText().toString().equals(title)) return card;
        }
        throw new AssertionError("no card " + title);
    }

    private FilterSettings stored(String title)
    {
        // A new database object per call reads the row as it is stored now, not as it was when the
        // screen opened.
        return new FilterDatabase(activity()).findByTitle(title);
    }

    private void click(View view)
    {
        view.performClick();
        idle();
    }

    @Test
    public void theDefaultFiltersShowAsCardsAndEditsAreSavedWithTheirUrl()
    {
        start();
        openScreen();
        assertEquals(2, cards().getChildCount());
        assertEquals("Buy It Now listings, lowest price + postage first",
                ((TextView) card("eBay Buy It Now").findViewById(R.id.tvDesc)).getText().toString());
        assertEquals("United Kingdom, English", ((TextView) activity().findViewById(R.id.filters_region_desc)).getText().toString());
        // Only the eBay spinner moves here, to position 2. The description then adds Germany ahead
        // of the unchanged United Kingdom.
        click(activity().findViewById(R.id.ll_change_region));
        ((Spinner) view(R.id.regionEbay)).setSelection(2);
        positive();
        assertEquals("Germany, United Kingdom, English", ((TextView) activity().findViewById(R.id.filters_region_desc)).getText().toString());

        View bin = card("eBay Buy It Now");
        // Ticking Used clears Any. The stored URL carries both item conditions, 3 and 10, joined
        // by an encoded pipe (%7C).
        click(bin.findViewById(R.id.cbUsed));
        assertFalse(((CheckBox) bin.findViewById(R.id.cbAny)).isChecked());
        FilterSettings saved = stored("eBay Buy It Now");
        assertEquals("New NS", saved.condition);
        assertEquals("/sch/i.html?_&LH_BIN=1&LH_ItemCondition=3%7C10&_sop=15", saved.urlString);

        // Switching to auction and choosing sort entry 3 gives _sop=2. Ticking Sold also ticks
        // Completed, which adds LH_Complete before LH_Sold in the URL.
        click(bin.findViewById(R.id.rb_bF_Auction));
        ((Spinner) bin.findViewById(R.id.spn_sortby)).setSelection(3);
        idle();
        click(bin.findViewById(R.id.showOnlySold));
        assertTrue(((CheckBox) bin.findViewById(R.id.showOnlyCompleted)).isChecked());
        assertEquals("/sch/i.html?_&LH_Auction=1&LH_ItemCondition=3%7C10&_sop=2&LH_Complete=1&LH_Sold=1",
                stored("eBay Buy It Now").urlString);

        // Leaving and reopening rebuilds the cards from storage, so these checks show that the
        // edits were saved and not just shown.
        back();
        openScreen();
        bin = card("eBay Buy It Now");
        assertTrue(((RadioButton) bin.findViewById(R.id.rb_bF_Auction)).isChecked());
        assertFalse(((CheckBox) bin.findViewById(R.id.cbUsed)).isChecked());
        assertTrue(((CheckBox) bin.findViewById(R.id.showOnlySold)).isChecked());
    }

    @Test
    public void completedSwapsTheSortOptions()
    {
        start();
        openScreen();
        View sold = card("eBay Sold");
        Spinner sort = sold.findViewById(R.id.spn_sortby);
        assertEquals(5, sort.getCount());
        // On the Sold card, tapping Completed clears Sold as well. It leaves showOnly empty and
        // swaps the sort list from 5 entries to 7.
        click(sold.findViewById(R.id.showOnlyCompleted));
        assertFalse(((CheckBox) sold.findViewById(R.id.showOnlySold)).isChecked());
        assertEquals(7, sort.getCount());
        assertEquals("", stored("eBay Sold").showOnly);
    }

    @Test
    public void cardsExpandOneAtATime()
    {
        start();
        openScreen();
        View first = card("eBay Sold").findViewById(R.id.lyt_expand);
        View second = card("eBay Buy It Now").findViewById(R.id.lyt_expand);
        click(card("eBay Sold").findViewById(R.id.btn_toggle));
        // Waiting a second lets the expand or collapse animation finish before visibility is read.
        idle(1000);
        assertEquals(View.VISIBLE, first.getVisibility());
        click(card("eBay Buy It Now").findViewById(R.id.btn_toggle));
        idle(1000);
        assertEquals(View.VISIBLE, second.getVisibility());
        // Expanding the second card collapses the first, so at most one card is open.
        assertEquals(View.GONE, first.getVisibility());
        click(card("eBay Buy It Now").findViewById(R.id.btn_toggle));
        idle(1000);
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void addRenameAndTwoTapDelete()
    {
        start();
        openScreen();
        // Confirming the add dialog appends a card with a default name and description. The
        // floating button then adds one with a typed title.
        click(activity().findViewById(R.id.tv_AddFilter));
        positive();
        click(activity().findViewById(R.id.fab_add_filter));
        type(R.id.editText, "eBay Sold");
        positive();
        // The typed title duplicated an existing one, so the new row is stored as "eBay Sold 1".
        assertEquals(4, cards().getChildCount());
        assertEquals("My eBay filter", ((TextView) card("eBay 3").findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(3, stored("eBay Sold 1").rowId);

        // A long press opens the rename dialog for title and description.
        card("eBay 3").performLongClick();
        idle();
        type(R.id.editText, "Foils");
        type(R.id.editText2, "Shiny cards");
        positive();
        assertEquals("Shiny cards", ((TextView) card("Foils").findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(2, stored("Foils").rowId);

        View heart = card("Foils").findViewById(R.id.btn_delete);
        click(heart);
        // The first tap arms the delete. Waiting 2.5 s lets that lapse, so the next tap only arms
        // it again, shown by the count staying at 4, and the third tap, inside the window,
        // deletes.
        idle(2500);
        click(heart);
        assertEquals(4, cards().getChildCount());
        click(heart);
        assertEquals(3, cards().getChildCount());
        // findByTitle gives rowId -1 when no row has that title.
        assertEquals(-1, stored("Foils").rowId);

        click(activity().findViewById(R.id.fab_add_filter));
        type(R.id.editText, "Graded");
        positive();
        assertEquals(4, cards().getChildCount());
        assertEquals(3, stored("eBay Sold 1").rowId);
        assertEquals(4, stored("Graded").rowId);

        // an empty title whose default name is taken gets a number
        click(activity().findViewById(R.id.fab_add_filter));
        positive();
        // Two taps in quick succession delete the card at once.
        click(card("Graded").findViewById(R.id.btn_delete));
        click(card("Graded").findViewById(R.id.btn_delete));
        click(activity().findViewById(R.id.fab_add_filter));
        positive();
        assertEquals(5, stored("eBay 5").rowId);
        assertEquals(6, stored("eBay 5 1").rowId);
    }

    @Test
    public void resetBringsBackTheDefaults()
    {
        start();
        openScreen();
        click(card("eBay Sold").findViewById(R.id.btn_delete));
        click(card("eBay Sold").findViewById(R.id.btn_delete));
        // Each of these taps changes one setting, which the reset below should undo: Google off, a
        // Cardmarket game on, and the exclusion of the first term on.
        click(activity().findViewById(R.id.websites8));
        click(activity().findViewById(R.id.cardmarket5));
        click(activity().findViewById(R.id.cb_ExcludeOrica));
        assertEquals(1, cards().getChildCount());

        // The reset recreates the two default filters, turns Google back on and removes the
        // Cardmarket and exclusion keys, rather than storing false for them.
        click(activity().findViewById(R.id.tv_ResetFilters));
        positive();
        assertEquals(2, new FilterDatabase(activity()).getAllFilters().size());
        assertTrue(prefs().getBoolean("google_enabled", false));
        assertFalse(prefs().contains("CardmarketFilters"));
        assertFalse(prefs().contains("ExcludeOrica"));
        assertEquals(2, cards().getChildCount());
    }

    @Test
    public void websiteAndCardmarketBoxesChangeTheSearchTargets()
    {
        start();
        openScreen();
        click(activity().findViewById(R.id.websites8));
        click(activity().findViewById(R.id.cardmarket4));
        click(activity().findViewById(R.id.rb_cardmarket_de));
        // The enabled labels are the same list the search screen's target spinner shows, so an
        // index into it selects that target.
        List<String> labels = activity().getEnabledFilterLabels();
        assertFalse(labels.contains("Google"));
        assertTrue(labels.contains("Amazon"));
        assertTrue(labels.contains("Cardmarket Vanguard"));
        assertEquals("de", prefs().getString("CardmarketRegion", null));

        back();
        prefs().edit().putString("searchText", "Kuriboh").commit();
        activity().showSearchFragment();
        idle();
        Spinner targets = activity().findViewById(R.id.spn_urls);
        assertEquals(labels.size(), targets.getCount());
        targets.setSelection(labels.indexOf("Cardmarket Vanguard"));
        idle();
        // The Cardmarket region chosen on the filter screen becomes the path segment after the
        // domain.
        assertTrue(shadowOf((WebView) activity().findViewById(R.id.WebView1)).getLastLoadedUrl()
                .startsWith("https://www.cardmarket.com/de/Vanguard/Products/Search?searchString=Kuriboh"));
    }

    @Test
    public void excludeTermsReachTheGoogleUrl()
    {
        start();
        openScreen();
        click(activity().findViewById(R.id.cb_ExcludeOther));
        // Input made only of signs is refused and the box stays unchecked, so no terms are stored.
        type(R.id.editText, "+-!\"");
        positive();
        assertFalse(((CheckBox) activity().findViewById(R.id.cb_ExcludeOther)).isChecked());

        click(activity().findViewById(R.id.cb_ExcludeOther));
        type(R.id.editText, "psa, -bgs");
        positive();
        click(activity().findViewById(R.id.cb_ExcludeOrica));
        // The leading minus on an entered term is dropped before storing; "psa, -bgs" becomes
        // "psa, bgs".
        assertEquals("psa, bgs", prefs().getString("ExcludeOtherTerms", null));

        prefs().edit().putString("searchText", "Kuriboh").putString("spn_url_current", "Google").commit();
        activity().showSearchFragment();
        idle();
        // The Google query gets the preset exclusions, then each stored term with a minus, every
        // one followed by a space.
        assertEquals("https://www.google.co.uk/search?q=Kuriboh -orica -fake -custom -psa -bgs ",
                shadowOf((WebView) activity().findViewById(R.id.WebView1)).getLastLoadedUrl());
    }
}
