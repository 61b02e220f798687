/*
 * Builds the advanced settings screen. It inflates the layout, restores each switch and
 * description from preferences held by MainActivity, and gives every row and switch an index-based
 * SettingsClickListener or SettingsSwitchListener. The timeout switch gets a ScreenTimeoutListener
 * instead. updateRegionSummary turns the stored region links into readable names plus a Cardmarket
 * language. updateShakeSection shows or hides the sensitivity slider to match the shake switch.
 * Both helpers use requireView and cast activity to MainActivity, so they only work while the view
 * exists and the fragment sits in MainActivity.
 */
package app.zenlelio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.MelreRo.MainActivity
import com.MelreRo.R
import unnamed.SettingsClickListener
import unnamed.SettingsSwitchListener

class AdvancedFragment : Fragment() {

    /**
     * The view is inflated without attaching to container, because the fragment manager adds the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_advanced, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every switch gets its stored state before any listener is attached further down, so
        // restoring these values does not fire the listeners and write preferences back.
        val switch1: SwitchCompat = requireView().findViewById(R.id.switch1)
        switch1.isChecked = (activity as MainActivity).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("ShakeToScan", false)
        // This runs after switch1 is restored, so the shake text and slider match the saved state
        // from the start.
        updateShakeSection()

        val useExternalSwitch: SwitchCompat = requireView().findViewById(R.id.switch2)
        useExternalSwitch.isChecked = (activity as MainActivity).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("UseExternalScanner", false)

        val switch3: SwitchCompat = requireView().findViewById(R.id.switch3)
        switch3.isChecked = (activity as MainActivity).getPrefBoolean("AutoHidePopups")

        val pauseHistSwitch: SwitchCompat = requireView().findViewById(R.id.switch4)
        pauseHistSwitch.isChecked = (activity as MainActivity).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("PauseHistory", false)

        val timeoutSwitch: SwitchCompat = requireView().findViewById(R.id.switchTimeout)
        timeoutSwitch.isChecked = (activity as MainActivity).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("ScreenTimeout", false)

        // Each row passes its own index and this fragment to SettingsClickListener, and across all
        // rows the indices 0 to 10 are each used exactly once.
        requireView().findViewById<LinearLayout>(R.id.LL_1).setOnClickListener(SettingsClickListener(6, this))
        requireView().findViewById<LinearLayout>(R.id.LL_2).setOnClickListener(SettingsClickListener(7, this))
        requireView().findViewById<LinearLayout>(R.id.LL_3).setOnClickListener(SettingsClickListener(8, this))
        requireView().findViewById<LinearLayout>(R.id.LL_4).setOnClickListener(SettingsClickListener(9, this))
        requireView().findViewById<LinearLayout>(R.id.LL_5).setOnClickListener(SettingsClickListener(10, this))

        // switch1 to switch4 get indices 0 to 3, while switchTimeout is wired separately to
        // ScreenTimeoutListener at the end.
        requireView().findViewById<SwitchCompat>(R.id.switch1).setOnCheckedChangeListener(SettingsSwitchListener(0, this))
        requireView().findViewById<SwitchCompat>(R.id.switch2).setOnCheckedChangeListener(SettingsSwitchListener(1, this))
        requireView().findViewById<SwitchCompat>(R.id.switch3).setOnCheckedChangeListener(SettingsSwitchListener(2, this))
        requireView().findViewById<SwitchCompat>(R.id.switch4).setOnCheckedChangeListener(SettingsSwitchListener(3, this))

        requireView().findViewById<LinearLayout>(R.id.LL_Region).setOnClickListener(SettingsClickListener(0, this))
        requireView().findViewById<LinearLayout>(R.id.LL_Theme).setOnClickListener(SettingsClickListener(1, this))
        requireView().findViewById<LinearLayout>(R.id.LL_Filters).setOnClickListener(SettingsClickListener(2, this))
        requireView().findViewById<LinearLayout>(R.id.LL_PrivacyPolicy).setOnClickListener(SettingsClickListener(3, this))
        val instaName:String = getString(R.string.app_name) + " " + getString(R.string.on_instagram)
        requireView().findViewById<TextView>(R.id.tvInstagram).text =  instaName
        requireView().findViewById<LinearLayout>(R.id.LL_Instagram).setOnClickListener(SettingsClickListener(4, this))
        requireView().findViewById<LinearLayout>(R.id.LL_Contact).setOnClickListener(SettingsClickListener(5, this))

        // The literal string "null" is treated as no stored theme and replaced by the default
        // theme label.
        var theme = (activity as MainActivity).getPrefString("Theme")
        if (theme == "null") theme = getString(R.string.theme_default)
        requireView().findViewById<TextView>(R.id.theme_desc).text = theme

        updateRegionSummary()

        requireView().findViewById<SwitchCompat>(R.id.switchTimeout).setOnCheckedChangeListener(ScreenTimeoutListener(this))
    }

    /**
     * Each entry of regionLinks is matched against the map at the same position in regionMapList
     * (eBay, Amazon, Google), and the key whose value equals the stored link becomes the shown
     * name. Links that match no value are dropped.
     */
    fun updateRegionSummary() {
        val mainActivity = activity as MainActivity
        val regionLinks = mainActivity.regionLinks
        val simpleList = ArrayList<String>()
        val regionMapList = listOf(mainActivity.ebayRegionLinks,
            mainActivity.amazonRegionLinks, mainActivity.googleRegionLinks)
        for((pos,regionLink) in regionLinks.withIndex()) {
            // indexOf over values and keys.toList() follow the same map's iteration order, so pos2
            // selects the key paired with that value. For example, with values [a, b] and link b,
            // pos2 is 1 and the second key is taken.
            val pos2 = regionMapList[pos].values.indexOf(regionLink)
            if(pos2 > -1) simpleList.add(regionMapList[pos].keys.toList()[pos2])
        }
        var displayString = simpleList.toString().replace("[","").replace("]","")
        displayString = ""
        // This builds a comma-separated list and skips any name already contained in the text
        // built so far. For example, sites stored as US, US and UK give "US, UK".
        simpleList.forEach { simpleRegion ->
            if(!displayString.contains(simpleRegion)) {
                if(displayString != "") displayString += ", "
                displayString += simpleRegion
            }
        }
        val cardmarketDefault = mainActivity.getPrefString("CardmarketRegion")
        // A stored "null" means no Cardmarket region was chosen, so the default region string is
        // used.
        val cardmarketRegion = if(cardmarketDefault=="null") getString(R.string.carkmarket_default_region)
                                else cardmarketDefault

        // Only de, fr and it have their own names, and any other code shows as English.
        val langName = when(cardmarketRegion) {
            "de" -> "Deutsch"
            "fr" -> "Français"
            "it" -> "Italiano"
            else -> "English"
        }

        // For example, names US and UK with region fr give the summary "US, UK, Français".
        displayString += ", $langName"
        requireView().findViewById<TextView>(R.id.region_desc).text = displayString
    }

