/*
 * Shows a two-player life and poison counter board, keeps its four counters in one preference
 * string and writes game results to a history database. onCreateView opens HistoryDatabase before
 * inflating the layout, so sqliteHelper is ready when onViewCreated runs. onViewCreated fills
 * names and default counters through resetPlayers, then replaces the counters with the saved
 * string. It then binds fourteen views to MtgCounterClickListener instances that call back into
 * this fragment. The companion functions and their instance wrappers all read views through
 * requireView, so they need the view to exist.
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
import unnamed.MtgCounterClickListener

class MtgLifeFragment : Fragment() {

	companion object {

		@JvmStatic
		fun logMtgResult(mHistoryFragment: MtgLifeFragment, playerOne: String, playerTwo: String) {
			mHistoryFragment.sqliteHelper.insertHistory(
				playerOne,
				playerTwo,
				mHistoryFragment.requireView().
					findViewById<TextView>(R.id.mtgReset).text.toString(),
				2
			)
		}

		/**
		 * Stores the counters as one '+'-joined string under MTGLP in the order P1 life, P1
		 * poison, P2 life, P2 poison, e.g. "20+0+17+3"; onViewCreated splits it back by index in
		 * that same order, so the two must change together.
		 */
		@JvmStatic
		fun saveLifeTotals(mHistoryFragment: MtgLifeFragment) {
			(mHistoryFragment.activity as MainActivity).putPrefString(
				"MTGLP",
				mHistoryFragment.requireView().findViewById<TextView>(R.id.mtgP1Life).text
					.toString() +
						'+' + mHistoryFragment.requireView().findViewById<TextView>(R.id.mtgP1Poison).text
					.toString() +
						'+' + mHistoryFragment.requireView().findViewById<TextView>(R.id.mtgP2Life).text
					.toString() +
						'+' + mHistoryFragment.requireView().findViewById<TextView>(R.id.mtgP2Poison).text
					.toString()
			)
		}
	}

	fun saveLifeTotals() = saveLifeTotals(this)

	fun logMtgResult(playerOne: String, playerTwo: String) = logMtgResult(this, playerOne, playerTwo)

	/**
	 * A stored name equal to the text "null" is replaced by the localized default label; both
	 * players then restart at 20 life and 0 poison.
	 */
	fun resetPlayers() {
		var playerName = (activity as MainActivity)
			.getPrefString("mtgPlayer1Name")
		if(playerName == "null")
			playerName = "" + getString(R.string.player_1)
		requireView().findViewById<TextView>(R.id.mtgP1Name).text =
			playerName
		playerName = (activity as MainActivity)
			.getPrefString("mtgPlayer2Name")
		if(playerName == "null")
			playerName = "" + getString(R.string.player_2)
		requireView().findViewById<TextView>(R.id.mtgP2Name).text =
			playerName
		requireView().findViewById<TextView>(R.id.mtgP1Life).text = "20"
		requireView().findViewById<TextView>(R.id.mtgP2Life).text = "20"
		requireView().findViewById<TextView>(R.id.mtgP1Poison).text = "0"
		requireView().findViewById<TextView>(R.id.mtgP2Poison).text = "0"

	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The !! throws if the fragment has no activity.
		sqliteHelper = activity?.let { HistoryDatabase(it) }!!
		return inflater.inflate(R.layout.fragment_tools_mtg_lp, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		resetPlayers()
		// Get the life points totals
		val savedLifePoints = (activity as MainActivity).getPrefString("MTGLP")
		// A saved string must split into at least four parts or the index reads below throw; an
		// empty or "null" value falls back to the same values resetPlayers just set.
		val lifePoints: List<String> =
			if(savedLifePoints.isNotEmpty() && savedLifePoints != "null")
				savedLifePoints.split("+")
			else listOf("20","0", "20", "0")
		requireView().findViewById<TextView>(R.id.mtgP1Life).text = lifePoints[0]
		requireView().findViewById<TextView>(R.id.mtgP1Poison).text = lifePoints[1]
		requireView().findViewById<TextView>(R.id.mtgP2Life).text = lifePoints[2]
		requireView().findViewById<TextView>(R.id.mtgP2Poison).text = lifePoints[3]

		// Each listener gets this fragment and its own integer code, and the code is the only
		// thing that tells the fourteen listeners apart.
		requireView().findViewById<TextView>(R.id.mtgReset).setOnClickListener(MtgCounterClickListener(5, this))
		requireView().findViewById<ImageView>(R.id.mtgDice2).setOnClickListener(MtgCounterClickListener(6, this))
		requireView().findViewById<ImageView>(R.id.tvCoinFlip2).setOnClickListener(MtgCounterClickListener(7, this))
		requireView().findViewById<TextView>(R.id.mtgHistory).setOnClickListener(MtgCounterClickListener(8, this))
		requireView().findViewById<TextView>(R.id.mtgP1Name).setOnClickListener(MtgCounterClickListener(9, this))
		requireView().findViewById<TextView>(R.id.mtgP2Name).setOnClickListener(MtgCounterClickListener(10, this))
		requireView().findViewById<TextView>(R.id.mtgP1LifeMinus).setOnClickListener(MtgCounterClickListener(11, this))
		requireView().findViewById<TextView>(R.id.mtgP1LifePlus).setOnClickListener(MtgCounterClickListener(12, this))
		requireView().findViewById<TextView>(R.id.mtgP1PoisonMinus).setOnClickListener(MtgCounterClickListener(13, this))
		requireView().findViewById<TextView>(R.id.mtgP1PoisonPlus).setOnClickListener(MtgCounterClickListener(0, this))
		requireView().findViewById<TextView>(R.id.mtgP2LifeMinus).setOnClickListener(MtgCounterClickListener(1, this))
		requireView().findViewById<TextView>(R.id.mtgP2LifePlus).setOnClickListener(MtgCounterClickListener(2, this))
		requireView().findViewById<TextView>(R.id.mtgP2PoisonMinus).setOnClickListener(MtgCounterClickListener(3, this))
		requireView().findViewById<TextView>(R.id.mtgP2PoisonPlus).setOnClickListener(MtgCounterClickListener(4, this))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

	}


	/**
	 * Assigned in onCreateView, so reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var sqliteHelper: HistoryDatabase
}
