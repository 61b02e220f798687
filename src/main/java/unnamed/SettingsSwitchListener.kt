/*
 * Reacts to AdvancedFragment switch changes by caseId. Case 0 toggles shake-to-scan in
 * MainActivity, ignoring isChecked, and then refreshes the fragment's shake section. Cases 1 to 3
 * store isChecked under a fixed boolean preference key; any other id throws NullPointerException.
 */
package unnamed

import android.widget.CompoundButton
import app.zenlelio.AdvancedFragment
import com.MelreRo.MainActivity

class SettingsSwitchListener(val caseId: Int, val owner: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (caseId) {
            0 -> {
                ((owner as AdvancedFragment).activity as MainActivity).toggleShakeToScan()
                // Runs after the toggle, so the section is refreshed once the change has been
                // made.
                owner.updateShakeSection()
            }

            1 -> ((owner as AdvancedFragment).activity as MainActivity).putPrefBoolean("UseExternalScanner", isChecked)
            2 -> ((owner as AdvancedFragment).activity as MainActivity).putPrefBoolean("AutoHidePopups", isChecked)
            3 -> ((owner as AdvancedFragment).activity as MainActivity).putPrefBoolean("PauseHistory", isChecked)
            else -> throw NullPointerException()
        }
    }
}
