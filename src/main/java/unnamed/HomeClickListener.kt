package unnamed

import android.view.View
import com.MelreRo.MainActivity
import com.MelreRo.fragments.HomeFragment

/**
 * Handles button clicks on the [HomeFragment].
 *
 * Actions:
 *   0 — Show search dialog
 *   1 — Open scan history
 *   2 — Show game tools dialog
 *   3 — Open eBay filters
 */
class HomeClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The cast runs before the when, so a target that is not a HomeFragment throws even for an
        // unknown action.
        val mainActivity = (target as HomeFragment).activity as MainActivity
        when (action) {
            0 -> mainActivity.showSearchDialog()
            1 -> mainActivity.openHistory(0)
            2 -> mainActivity.showToolsDialog()
            3 -> mainActivity.showFiltersFragment()
        }
    }
}
