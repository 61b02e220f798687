/*
 * Shows a two-player life board with a timer, dice and coin controls, and logs results to a
 * history database. onCreateView opens HistoryDatabase so sqliteHelper exists before onViewCreated
 * runs. onViewCreated restores names and life totals and binds GameToolsClickListener codes 0 to
 * 7, plus a long-press handler on the timer. When the activity reports a paused timer, it also
 * shows the remaining time. restorePlayers, logYgoResult and the image setters are also called
 * from YgoTimerLongClickListener to reset the board.
 */
package app.zenlelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.data.HistoryDatabase
import com.MelreRo.MainActivity
import com.MelreRo.R
import unnamed.GameToolsClickListener

class YgoLifeFragment : Fragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		sqliteHelper = activity?.let { HistoryDatabase(it) }!!
		return inflater.inflate(R.layout.fragment_tools_ygo_lp, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		viewCache.clear()
	}

	private val viewCache = HashMap<Int, View>()
	/**
	 * Memoizing lookup; onDestroyView clears the map so views from an old hierarchy are not
	 * returned.
	 */
	fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		restorePlayers()
		requireView().findViewById<TextView>(R.id.tvTimer).setOnClickListener(GameToolsClickListener(0, this))
		// The timer carries both a tap listener and a long-press listener that resets the board.
		requireView().findViewById<TextView>(R.id.tvTimer).setOnLongClickListener(YgoTimerLongClickListener(this))
		requireView().findViewById<ImageView>(R.id.tvDice).setOnClickListener(GameToolsClickListener(1, this))
		requireView().findViewById<ImageView>(R.id.tvCoinFlip).setOnClickListener(GameToolsClickListener(2, this))
		requireView().findViewById<TextView>(R.id.ygoHistory).setOnClickListener(GameToolsClickListener(3, this))
		requireView().findViewById<TextView>(R.id.p1Name).setOnClickListener(GameToolsClickListener(4, this))
		requireView().findViewById<TextView>(R.id.p2Name).setOnClickListener(GameToolsClickListener(5, this))
		requireView().findViewById<TextView>(R.id.p2Life).setOnClickListener(GameToolsClickListener(6, this))
		requireView().findViewById<TextView>(R.id.p1Life).setOnClickListener(GameToolsClickListener(7, this))

		if ((activity as MainActivity).timerPaused) {
			// Show the running timer as mm:ss
			var seconds = ((activity as MainActivity).timerMillisLeft/1000)
			var totalSec = "${seconds / 60}"
			if ((seconds / 60) < 10)
				totalSec = "0" + seconds/60
			totalSec += ":"

			seconds %= 60
			if (seconds < 10)
				totalSec += "0$seconds"
			else
				totalSec += "$seconds"

			requireView().findViewById<TextView>(R.id.tvTimer)?.text =
				totalSec
		}
	}

	fun logYgoResult(playerOne: String, result: String) {

		// Records the current timer text as the third value; the last argument is fixed at 1.
		sqliteHelper.insertHistory(
			playerOne, result, requireView()
				.findViewById<TextView>(R.id.tvTimer).text.toString(), 1
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	/**
	 * A stored name equal to the text "null" is replaced by the localized default label.
	 */
	fun restorePlayers() {
		var playerName = (activity as MainActivity)
			.getPrefString("ygoPlayer1Name")
		if(playerName == "null")
			playerName = "" + getString(R.string.player_1)
		requireView().findViewById<TextView>(R.id.p1Name).text =
			playerName
		playerName = (activity as MainActivity)
			.getPrefString("ygoPlayer2Name")
		if(playerName == "null")
			playerName = "" + getString(R.string.player_2)
		requireView().findViewById<TextView>(R.id.p2Name).text =
			playerName;

		val savedLife = (activity as MainActivity).getPrefString("YGOLP")
		// The saved YGOLP string is '+'-separated and must hold at least two parts; only indices 0
		// and 1 are read, and the fallback gives 8000 to each player.
		val life: List<String> = if(savedLife.isNotEmpty() && savedLife != "null")
			savedLife.split("+")
		else
			listOf("8000", "8000", "8000", "8000");
			requireView().findViewById<TextView>(R.id.p1Life).text = life[0]
			requireView().findViewById<TextView>(R.id.p2Life).text = life[1]
	}

	/**
	 * Puts the coin and dice views back to their default drawables.
	 */
	fun setCoinImage() {
		requireView().findViewById<ImageView>(R.id.tvCoinFlip)
			.setImageResource(R.drawable.tools_coin)
	}

	fun setDiceImage() {
		requireView().findViewById<ImageView>(R.id.tvDice)
			.setImageResource(R.drawable.tools_dice)
	}

	lateinit var sqliteHelper: HistoryDatabase
}
