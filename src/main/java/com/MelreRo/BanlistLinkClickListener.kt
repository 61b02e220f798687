/*
 * Handles clicks in a dialog, with the kind choosing the action. Kinds 0 and 1 swap the main
 * navigation host to a life-points fragment, and kinds 2 to 4 open a web page through the host
 * activity. Each handled kind then dismisses the dialog. The host must be a MainActivity and the
 * dialog an AlertDialog, because each branch casts them.
 */
package com.MelreRo

import android.app.AlertDialog
import android.view.View
import app.zenlelio.MtgLifeFragment
import app.zenlelio.YgoLifeFragment

class BanlistLinkClickListener(
    private val kind: Int,
    private val host: Any,
    private val dialog: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = host as MainActivity
                val fragment = YgoLifeFragment()
                val fragmentManager = activity.supportFragmentManager
                val trans = fragmentManager.beginTransaction()
                // replace drops whatever fragment sat in nav_host_fragment, and the tag lets the
                // new fragment be found later by that name.
                trans.replace(R.id.nav_host_fragment, fragment, "YGOLP")
                // Putting the same name on the back stack means pressing back undoes this replace
                // and brings the previous fragment back.
                trans.addToBackStack("YGOLP")
                trans.commit()
                (dialog as AlertDialog).dismiss()
            }
            1 -> {
                val activity = host as MainActivity
                val fragment = MtgLifeFragment()
                val fragmentManager = activity.supportFragmentManager
                val trans = fragmentManager.beginTransaction()
                trans.replace(R.id.nav_host_fragment, fragment, "MTGLP")
                trans.addToBackStack("MTGLP")
                trans.commit()
                (dialog as AlertDialog).dismiss()
            }
            2 -> {
                // The region part of the address comes from a string resource, so it can differ
                // per locale.
                val string = "https://www.yugioh-card.com/" + (host as MainActivity).getString(R.string.yugioh_bannedlist_region) + "/limited/"
                (host as MainActivity).openWebUrl(string)
                (dialog as AlertDialog).dismiss()
            }
            3 -> {
                val string = "https://magic.wizards.com/" + (host as MainActivity).getString(R.string.mtg_bannedlist_region) + "/game-info/gameplay/rules-and-formats/banned-restricted"
                (host as MainActivity).openWebUrl(string)
                (dialog as AlertDialog).dismiss()
            }
            4 -> {
                val activity = host as MainActivity
                val url = activity.getString(R.string.pokemon_banlist_link)
                activity.openWebUrl(url)
                (dialog as AlertDialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
