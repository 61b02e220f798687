/*
 * Routes taps on the game screen's tools by an action code fixed at construction, casting target
 * to YgoLifeFragment in each branch and passing dialogs, snackbars and toasts to the hosting
 * MainActivity. The timer's state lives in MainActivity's timerPaused, timerStopPending and
 * timerMillisLeft fields, so it lasts longer than any one listener. The text START on tvTimer
 * marks a timer that has not been started. Timer changes, dice rolls and coin flips are each
 * passed to logYgoResult, and the history branch reads saved rows back through
 * sqliteHelper.getHistory.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.listeners.GameTimer
import app.zenlelio.YgoLifeFragment
import app.history.HistoryAdapter
import com.MelreRo.MainActivity
import com.MelreRo.R
import com.google.android.material.snackbar.Snackbar

/**
 * Handles all clicks for the game screen.
 *
 * Actions:
 *   0 — Timer start/pause/resume
 *   1 — Dice roll (1–6)
 *   2 — Coin flip
 *   3 — View game history
 *   4 — Rename Player 1
 *   5 — Rename Player 2
 *   6 — Edit P2 life points
 *   7 — Edit P1 life points
 */
class GameToolsClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // An action code outside 0 to 7 matches no branch, so the tap does nothing.
        when (action) {
            0 -> {
                val fragment = target as YgoLifeFragment
                // The label's text decides the branch below, so anything else that writes tvTimer
                // changes whether a tap starts or pauses the timer.
                val timer = fragment.findCachedViewById(R.id.tvTimer) as TextView
                val mainActivity = fragment.activity as MainActivity

                // Only the START label counts as never started. Any other label is treated as a
                // running or paused timer and goes to the timerPaused check below.
                if (timer.text == fragment.getString(R.string.START)) {
                    // First tap: start the 40-minute timer
                    mainActivity.timerPaused = false
                    // Both flags are cleared before the timer starts, so the next tap reads
                    // timerPaused as false and pauses.
                    mainActivity.timerStopPending = false
                    // The first and fourth arguments are both 1,800,000 + 600,000 = 2,400,000 ms,
                    // with 1000 in the second and fifth places. The resume branch uses the same
                    // pattern with timerMillisLeft and 500.
                    GameTimer(mainActivity, 1_800_000L + 600_000L, 1000, 1_800_000L + 600_000L, 1000).start()
                    // The start is logged only after start() has been called on the timer.
                    fragment.logYgoResult(fragment.getString(R.string.history_timer), fragment.getString(R.string.history_started))
                    (fragment.activity as MainActivity).showSnackbar(
                        fragment.getString(R.string.timer_tap_to_pause_long_press_to_restart),
                        Snackbar.LENGTH_INDEFINITE
                    )
                } else {
                    // timerPaused false means running, true means paused. Pausing here only sets
                    // the flag and logs it.
                    if (!mainActivity.timerPaused) {
                        // Subsequent tap when running: pause
                        mainActivity.timerPaused = true
                        // No GameTimer method is called here, so pausing depends on code elsewhere
                        // reading timerPaused.
                        fragment.logYgoResult(fragment.getString(R.string.history_timer), fragment.getString(R.string.history_paused))
                    } else if (mainActivity.timerPaused) {
                        // Subsequent tap when paused: resume
                        GameTimer(mainActivity, mainActivity.timerMillisLeft, 500, mainActivity.timerMillisLeft, 500).start()
                        // Resuming starts a new GameTimer from timerMillisLeft with a 500 ms
                        // interval instead of the first 1000 ms one.
                        mainActivity.timerPaused = false
                        // This resume entry is logged after the new timer has started and
                        // timerPaused has been reset.
                        fragment.logYgoResult(fragment.getString(R.string.history_timer), fragment.getString(R.string.history_resumed))
                    }
                }
            }

            1 -> {
                val fragment = target as YgoLifeFragment
                // until leaves out 7, so rndInt ranges from 1 through 6 inclusive. For example, a
                // roll of 4 selects tools_dice_four and logs "4".
                val rndInt = (1 until 7).random()
                val image: Int = when (rndInt) {
                    1 -> R.drawable.tools_dice_one
                    2 -> R.drawable.tools_dice_two
                    3 -> R.drawable.tools_dice_three
                    4 -> R.drawable.tools_dice_four
                    5 -> R.drawable.tools_dice_five
                    6 -> R.drawable.tools_dice_six
                    else -> R.drawable.tools_dice
                }
                // The snackbar text replaces "[x]" in either case with the same number that was
                // logged, so a roll of 5 shows the template with 5 in its place.
                fragment.logYgoResult(fragment.getString(R.string.history_dice), rndInt.toString())
                (fragment.activity as MainActivity).showSnackbar(
                    fragment.getString(R.string.dice_you_rolled_a_x).replace("[x]", rndInt.toString(), ignoreCase = true),
                    Snackbar.LENGTH_SHORT
                )
                (fragment.findCachedViewById(R.id.tvDice) as ImageView).setImageResource(image)
                // The dice branch calls setCoinImage and the coin branch calls setDiceImage, so
                // each tool calls the other tool's image setter.
                fragment.setCoinImage()
            }

            2 -> {
                val fragment = target as YgoLifeFragment
                // rndInt is 1 or 2. A 1 gives heads and a 2 gives tails.
                val rndInt = (1 until 3).random()
                val image: Int
                val result: String
                if (rndInt == 1) {
                    image = R.drawable.tools_coin_heads
                    result = fragment.getString(R.string.coin_heads)
                } else {
                    image = R.drawable.tools_coin_tails
                    result = fragment.getString(R.string.coin_tails)
                }
                (fragment.findCachedViewById(R.id.tvCoinFlip) as ImageView).setImageResource(image)
                fragment.setDiceImage()
                // The logged result is the localized heads or tails string, not the number, and
                // the snackbar puts that same string into its "[x]" slot.
                fragment.logYgoResult(fragment.getString(R.string.history_coin), result)
                (fragment.activity as MainActivity).showSnackbar(
                    fragment.getString(R.string.coin_you_flipped_a_x).replace("[x]", result, ignoreCase = true),
                    Snackbar.LENGTH_SHORT
                )
            }

            3 -> {
                val fragment = target as YgoLifeFragment
                // The argument 1 is passed to getHistory unchanged, and each returned row supplies
                // time, action and result.
                val historyData = fragment.sqliteHelper.getHistory(1)
                if (historyData.isNotEmpty()) {
                    val timeRow = ArrayList<String>()
                    val actionRow = ArrayList<String>()
                    val resultRow = ArrayList<String>()
                    // The rows are split into three parallel lists in the order they were
                    // returned, so index i in each list belongs to the same row.
                    for (row in historyData) {
                        timeRow.add(row.time)
                        actionRow.add(row.action)
                        resultRow.add(row.result)
                    }
                    val historyAdapter = HistoryAdapter(timeRow, actionRow, resultRow)
                    (fragment.activity as MainActivity).showHistoryDialog(historyAdapter)
                } else {
                    // When no rows come back, only a short toast appears and no adapter or dialog
                    // is built.
                    Toast.makeText(fragment.context, fragment.getString(R.string.history_is_empty), Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                // Rename Player 1
                val fragment = target as YgoLifeFragment
                // The player number comes first and the name TextView itself is passed, along with
                // a constant 1 that is the same for both players.
                val view = fragment.findCachedViewById(R.id.p1Name) as TextView
                (fragment.activity as MainActivity).showPlayerNameDialog(1, view, 1)
            }

            5 -> {
                // Rename Player 2
                val fragment = target as YgoLifeFragment
                val view = fragment.findCachedViewById(R.id.p2Name) as TextView
                (fragment.activity as MainActivity).showPlayerNameDialog(2, view, 1)
            }

            // Action 6 edits player 2 and action 7 edits player 1, the reverse of the order used
            // by the rename actions 4 and 5.
            6 -> {
                // Edit Player 2 life points
                val fragment = target as YgoLifeFragment
                val playerName = fragment.findCachedViewById(R.id.p2Name) as TextView
                val lifeTotal = fragment.findCachedViewById(R.id.p2Life) as TextView
                (fragment.activity as MainActivity).showLifePointsDialog(2, playerName.text.toString(), lifeTotal)
                // After the life points dialog is requested, both image setters run, while the
                // dice and coin branches each run only one of them.
                fragment.setCoinImage()
                fragment.setDiceImage()
            }

            7 -> {
                // Edit Player 1 life points
                val fragment = target as YgoLifeFragment
                val playerName = fragment.findCachedViewById(R.id.p1Name) as TextView
                val lifeTotal = fragment.findCachedViewById(R.id.p1Life) as TextView
                (fragment.activity as MainActivity).showLifePointsDialog(1, playerName.text.toString(), lifeTotal)
                fragment.setCoinImage()
                fragment.setDiceImage()
            }
        }
    }
}
