/*
 * Saves the exclude settings of a ZenleLioFragment on either action. Action 1 then checks
 * cb_ExcludeOther and, only when it is ticked, opens a dialog for the other excluded terms. The
 * dialog's text field starts with the saved ExcludeOtherTerms preference. The field's Save button
 * goes to ExcludeTermsListener, and its clear icon goes to ClearTextClickListener.
 */
package unnamed

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import app.zenlelio.ClearTextClickListener
import app.zenlelio.ZenleLioFragment
import app.zenlelio.ExcludeTermsListener
import com.MelreRo.MainActivity
import com.MelreRo.R
import kotlin.jvm.internal.Ref

/**
 * Handles save/exclude actions in the eBay Filters fragment.
 *
 * Actions:
 *   0 — Save the exclude settings
 *   1 — Save the exclude settings, then ask for the other excluded terms if that option is checked
 */
class SearchOptionsClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    /**
     * Both actions cast target to ZenleLioFragment. Any other action does nothing.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as ZenleLioFragment).saveExcludeSettings()
            }

            1 -> {
                val fragment = target as ZenleLioFragment
                // Settings are saved before the checkbox is read, so they are stored whether or
                // not the dialog opens.
                fragment.saveExcludeSettings()

                val excludeOther = fragment.findCachedViewById(R.id.cb_ExcludeOther) as CheckBox
                if (excludeOther.isChecked) {
                    // The builder takes the checkbox's own context and the DialogTheme style.
                    val builder = AlertDialog.Builder(
                        (fragment.findCachedViewById(R.id.cb_ExcludeOther) as CheckBox).context,
                        R.style.DialogTheme
                    )
                    val inflater = fragment.layoutInflater
                    builder.setTitle(fragment.getString(R.string.exclude_specific_search_terms2))
                    val dialogView = inflater.inflate(R.layout.alert_dialog_advanced_exclude_other, null)
                    val alertDialog = builder.create()

                    val inputBox = dialogView.findViewById<EditText>(R.id.editText)
                    val savedTerms = (fragment.activity as MainActivity).getPrefString("ExcludeOtherTerms")
                    // The saved value fills the field only when it is neither empty nor the
                    // literal text "null". Otherwise the field keeps its layout default.
                    if (savedTerms != "null" && savedTerms.isNotEmpty()) {
                        inputBox.setText(savedTerms)
                    }

                    builder.setPositiveButton(
                        fragment.getString(R.string.save),
                        ExcludeTermsListener(fragment, inputBox, alertDialog)
                    )

                    // This mutable holder starts as an empty string and is shared with
                    // ClearTextClickListener, which can read and replace its value.
                    val editTextBackup = Ref.ObjectRef<String>()
                    editTextBackup.element = ""
                    val clearButton = dialogView.findViewById<ImageView>(R.id.ivClear)
                    clearButton.setOnClickListener(ClearTextClickListener(inputBox, editTextBackup, clearButton))
                    // The view must be set before show(), because show() builds the dialog from
                    // the builder's current settings.
                    builder.setView(dialogView)
                    builder.show()
                }
            }
        }
    }
}
