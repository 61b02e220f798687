/*
 * Handles both buttons of a privacy-policy dialog. Each button dismisses the dialog and records
 * PrivacyPolicyViewed as true, and kind 1 also opens the policy link taken from resources.
 */
package com.MelreRo

import android.app.AlertDialog
import android.view.View

class PrivacyPolicyClickListener(
    private val kind: Int,
    private val host: Any,
    private val dialog: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (dialog as AlertDialog).dismiss()
                (host as MainActivity).putPrefBoolean("PrivacyPolicyViewed", true)
            }
            // The flag is stored in both branches, so either button marks the policy as seen.
            1 -> {
                (dialog as AlertDialog).dismiss()
                val activity = host as MainActivity
                val url = activity.getString(R.string.privacy_policy_link)
                activity.openWebUrl(url)
                (host as MainActivity).putPrefBoolean("PrivacyPolicyViewed", true)
            }
            else -> throw NullPointerException()
        }
    }
}
