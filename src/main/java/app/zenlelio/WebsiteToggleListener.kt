/*
 * Stores whether one website filter is on each time its check box changes.
 * MainActivity.isWebsiteEnabled reads keys of this "_enabled" form and treats an unset key as
 * enabled, so a site stays on until it is unchecked here.
 */
package app.zenlelio

import android.widget.CheckBox
import android.widget.CompoundButton
import com.MelreRo.MainActivity

internal class WebsiteToggleListener(private val index: Int, private val checkBox: CheckBox, private val fragment: ZenleLioFragment, private val checkBoxes: List<CheckBox>, private val values: List<String>) : CompoundButton.OnCheckedChangeListener {
    /**
     * Saves checkBox.isChecked rather than the isChecked argument, under the key
     * websiteNames[index] + "_enabled".
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (fragment.activity as MainActivity).putPrefBoolean(fragment.websiteNames[index] + "_enabled", checkBox.isChecked)
    }
}
