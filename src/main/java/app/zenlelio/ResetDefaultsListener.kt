/*
 * Resets the filter settings of ZenleLioFragment when the confirming dialog button is pressed. It
 * empties the filter_settings table, re-enables every site in websiteNames, removes the stored
 * filter keys and texts, shows a toast and returns to the filters screen.
 */
package app.zenlelio

import android.content.DialogInterface
import android.widget.Toast
import com.MelreRo.MainActivity
import com.MelreRo.R

internal class ResetDefaultsListener(private val fragment: ZenleLioFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val db = fragment.database
        // Rows are deleted before reloadFilterCards, so the reloaded cards reflect the empty
        // table.
        db.writableDatabase.execSQL("DELETE FROM filter_settings")
        fragment.reloadFilterCards()
        // Each site is switched back on by writing true under its name plus _enabled; for example,
        // a site named X gets the key X_enabled.
        fragment.websiteNames.forEach { website ->
            (fragment.activity as MainActivity).putPrefBoolean(website + "_enabled", true)
        }
        // This is called only after every _enabled flag has been set back to true.
        fragment.setupOtherWebsites()
        (fragment.activity as MainActivity).removePreference(fragment.binFiltersKey)
        (fragment.activity as MainActivity).removePreference(fragment.completedFiltersKey)
        (fragment.activity as MainActivity).removePreference(fragment.completedFilterTextKey)
        (fragment.activity as MainActivity).removePreference(fragment.binFilterTextKey)
        (fragment.activity as MainActivity).removePreference("eBayCustom1Filters")
        (fragment.activity as MainActivity).removePreference("eBayCustom2Filters")
        (fragment.activity as MainActivity).removePreference("eBayCustom1FilterText")
        (fragment.activity as MainActivity).removePreference("eBayCustom2FilterText")
        (fragment.activity as MainActivity).removePreference("CustomFilter1Enabled")
        (fragment.activity as MainActivity).removePreference("CustomFilter2Enabled")
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.reset_to_default), Toast.LENGTH_SHORT).show()
        (fragment.activity as MainActivity).showFiltersFragment()
        (fragment.activity as MainActivity).ensureDefaultFilterTexts()
        (fragment.activity as MainActivity).removePreference("CardmarketFilters")
        (fragment.activity as MainActivity).removePreference("CardmarketRegion")
        (fragment.activity as MainActivity).removePreference("ExcludeOrica")
        (fragment.activity as MainActivity).removePreference("ExcludeOther")
        (fragment.activity as MainActivity).removePreference("ExcludeOtherTerms")
    }
}