    /**
     * With the shake switch off, the text shows the feature description and the slider is hidden.
     * With it on, the text becomes the sensitivity label and the slider is shown with a range of 0
     * to 100.
     */
    fun updateShakeSection() {
        val activatedView:SwitchCompat = requireView().findViewById(R.id.switch1)
        if (!activatedView.isChecked) {
            var preStr = getString(R.string.shake_to_scan_desc)
            requireView().findViewById<TextView>(R.id.shake_desc).text = preStr
            requireView().findViewById<SeekBar>(R.id.seekBar).visibility = View.GONE
            return
        }
        var preStr = getString(R.string.sensitivity)
        requireView().findViewById<TextView>(R.id.shake_desc).text = preStr
        requireView().findViewById<SeekBar>(R.id.seekBar).visibility = View.VISIBLE
        requireView().findViewById<SeekBar>(R.id.seekBar).setMax(100)
        preStr = "ShakeToScanSensitivity"
        var sensitivity = (activity as MainActivity).getPrefInt(preStr)
        // A stored value of 999 is replaced by 50, the middle of the 0 to 100 range.
        if(sensitivity==999) sensitivity = 50
        requireView().findViewById<SeekBar>(R.id.seekBar).setProgress(sensitivity)
        // The listener is replaced on each call. Progress is saved only when the user releases the
        // slider, not on each step of a drag.
        requireView().findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                (activity as MainActivity).putPrefInt("ShakeToScanSensitivity",seekBar.progress)
            }
        })
    }
}
