/*
 * Shows two tabbed lists of word entries read from the database in a ViewPager with a scaling page
 * animation: search history (type 1) and saved words (type 2). onCreateView fills both lists and
 * builds the pager adapter, and onViewCreated may switch to the second tab shortly afterwards. Row
 * actions from the adapter come back through onWordSelected, which deletes a row, saves a word as
 * type 2, or stores the text in a preference and opens the search screen. After a delete, the
 * empty-state layout is shown or hidden according to whether the matching type still has any rows.
 */
package app.zenlelio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.data.WordDatabase
import app.data.WordEntry
import app.history.HistoryPagerAdapter
import app.listener.WordSelectListener
import com.MelreRo.MainActivity
import com.MelreRo.R
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs
import kotlin.math.absoluteValue

class HistoryFragment : Fragment(), WordSelectListener {

  lateinit var sqliteHelper: WordDatabase
  lateinit var sectionsPagerAdapter: HistoryPagerAdapter
  private var emptyLayout: ConstraintLayout? = null
  private val historyWords: MutableList<WordEntry> = mutableListOf()
  private val savedWords: MutableList<WordEntry> = mutableListOf()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    
    val view = inflater.inflate(R.layout.recycleview_fragment_history, container, false)
    // Needs the fragment to be attached to an activity; with no activity the !! throws.
    sqliteHelper = activity?.let { WordDatabase(it) }!!

    // Type 1 holds the search history, type 2 the saved words; a view made again (back from
    // another screen) reads them afresh
    historyWords.clear()
    savedWords.clear()
    historyWords.addAll(sqliteHelper!!.getWordsByType(1))
    savedWords.addAll(sqliteHelper!!.getWordsByType(2))

    sectionsPagerAdapter = HistoryPagerAdapter(context, historyWords, savedWords, this)

    val viewPager: ViewPager = view.findViewById(R.id.view_pager)
    viewPager.adapter = sectionsPagerAdapter
    val tabs: TabLayout = view.findViewById(R.id.tabs)
    tabs.setupWithViewPager(viewPager)
    
    tabs.getTabAt(0)?.setIcon(R.drawable.history_icon_history)
    tabs.getTabAt(1)?.setIcon(R.drawable.history_icon_save)

    viewPager.setPageTransformer(false) { page: View, position: Float ->
      val scaleFactor = 0.5f
      // Inside the range -1..1 the scale works out to 1 - |position|/2: the centred page (0) stays
      // at 1.0, a half-swiped page (0.5) shrinks to 0.75, and a page one width away (1) shrinks to
      // 0.5.
      val absPosition = abs(position)
      val scale = absPosition - 1f
      val scale2 = scale.absoluteValue
      val scale3 = (scale2 / 2f) + scaleFactor

      page.scaleY = scale3
      page.scaleX = scale3
      
      sectionsPagerAdapter.updateList(sqliteHelper.getWordsByType(1).toMutableList())
      sectionsPagerAdapter.updateList(sqliteHelper.getWordsByType(2).toMutableList())

      emptyLayout = page.findViewById(R.id.layout_history_empty)
    }

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val mainActivity = activity as MainActivity
    // Only the value 1 schedules a tab switch, and it is posted 5 ms later on the main looper
    // rather than run inside onViewCreated.
    val tabToOpen = mainActivity.getPrefIntOrZero("tabToOpen")

    if (tabToOpen == 1) {
      Handler(Looper.getMainLooper()).postDelayed(DelayedPageSwitcher(this, tabToOpen), 5)
    }
    emptyLayout = this.view?.findViewById(R.id.layout_history_empty)
    emptyLayout = view.findViewById<ConstraintLayout>(R.id.layout_history_empty)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cached views belong to the destroyed view hierarchy, so they must not be reused once it is
    // gone.
    viewCache.clear()
  }

  private val viewCache = HashMap<Int, View>()
  /**
   * Returns the cached view for an id, or else looks it up in the current view and caches any
   * non-null result; returns null when there is no view or no match.
   */
  fun findCachedView(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

  override fun onWordSelected(word: WordEntry, position: Int, action: String, layout: String) {
    val text = word.text

    when (action) {

      "delete" -> {
	val db = sqliteHelper.writableDatabase
	val whereClause = "id=?"
	val whereArgs = arrayOf(word.id.toString())
	// Deletes by row id; the result is the number of rows removed, so 0 means no row had that id.
	val result = db.delete("word_tb", whereClause, whereArgs)
	db.close()
	if (result > 0) {
	  (activity as MainActivity).showToast(getString(R.string.data_deleted), Toast.LENGTH_SHORT)

	  // The layout string picks which type is checked for emptiness: "layouts/history" checks type
	  // 1, and anything else checks type 2.
	  if (layout == "layouts/history") {
	    emptyLayout = view?.findViewById<ConstraintLayout>(R.id.layout_history_empty)
	    if (sqliteHelper.getWordsByType(1).isEmpty()) {
	      setEmptyVisible(true)
	    } else {
	      setEmptyVisible(false)
	    }
	  } else {
	    if (sqliteHelper.getWordsByType(2).isEmpty()) {
	      setEmptyVisible(true)
	    } else {
	      setEmptyVisible(false)
	    }
	  }
	} else {
	  (activity as MainActivity).showToast(getString(R.string.error_data_not_deleted), Toast.LENGTH_SHORT)
	}
      }

      "save" -> {
	(activity as MainActivity).saveSearchWord(text, 2)
      }

      "view" -> {
	val mainActivity = activity as MainActivity
	mainActivity.putPrefString("searchText", text)
        mainActivity.showSearchFragment()
      }
    }
  }

  private fun setEmptyVisible(isVisible: Boolean) {
    // Hiding uses INVISIBLE, so the layout keeps its space; nothing happens while emptyLayout is
    // null.
    emptyLayout?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
  }
}
