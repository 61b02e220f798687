/*
 * Routes one tap to the find-on-page controls of a WebViewFragment, with the branch chosen by the
 * action code fixed at construction. target and mWebView are held as Any and cast on every click,
 * so they must be a WebViewFragment and a WebView, and the fragment's activity must be a
 * MainActivity.
 */
package unnamed

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.zenlelio.WebViewFragment
import com.MelreRo.MainActivity
import com.MelreRo.R

/**
 * Handles in-WebView text search (Find on Page) button states.
 *
 * Actions:
 *   0 — Jump to next match
 *   1 — Jump to previous match
 *   2 — Toggle the find-on-page bar (open/close)
 */
class FindOnPageClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any,
    @JvmField val mWebView: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // These casts run before the action is checked, so a wrong target type throws for every
        // action, including unknown codes that would otherwise do nothing.
        val fragment = target as WebViewFragment
        val activity = fragment.activity as MainActivity
        when (action) {
            // findNext(true) searches forward and findNext(false) searches backward from the
            // current match in the WebView's existing search.
            0 -> {
                // Next match
                activity.hideKeyboard()
                (mWebView as WebView).findNext(true)
            }

            1 -> {
                // Previous match
                activity.hideKeyboard()
                (mWebView as WebView).findNext(false)
            }

            // Old highlights and the query text are cleared before the visibility check, so the
            // bar opens and closes with an empty search either way.
            2 -> {
                (mWebView as WebView).clearMatches()
                (fragment.findCachedViewById(R.id.editTextFindOnPage) as EditText).setText("")
                // The bar's current visibility is the only state this toggle reads: VISIBLE closes
                // it, and GONE or INVISIBLE opens it.
                val findBar = fragment.findCachedViewById(R.id.clFindOnPage) as ConstraintLayout
                if (findBar.visibility == View.VISIBLE) {
                    // Close the find bar
                    activity.hideKeyboard()
                    (fragment.findCachedViewById(R.id.findSearch) as ImageView).setImageResource(R.drawable.item_list_search)
                    (fragment.findCachedViewById(R.id.clFindOnPage) as ConstraintLayout).setVisibility(View.GONE)
                } else {
                    // Open the find bar
                    (fragment.findCachedViewById(R.id.findSearch) as ImageView).setImageResource(R.drawable.scan_icon_close)
                    (fragment.findCachedViewById(R.id.clFindOnPage) as ConstraintLayout).setVisibility(View.VISIBLE)
                    // The bar is made visible first and focus is requested after the keyboard
                    // call, so the text field can only take focus once it is shown.
                    activity.toggleKeyboard()
                    (fragment.findCachedViewById(R.id.editTextFindOnPage) as EditText).requestFocus()
                }
            }
        }
    }
}
