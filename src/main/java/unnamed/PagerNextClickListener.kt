package unnamed

import android.view.View
import app.zenlelio.WizardFragment
import com.MelreRo.MainActivity

/**
 * Handles the Next button in the [WizardFragment] onboarding pager.
 *
 * Actions:
 *   0 — Advance to the next pager slide, or navigate to HomeFragment if on the last slide
 *   1 — Navigate directly to HomeFragment
 */
class PagerNextClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = target as WizardFragment
        when (action) {
            0 -> {
                // Worked example: with dotCount 4 and currentItem 3, tab is 4. That is not below
                // 4, so Home is shown. viewPager!! throws if it is null.
                val tab = fragment.viewPager!!.currentItem + 1
                if (tab < fragment.dotCount) {
                    // Move to the next pager item
                    fragment.viewPager!!.currentItem = tab
                } else {
                    // Last slide — go to home
                    (fragment.activity as MainActivity).showHomeFragment()
                }
            }

            1 -> {
                // Skip — go straight to home
                (fragment.activity as MainActivity).showHomeFragment()
            }
        }
    }
}
