/*
 * Saves the exclude terms typed into a dialog after stripping quote, plus, minus and exclamation
 * characters, or clears the setting and unchecks its checkbox when nothing remains.
 */
package app.zenlelio

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import com.MelreRo.MainActivity
import com.MelreRo.R

internal class ExcludeTermsListener(private val fragment: ZenleLioFragment, private val editText: EditText, private val dialog: AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        var text = editText.text.toString()
        // For example, -foo "bar"! becomes foo bar. Input made only of these characters ends up
        // empty and takes the else branch, while spaces alone still count as text.
        val sanitizedText = text.replace("\"", "").replace("+", "").replace("-", "").replace("!", "")
        if (sanitizedText.isNotEmpty()) {
            var customFilters = sanitizedText
            (fragment.activity as MainActivity).putPrefString("ExcludeOtherTerms", customFilters)
        } else {
            val cb = fragment.requireView().findViewById<CheckBox>(R.id.cb_ExcludeOther)
            cb.setChecked(false)
            (fragment.activity as MainActivity).removePreference("ExcludeOtherTerms")
        }
        // This dismisses the dialog passed to the constructor, not the dialog argument of this
        // callback.
        this.dialog.dismiss()
    }
}
