/*
 * Checks the two-player life counter screen, opened from the tools card by the fragment tag
 * "MTGLP". Each tap changes a counter by one, stores all four counters under the same key, and
 * adds a row to the HistoryDatabase log for game 2. Rows for the other tools go under another
 * game, so this screen's log holds only its own actions. Player names are stored separately and
 * restored when the screen reopens.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.data.HistoryDatabase;
import app.data.HistoryRecord;
import app.zenlelio.MtgLifeFragment;

public class MtgLifeTest extends AppTest
{
    private void openScreen()
    {
        tap(R.id.cV4);
        tap(R.id.tools_mtg);
        assertTrue(activity().getSupportFragmentManager().findFragmentByTag("MTGLP") instanceof MtgLifeFragment);
    }

    private String text(int id)
    {
        return ((TextView) view(id)).getText().toString();
    }

    private List<HistoryRecord> log(int game)
    {
        return new HistoryDatabase(activity()).getHistory(game);
    }

    @Test
    public void countersChangeByOneAreStoredLoggedAndRestored()
    {
        start();
        openScreen();
        tap(R.id.mtgP1LifeMinus);
        tap(R.id.mtgP1LifeMinus);
        tap(R.id.mtgP2PoisonPlus);
        assertEquals("18", text(R.id.mtgP1Life));
        assertEquals("1", text(R.id.mtgP2Poison));
        // The value holds player 1 life and poison, then player 2 life and poison, joined by '+':
        // 18+0+20+1 after two life losses and one poison.
        assertEquals("18+0+20+1", prefs().getString("MTGLP", null));
        List<HistoryRecord> rows = log(2);
        assertEquals(3, rows.size());
        // The log is newest first: row 0 is the poison tap and row 2 the first life tap.
        assertEquals("Player 2", rows.get(0).action);
        assertEquals("Poison +1", rows.get(0).result);
        assertEquals("Life -1", rows.get(2).result);

        tap(R.id.mtgP1Name);
        type(R.id.et_player_name, "Chandra");
        positive();
        back();
        openScreen();
        // Reopening reads the counters and name back from preferences.
        assertEquals("18", text(R.id.mtgP1Life));
        assertEquals("1", text(R.id.mtgP2Poison));
        assertEquals("Chandra", text(R.id.mtgP1Name));
        assertEquals("Chandra", prefs().getString("mtgPlayer1Name", null));
    }

    @Test
    public void resetBringsBackDefaultsAndClearsTheLog()
    {
        start();
        openScreen();
        tap(R.id.mtgP1Name);
        type(R.id.et_player_name, "Jace");
        positive();
        tap(R.id.mtgP2LifePlus);
        tap(R.id.mtgDice2);
        tap(R.id.mtgReset);
        assertEquals("Player 1", text(R.id.mtgP1Name));
        assertEquals("20", text(R.id.mtgP2Life));
        assertEquals("0", text(R.id.mtgP1Poison));
        assertTrue(log(2).isEmpty());
        // Reset also puts back the plain dice image after a roll changed it.
        assertEquals(R.drawable.tools_dice, shadowOf(((ImageView) view(R.id.mtgDice2)).getDrawable()).getCreatedFromResId());
        tap(R.id.mtgHistory);
        assertEquals("The game log is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLogShowsOnlyThisGamesRows()
    {
        start();
        tap(R.id.cV4);
        tap(R.id.tools_ygo);
        // The dice roll on the other tool is logged under a different game, so this screen's log
        // stays empty.
        tap(R.id.tvDice);
        back();
        openScreen();
        tap(R.id.mtgHistory);
        assertEquals("The game log is empty", ShadowToast.getTextOfLatestToast());

        tap(R.id.tvCoinFlip2);
        tap(R.id.mtgHistory);
        RecyclerView rows = view(R.id.historyList);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
