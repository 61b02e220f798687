/*
 * Handles every click on a two-player life counter screen hosted by MtgLifeFragment, picking one
 * of fourteen actions by caseId. The counter cases read the number shown in a TextView, step it by
 * one, write it back, then call saveLifeTotals and logMtgResult with the player's current name and
 * a signed label. Other cases clear stored preferences and history, roll a die or flip a coin and
 * show its face image, open the history dialog, or open the name dialog for one player. owner is
 * typed Any and cast in each case, so it must be a MtgLifeFragment whose view exists when the
 * click arrives.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.data.HistoryRecord
import app.zenlelio.MtgLifeFragment
import app.history.HistoryAdapter
import com.MelreRo.MainActivity
import com.MelreRo.R

/**
 * caseId is fixed when the listener is built, so each view needs its own instance; ids 0 to 13 are
 * handled and any other id throws NullPointerException on click.
 */
class MtgCounterClickListener(val caseId: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                // Case 0 raises player 1's poison count; the text must parse as an Int or toInt
                // throws NumberFormatException, and a shown 9 becomes 10.
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP1Poison)
                tv.text = (tv.text.toString().toInt() + 1).toString()
                // The text is updated first, then saveLifeTotals is called, then the change is
                // logged.
                owner.saveLifeTotals()
                // The entry takes the name text as it is at click time and a label made of the
                // localized string plus " +1" or " -1".
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP1Name).text.toString(),
                    owner.getString(R.string.history_poison) + " +1",
                )
            }

            // Cases 1 to 4 apply the same steps to player 2: life -1, life +1, poison -1, poison
            // +1.
            1 -> {
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP2Life)
                // No bound is applied, so a life of 0 becomes -1 and a life of 20 becomes 19.
                tv.text = (tv.text.toString().toInt() - 1).toString()
                owner.saveLifeTotals()
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP2Name).text.toString(),
                    owner.getString(R.string.history_Health) + " -1",
                )
            }

            2 -> {
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP2Life)
                tv.text = (tv.text.toString().toInt() + 1).toString()
                owner.saveLifeTotals()
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP2Name).text.toString(),
                    owner.getString(R.string.history_Health) + " +1",
                )
            }

            3 -> {
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP2Poison)
                // Poison has no lower bound either, so 0 becomes -1.
                tv.text = (tv.text.toString().toInt() - 1).toString()
                owner.saveLifeTotals()
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP2Name).text.toString(),
                    owner.getString(R.string.history_poison) + " -1",
                )
            }

            4 -> {
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP2Poison)
                tv.text = (tv.text.toString().toInt() + 1).toString()
                owner.saveLifeTotals()
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP2Name).text.toString(),
                    owner.getString(R.string.history_poison) + " +1",
                )
            }

            // Case 5 removes three preference keys, clears the history, resets both players and
            // puts the coin and die images back to their blank faces.
            5 -> {
                ((owner as MtgLifeFragment).activity as MainActivity).removePreference("MTGLP")
                (owner.activity as MainActivity).removePreference("mtgPlayer1Name")
                (owner.activity as MainActivity).removePreference("mtgPlayer2Name")
                owner.sqliteHelper.clearHistory()
                owner.sqliteHelper.clearHistory()
                owner.resetPlayers()
                owner.requireView().findViewById<ImageView>(R.id.tvCoinFlip2).setImageResource(R.drawable.tools_coin)
                owner.requireView().findViewById<ImageView>(R.id.mtgDice2).setImageResource(R.drawable.tools_dice)
            }

            6 -> {
                // Dice roll
                val diceOutcome: Int = (1 until 7).random()
                // 1 until 7 excludes 7, so the roll is 1 to 6; a roll of 4 picks tools_dice_four,
                // and the else branch only completes the when.
                val diceDrawable: Int =
                    when (diceOutcome) {
                        1 -> R.drawable.tools_dice_one
                        2 -> R.drawable.tools_dice_two
                        3 -> R.drawable.tools_dice_three
                        4 -> R.drawable.tools_dice_four
                        5 -> R.drawable.tools_dice_five
                        6 -> R.drawable.tools_dice_six
                        else -> R.drawable.tools_dice
                    }
                (owner as MtgLifeFragment).logMtgResult(owner.getString(R.string.history_dice), diceOutcome.toString())
                (owner.activity as MainActivity).showSnackbar(
                    owner.getString(R.string.dice_you_rolled_a_x)
                        .replace(
                            "[x]",
                            diceOutcome.toString(),
                            true,
                        ),
                    -1,
                )
                // Showing the rolled face while resetting the coin image leaves only the latest
                // tool displaying a result.
                owner.requireView().findViewById<ImageView>(R.id.mtgDice2).setImageResource(diceDrawable)
                owner.requireView().findViewById<ImageView>(R.id.tvCoinFlip2).setImageResource(R.drawable.tools_coin)
            }

            7 -> {
                // Coin Flip
                val flipOutcome: Int = (1 until 3).random()
                // 1 until 3 yields 1 or 2; the same flipOutcome picks both the image and the
                // localized word, so 1 always pairs the heads image with the heads text.
                val coinDrawable: Int =
                    when (flipOutcome) {
                        1 -> R.drawable.tools_coin_heads
                        else -> R.drawable.tools_coin_tails
                    }
                (owner as MtgLifeFragment).requireView().findViewById<ImageView>(R.id.tvCoinFlip2).setImageResource(coinDrawable)
                // The die image goes back to its blank face, mirroring the reset of the coin image
                // after a roll.
                owner.requireView().findViewById<ImageView>(R.id.mtgDice2).setImageResource(R.drawable.tools_dice)
                val outcome =
                    when (flipOutcome) {
                        1 -> owner.getString(R.string.coin_heads)
                        else -> owner.getString(R.string.coin_tails)
                    }
                // The history entry stores the localized word, not the number 1 or 2.
                owner.logMtgResult(owner.getString(R.string.history_coin), outcome)
                (owner.activity as MainActivity).showSnackbar(
                    owner.getString(R.string.coin_you_flipped_a_x)
                        .replace(
                            "[x]",
                            outcome,
                            true,
                        ),
                    -1,
                )
            }

            8 -> {
                // History
                val historyList: List<HistoryRecord> = (owner as MtgLifeFragment).sqliteHelper.getHistory(2)
                // When there are no records a short toast is shown instead of an empty dialog.
                if (historyList.isNotEmpty()) {
                    // The records are split into three parallel lists in the same order, so index
                    // i in each list belongs to the same record.
                    val timeList: ArrayList<String> = arrayListOf()
                    val actionList: ArrayList<String> = arrayListOf()
                    val resultList: ArrayList<String> = arrayListOf()
                    for (record in historyList) {
                        timeList.add(record.time)
                        actionList.add(record.action)
                        resultList.add(record.result)
                    }
                    val adapter =
                        HistoryAdapter(
                            timeList,
                            actionList,
                            resultList,
                        )
                    (owner.activity as MainActivity).showHistoryDialog(adapter)
                } else {
                    Toast.makeText(owner.context, owner.getString(R.string.history_is_empty), Toast.LENGTH_SHORT).show()
                }
            }

            // Cases 9 and 10 pass the player number and that player's name TextView to the name
            // dialog.
            9 -> ((owner as MtgLifeFragment).activity as MainActivity).showPlayerNameDialog(
                1,
                owner.requireView().findViewById<TextView>(R.id.mtgP1Name),
                2,
            )

            10 -> ((owner as MtgLifeFragment).activity as MainActivity).showPlayerNameDialog(
                2,
                owner.requireView().findViewById<TextView>(R.id.mtgP2Name),
                2,
            )

            // Cases 11 to 13, together with case 0, cover player 1: life -1, life +1, poison -1.
            11 -> {
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP1Life)
                tv.text = (tv.text.toString().toInt() - 1).toString()
                owner.saveLifeTotals()
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP1Name).text.toString(),
                    owner.getString(R.string.history_Health) + " -1",
                )
            }

            12 -> {
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP1Life)
                tv.text = (tv.text.toString().toInt() + 1).toString()
                owner.saveLifeTotals()
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP1Name).text.toString(),
                    owner.getString(R.string.history_Health) + " +1",
                )
            }

            13 -> {
                val tv = (owner as MtgLifeFragment).requireView().findViewById<TextView>(R.id.mtgP1Poison)
                tv.text = (tv.text.toString().toInt() - 1).toString()
                owner.saveLifeTotals()
                owner.logMtgResult(
                    owner.requireView().findViewById<TextView>(R.id.mtgP1Name).text.toString(),
                    owner.getString(R.string.history_poison) + " -1",
                )
            }

            else -> throw NullPointerException()
        }
    }
}
