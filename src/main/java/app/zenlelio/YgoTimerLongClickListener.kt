/*
 * On a long press of the timer, removes saved names and life totals, clears history, flags the
 * timer to stop and logs a timer-stopped entry.
 */
package app.zenlelio

import android.view.View
import android.widget.TextView
import com.MelreRo.MainActivity
import com.MelreRo.R

class YgoTimerLongClickListener(val fragment: YgoLifeFragment) : View.OnLongClickListener {
	override fun onLongClick(v: View): Boolean {

		(fragment.activity as MainActivity).removePreference("ygoPlayer1Name")
		(fragment.activity as MainActivity).removePreference("ygoPlayer2Name")
		(fragment.activity as MainActivity).removePreference("YGOLP")
		fragment.sqliteHelper.clearHistory()
		fragment.restorePlayers()
		(fragment.activity as MainActivity).timerStopPending = true
		// The text is set before logging because logYgoResult records the tvTimer text.
		fragment.requireView().findViewById<TextView>(R.id.tvTimer).text = fragment.getString(
			R.string.START
		)
		fragment.logYgoResult(fragment.getString(R.string.history_timer), fragment.getString(R.string.timer_stopped))
		fragment.setCoinImage()
		fragment.setDiceImage()
		// Returning true consumes the long press, so the timer's tap listener does not also fire.
		return true
	}
}
