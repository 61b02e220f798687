/*
 * Checks the history screen, a pager whose first page lists searched words (type 1) and whose
 * second lists saved ones (type 2). Words get there by searching from home through
 * searchAndGoHome, or directly through saveSearchWord. Rows are read through the pages'
 * RecyclerViews, so a row must have been laid out before row can return it.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.data.WordDatabase;
import app.zenlelio.HistoryFragment;
import app.zenlelio.SearchFragment;

public class HistoryTest extends AppTest
{
    private void searchAndGoHome(String text)
    {
        search(text);
        back();
        // Two presses are needed because the first back on the search screen only arms.
        back();
    }

    private ViewGroup page(int position)
    {
        ViewPager pager = activity().findViewById(R.id.view_pager);
        // This relies on the pager holding its pages as children in page order.
        return (ViewGroup) pager.getChildAt(position);
    }

    private View row(int page, int position)
    {
        RecyclerView list = page(page).findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, which would
        // throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String word(int page, int position)
    {
        return ((TextView) row(page, position).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void searchedWordsShowNewestFirstAndASavedOneShowsOnSaved()
    {
        start();
        searchAndGoHome("Dark Magician");
        searchAndGoHome("Blue-Eyes");
        tap(R.id.cV3);
        assertTrue(screen() instanceof HistoryFragment);
        // Words are listed newest first: Blue-Eyes was searched second, so it is at position 0.
        assertEquals("Blue-Eyes", word(0, 0));
        assertEquals("Dark Magician", word(0, 1));

        // The star on a searched row saves that word as type 2, so it also appears on the saved
        // page.
        row(0, 1).findViewById(R.id.iv_fav).performClick();
        ((ViewPager) activity().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        assertEquals("Dark Magician", word(1, 0));
        assertEquals("Dark Magician", new WordDatabase(activity()).getWordsByType(2).get(0).text);
    }

    @Test
    public void deletingTheLastSavedWordShowsTheEmptyState()
    {
        start();
        // Type 2 is a saved word. openHistory(1) opens the saved page, and the half-second wait
        // lets the pager settle on it.
        activity().saveSearchWord("Exodia", 2);
        activity().openHistory(1);
        idle(500);
        assertEquals(1, ((ViewPager) activity().findViewById(R.id.view_pager)).getCurrentItem());
        // The empty state is INVISIBLE while the list has a row and becomes VISIBLE once the last
        // row is deleted.
        assertEquals(View.INVISIBLE, page(1).findViewById(R.id.layout_history_empty).getVisibility());

        row(1, 0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(new WordDatabase(activity()).getWordsByType(2).isEmpty());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.layout_history_empty).getVisibility());
    }

    @Test
    public void backFromAnotherScreenShowsEachWordOnceAndATornDownPagerDropsItsPages()
    {
        start();
        searchAndGoHome("Kuriboh");
        tap(R.id.cV3);
        activity().showFiltersFragment();
        back();
        assertTrue(screen() instanceof HistoryFragment);
        // Coming back from another screen must not add the word's row a second time.
        assertEquals(1, ((RecyclerView) page(0).findViewById(R.id.rv)).getAdapter().getItemCount());

        ViewPager pager = activity().findViewById(R.id.view_pager);
        pager.setAdapter(null);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void aRowTapSearchesItsWord()
    {
        start();
        searchAndGoHome("Kuriboh");
        // Overwriting searchText shows that the row tap stores its own word before searching.
        prefs().edit().putString("searchText", "something else").commit();
        tap(R.id.cV3);
        row(0, 0).performClick();
        assertTrue(screen() instanceof SearchFragment);
        assertEquals("Kuriboh", prefs().getString("searchText", null));
    }
}
