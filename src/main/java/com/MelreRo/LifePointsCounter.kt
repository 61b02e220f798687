package com.MelreRo

import android.app.AlertDialog
import android.widget.TextView
import app.zenlelio.YgoLifeFragment

/**
 * Adds the amount typed in the life-points dialog to a player's life points or takes it off, then
 * stores both totals, logs the change and closes the dialog.
 */
class LifePointsCounter(
    private val activity: MainActivity,
    private val playerName: String,
    private val lifeView: TextView,
    private val amountView: TextView,
    private val dialog: AlertDialog
) {
    fun adjust(sign: String) {
        val amount = amountView.text.toString()
        // An empty amount leaves the life points as they are.
        if (amount.isEmpty()) return
        val life = lifeView.text.toString().toLong()
        val newLife = if (sign == "+") life + amount.toLong() else life - amount.toLong()
        lifeView.text = newLife.toString()

        val fragment = activity.supportFragmentManager.findFragmentByTag("YGOLP") as YgoLifeFragment
        val p1Life = fragment.requireView().findViewById<TextView>(R.id.p1Life).text
        val p2Life = fragment.requireView().findViewById<TextView>(R.id.p2Life).text
        // The same "P1+P2" form that YgoLifeFragment.restorePlayers splits on '+'.
        activity.putPrefString("YGOLP", "$p1Life+$p2Life")
        fragment.logYgoResult(playerName, "$sign$amount ($newLife)")
        dialog.dismiss()
    }
}
