/*
 * Two-page pager adapter: page 0 lists history words and page 1 saved words. Each page inflates a
 * container layout whose RecyclerView gets a new HistoryListAdapter. Only the most recently
 * instantiated page's emptyView, recyclerView and recyclerAdapter are kept in fields, so
 * updateList and setEmptyVisible act on whichever page was created last. Page roots are treated as
 * CoordinatorLayout in isViewFromObject and destroyItem.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.MelreRo.R

import app.data.WordEntry
import app.listener.WordSelectListener

class HistoryPagerAdapter(private val context: Context?, private val nameFirstList: List<WordEntry>, private val nameSecondList: List<WordEntry>, private val store: WordSelectListener?) : PagerAdapter() {
    /**
     * The page count is this array's size, so it stays 2 even when a null context leaves both
     * titles null.
     */
    private val titles: Array<String?> = arrayOf(
        context?.getString(R.string.history),
        context?.getString(R.string.saved)
    )
    private var emptyView: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null
    private var recyclerAdapter: HistoryListAdapter? = null

    override fun getCount(): Int {
        return titles.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        val coordinatorLayout = `object` as CoordinatorLayout
        return view == coordinatorLayout
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Needs a non-null context here, or the !! throws.
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.recycleview_container, container, false)
        emptyView = view.findViewById(R.id.layout_history_empty)
        recyclerView = view.findViewById(R.id.rv)

        val words:List<WordEntry>
        val type:String
        when(position) {
            0 -> {
                // "layouts/history" is not "saved", so HistoryListAdapter inflates the history row
                // layout for this page.
                type = "layouts/history"
                words = nameFirstList
            } else -> {
            type = "saved"
            words = nameSecondList
            }
        }
        // The empty placeholder is shown only when the list has zero entries.
        setEmptyVisible(words.size<1)
        recyclerAdapter = HistoryListAdapter(context, words, type, store)
        recyclerView!!.adapter = recyclerAdapter
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as CoordinatorLayout)
        // Visibility is re-evaluated with the other page's list (removing page 1 checks
        // nameFirstList) and applied to the last stored emptyView.
        val list = if (position == 1) nameFirstList else nameSecondList
        setEmptyVisible(list.size<1)
    }

    /**
     * Requires instantiateItem to have run first, or recyclerAdapter is null and the !! throws.
     */
    fun updateList(list:List<WordEntry>){
        recyclerAdapter!!.items = list
        recyclerAdapter!!.notifyDataSetChanged()
        setEmptyVisible(list.size<1)
    }

    private fun setEmptyVisible(visible:Boolean){
        val actual = emptyView ?: return
        // INVISIBLE hides the placeholder but keeps its layout space.
        actual.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }
}
