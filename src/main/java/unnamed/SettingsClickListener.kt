/*
 * Handles clicks on a settings screen hosted by AdvancedFragment, choosing an action by caseId.
 * Cases 0 to 5 delegate to MainActivity for region, theme, filters, the privacy policy link,
 * Instagram and feedback email; cases 6 to 9 flip one of four switches; case 10 builds a reset
 * confirmation dialog. owner must be an AdvancedFragment attached to a MainActivity, or the cast
 * fails.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.zenlelio.AdvancedFragment
import com.MelreRo.MainActivity
import com.MelreRo.R

class SettingsClickListener(val caseId: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> ((owner as AdvancedFragment).activity as MainActivity).showRegionSettings()
            1 -> ((owner as AdvancedFragment).activity as MainActivity).showThemeDialog()
            2 -> ((owner as AdvancedFragment).activity as MainActivity).showFiltersFragment()
            3 -> {
                val activity = (owner as AdvancedFragment).activity as MainActivity
                activity.openWebUrl(
                    activity.getString(R.string.privacy_policy_link),
                )
            }

            4 -> ((owner as AdvancedFragment).activity as MainActivity).openInstagram()
            // The app name is read from the fragment's resources and passed along as a string.
            5 -> ((owner as AdvancedFragment).activity as MainActivity).sendFeedbackEmail(owner.getString(R.string.app_name))
            // Cases 6 to 9 let a tap on the row flip switch1 to switch4; toggle inverts the
            // current checked state.
            6 -> (owner as AdvancedFragment).requireView().findViewById<SwitchCompat>(R.id.switch1).toggle()
            7 -> (owner as AdvancedFragment).requireView().findViewById<SwitchCompat>(R.id.switch2).toggle()
            8 -> (owner as AdvancedFragment).requireView().findViewById<SwitchCompat>(R.id.switch3).toggle()
            9 -> (owner as AdvancedFragment).requireView().findViewById<SwitchCompat>(R.id.switch4).toggle()
            10 -> {
                val activity: Activity = (owner as AdvancedFragment).activity as MainActivity
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.DialogTheme)
                val dialog: AlertDialog = builder.create()
                val inflater: LayoutInflater = activity.layoutInflater

                builder.setTitle(activity.getString(R.string.reset_app))
                // Inflate and set the layout for the dialog
                val dialogView = inflater.inflate(R.layout.alert_dialog_reset_app, null)
                val textView = dialogView.findViewById<TextView>(R.id.tV_reset_app_desc)
                textView.text = activity.getString(R.string.reset_app_desc)
                // The positive button gets a ResetOrDismissListener with case 0 and the activity,
                // and the negative button gets case 1 and the created dialog.
                builder.setPositiveButton(activity.getString(R.string.reset), ResetOrDismissListener(0, activity))
                builder.setNegativeButton(activity.getString(R.string.cancel), ResetOrDismissListener(1, dialog))
                builder.setView(dialogView)
                builder.show()
            }

            else -> throw NullPointerException()
        }
    }
}
