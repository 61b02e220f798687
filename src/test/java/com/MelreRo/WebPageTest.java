/*
 * Exercises the web-page screen with a custom WebView shadow installed through @Config. Each
 * banlist entry under the cV4 card must open WebViewFragment on its own URL. The find bar must
 * pass its text and step taps to the page, then hide and empty itself on the second search tap.
 * FindingWebView replaces WebView's find methods with recorders, so the test can read what was
 * searched and the net direction of stepping.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import app.zenlelio.WebViewFragment;

@Config(shadows = WebPageTest.FindingWebView.class)
public class WebPageTest extends AppTest
{
    /** Records what the page is asked to find. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView
    {
        String found;
        int steps;

        @Implementation
        protected void findAllAsync(String find)
        {
            found = find;
        }

        @Implementation
        protected void findNext(boolean forward)
        {
            // Keeps a net count: forward adds one and backward takes one off, so two nexts and one
            // previous leave 1.
            steps += forward ? 1 : -1;
        }

        @Implementation
        protected void clearMatches()
        {
            // Sets found back to null, so a read after clearing shows no active search.
            found = null;
        }
    }

    /**
     * Opens the tools card and taps the entry, then reads the URL the shadow says was last loaded.
     * It goes back afterwards so the next call starts from the same screen.
     */
    private String openBanlist(int entry)
    {
        tap(R.id.cV4);
        tap(entry);
        assertTrue(screen() instanceof WebViewFragment);
        String url = shadowOf((WebView) activity().findViewById(R.id.WebView2)).getLastLoadedUrl();
        back();
        return url;
    }

    @Test
    public void eachBanlistEntryLoadsItsPage()
    {
        start();
        assertEquals("https://www.yugioh-card.com/en/limited/", openBanlist(R.id.tools_ygo_banlist));
        assertEquals("https://magic.wizards.com/en/game-info/gameplay/rules-and-formats/banned-restricted",
                openBanlist(R.id.tools_mtg_banlist));
        assertEquals("https://www.pokemon.com/us/play-pokemon/about/pokemon-tcg-banned-card-list",
                openBanlist(R.id.tools_pokemon_banlist));
    }

    @Test
    public void theFindBarSearchesThePageAndClosesAgain()
    {
        start();
        activity().openWebUrl("https://www.example.com/");
        idle();
        // Shadow.extract returns the FindingWebView that @Config attached to this WebView, which
        // gives access to its recorded fields.
        FindingWebView page = Shadow.extract(activity().findViewById(R.id.WebView2));
        View bar = view(R.id.clFindOnPage);
        assertEquals(View.GONE, bar.getVisibility());
        tap(R.id.findSearch);
        assertEquals(View.VISIBLE, bar.getVisibility());
        type(R.id.editTextFindOnPage, "Exodia");
        assertEquals("Exodia", page.found);
        tap(R.id.findNext);
        tap(R.id.findNext);
        tap(R.id.findPrevious);
        assertEquals(1, page.steps);
        tap(R.id.findSearch);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("", ((TextView) view(R.id.editTextFindOnPage)).getText().toString());
    }
}
