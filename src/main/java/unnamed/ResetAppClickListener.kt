/*
 * Sends each tap in the filters screen to a ZenleLioFragment, using an action code fixed at
 * construction. Actions 0 and 1 both go to the region settings, and actions 3 and 4 both go to the
 * add-filter dialog. Only action 2 builds a dialog here.
 */
package unnamed

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.zenlelio.ZenleLioFragment
import app.zenlelio.NoOpDialogClickListener
import app.zenlelio.ResetDefaultsListener
import com.MelreRo.MainActivity
import com.MelreRo.R

/**
 * Handles click actions within the eBay Filters fragment.
 *
 * Actions:
 *   0, 1 — Open region settings
 *   2 — Show reset confirm dialog
 *   3, 4 — Show add filter dialog
 */
class ResetAppClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> ((target as ZenleLioFragment).activity as MainActivity).showRegionSettings()
            1 -> ((target as ZenleLioFragment).activity as MainActivity).showRegionSettings()
            2 -> {
                val fragment = target as ZenleLioFragment
                // The dialog uses the fragment's context, so that context must be available when
                // the tap happens.
                val builder = AlertDialog.Builder(fragment.requireContext(), R.style.DialogTheme)
                val inflater = fragment.layoutInflater
                builder.setTitle(fragment.getString(R.string.reset))
                // The layout is inflated without a parent, and its description text is then
                // replaced with the are_you_sure string.
                val dialogView = inflater.inflate(R.layout.alert_dialog_reset_app, null)
                val textView = dialogView.findViewById(R.id.tV_reset_app_desc) as TextView
                textView.text = fragment.getString(R.string.are_you_sure)
                builder.setView(dialogView)
                // Only the positive button triggers ResetDefaultsListener for this fragment, while
                // cancel runs a listener that does nothing.
                builder.setPositiveButton(fragment.getString(R.string.reset), ResetDefaultsListener(fragment))
                builder.setNegativeButton(fragment.getString(R.string.cancel), NoOpDialogClickListener.INSTANCE)
                builder.show()
            }
            3 -> (target as ZenleLioFragment).showAddFilterDialog()
            4 -> (target as ZenleLioFragment).showAddFilterDialog()
        }
    }
}
