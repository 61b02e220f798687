package app.zenlelio

import android.text.Editable
import android.text.TextWatcher
import android.webkit.WebView

/**
 * Highlights every match of the typed text in the page as the user types.
 */
class FindTextWatcher(private val webView: WebView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        webView.findAllAsync(s?.toString() ?: "")
    }

    override fun afterTextChanged(s: Editable?) {}
}
