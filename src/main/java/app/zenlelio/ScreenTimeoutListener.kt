/*
 * Stores the state of the timeout switch and keeps the activity window's screen on while it is
 * true, clearing FLAG_KEEP_SCREEN_ON otherwise.
 */
package app.zenlelio

import android.view.WindowManager
import android.widget.CompoundButton
import com.MelreRo.MainActivity

internal class ScreenTimeoutListener(private val fragment: AdvancedFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        (fragment.activity as MainActivity).putPrefBoolean("ScreenTimeout", isChecked)
        val mainActivity = fragment.activity as MainActivity
        // The value is read back after writing, so the window flag follows the stored preference
        // rather than isChecked directly.
        val hasTimeout = mainActivity.getPrefBoolean("ScreenTimeout")
        val window = mainActivity.window
        if (hasTimeout) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
