/*
 * Drives the life-point screen in YgoLifeFragment through its views and checks three things: the
 * shown totals, the stored preferences and the game log. Each test opens the screen from the cV4
 * card, then uses keypad taps, the name dialog, the timer, or the dice and coin views. The log is
 * read back through HistoryDatabase, where the assertions expect the newest record at index 0. The
 * YGOLP preference holds both totals joined as first+second.
 */
package com.MelreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.data.HistoryDatabase;
import app.data.HistoryRecord;
import app.zenlelio.YgoLifeFragment;

public class YgoLifeTest extends AppTest
{
    private void openScreen()
    {
        start();
        tap(R.id.cV4);
        tap(R.id.tools_ygo);
        assertTrue(activity().getSupportFragmentManager().findFragmentByTag("YGOLP") instanceof YgoLifeFragment);
    }

    private String text(int id)
    {
        return ((TextView) view(id)).getText().toString();
    }

    private List<HistoryRecord> log()
    {
        return new HistoryDatabase(activity()).getHistory(1);
    }

    @Test
    public void keypadMinusTakesTheAmountOffStoresBothTotalsAndLogsIt()
    {
        openScreen();
        tap(R.id.p1Life);
        // A leading zero is expected to be dropped, so the amount stays empty; then 1 followed by
        // 000 builds 1000.
        tap(R.id.lpKey0);
        assertEquals("", text(R.id.lpAmount));
        tap(R.id.lpKey1);
        tap(R.id.lpKey000);
        tap(R.id.lpMinus);
        // A valid amount with a sign key is expected to close the keypad dialog.
        assertNull(dialog());
        // Both totals start at 8000, so 8000 − 1000 gives 7000, stored beside player 2's untouched
        // 8000. The log result pairs the signed change with the new total.
        assertEquals("7000", text(R.id.p1Life));
        assertEquals("7000+8000", prefs().getString("YGOLP", null));
        assertEquals("Player 1", log().get(0).action);
        assertEquals("-1000 (7000)", log().get(0).result);

        tap(R.id.p2Life);
        // Here 5 then 00 gives 500, and plus takes player 2 from 8000 to 8500, so the stored pair
        // becomes 7000+8500.
        tap(R.id.lpKey5);
        tap(R.id.lpKey00);
        tap(R.id.lpPlus);
        assertEquals("8500", text(R.id.p2Life));
        assertEquals("7000+8500", prefs().getString("YGOLP", null));
        assertEquals("+500 (8500)", log().get(0).result);
    }

    @Test
    public void anEmptyAmountChangesNothing()
    {
        openScreen();
        tap(R.id.p1Life);
        tap(R.id.lpMinus);
        // With no digits, the minus key leaves the keypad dialog open, so the test closes it with
        // lpClose and then checks that neither the total nor the log changed.
        assertNotNull(dialog());
        tap(R.id.lpClose);
        assertEquals("8000", text(R.id.p1Life));
        assertTrue(log().isEmpty());
    }

    @Test
    public void namesAndTotalsComeBackWhenTheScreenOpensAgain()
    {
        openScreen();
        tap(R.id.p2Name);
        type(R.id.et_player_name, "Yugi");
        positive();
        tap(R.id.p1Name);
        // A name of only spaces is expected to leave the default Player 1 in place.
        type(R.id.et_player_name, "  ");
        positive();
        tap(R.id.p1Life);
        tap(R.id.lpKey2);
        tap(R.id.lpMinus);

        // Leaving and reopening the screen checks that both names and the total 8000 − 2 = 7998
        // are restored.
        back();
        tap(R.id.cV4);
        tap(R.id.tools_ygo);
        assertEquals("Player 1", text(R.id.p1Name));
        assertEquals("Yugi", text(R.id.p2Name));
        assertEquals("Yugi", prefs().getString("ygoPlayer2Name", null));
        assertEquals("7998", text(R.id.p1Life));
    }

    @Test
    public void timerStartsPausesResumesAndLongPressResetsEverything()
    {
        openScreen();
        tap(R.id.tvTimer);
        // The clock counts down from 40:00, so three seconds after the first tap it reads 39:57.
        idle(3000);
        assertEquals("39:57", text(R.id.tvTimer));
        tap(R.id.tvTimer);
        // While paused, five idle seconds leave the display unchanged; after resuming, two more
        // seconds give 39:54.
        idle(5000);
        assertEquals("39:57", text(R.id.tvTimer));
        tap(R.id.tvTimer);
        idle(2000);
        assertEquals("39:54", text(R.id.tvTimer));
        // The log lists newest first, so the order is Resumed, Paused, Started.
        assertEquals(Arrays.asList("Resumed", "Paused", "Started"),
                Arrays.asList(log().get(0).result, log().get(1).result, log().get(2).result));

        tap(R.id.p1Life);
        tap(R.id.lpKey3);
        tap(R.id.lpMinus);
        // After an 8000 − 3 change, a long press must reset everything: the clock shows START, the
        // total goes back to 8000 and the YGOLP preference is removed. The only record left in the
        // log is Stopped.
        view(R.id.tvTimer).performLongClick();
        idle(2000);
        assertEquals("START", text(R.id.tvTimer));
        assertEquals("8000", text(R.id.p1Life));
        assertNull(prefs().getString("YGOLP", null));
        assertEquals(1, log().size());
        assertEquals("Stopped", log().get(0).result);
    }

    @Test
    public void diceCoinAndTheGameLogDialog()
    {
        openScreen();
        tap(R.id.ygoHistory);
        // Opening the log while it has no records must show this toast.
        assertEquals("The game log is empty", ShadowToast.getTextOfLatestToast());

        tap(R.id.tvDice);
        // The dice face is checked through the resource its drawable was created from. The logged
        // roll (1 to 6) indexes faces, so a roll of 4 must show tools_dice_four, and the snackbar
        // must name the same number.
        int face = shadowOf(((ImageView) view(R.id.tvDice)).getDrawable()).getCreatedFromResId();
        int roll = Integer.parseInt(log().get(0).result);
        int[] faces = {R.drawable.tools_dice_one, R.drawable.tools_dice_two, R.drawable.tools_dice_three,
                R.drawable.tools_dice_four, R.drawable.tools_dice_five, R.drawable.tools_dice_six};
        assertEquals(faces[roll - 1], face);
        TextView snackbar = activity().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("You rolled a " + roll, snackbar.getText().toString());
        tap(R.id.tvCoinFlip);
        // Flipping the coin puts the plain dice image back and adds a second log record.
        assertEquals(R.drawable.tools_dice, shadowOf(((ImageView) view(R.id.tvDice)).getDrawable()).getCreatedFromResId());

        tap(R.id.ygoHistory);
        RecyclerView rows = view(R.id.historyList);
        // The dialog's list is measured and laid out by hand so the RecyclerView creates rows;
        // without this, getChildAt has no children to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Of the two records, the coin is the newest, so it is the first row.
        assertEquals("Coin", ((TextView) rows.getChildAt(0).findViewById(R.id.txtAction)).getText().toString());
        tap(R.id.historyClose);
        assertNull(dialog());
    }
}
