/*
 * Reacts to a choice in the URL spinner by storing the chosen item, then tries to read the search
 * words out of the WebView's current URL and start a new search. Extraction runs only when the
 * fragment's searchReady flag is set and the spinner's tag is not "dontUpdateURL". Both gates are
 * reset at the end, so the first call and a tagged call only store the choice.
 */
package app.zenlelio

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Spinner
import com.MelreRo.MainActivity
import com.MelreRo.R

class UrlSpinnerListener(private val fragment: SearchFragment) : AdapterView.OnItemSelectedListener {

  override fun onNothingSelected(parent: AdapterView<*>?) {
  }

  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    (fragment.activity as MainActivity).putPrefString("spn_url_current", fragment.requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString())

    if (fragment.searchReady) {
      if (fragment.requireView().findViewById<Spinner>(R.id.spn_urls).tag != "dontUpdateURL") {
	val webView = fragment.requireView().findViewById<WebView>(R.id.WebView1)
	val currentURL = webView.url
	var previousURL = ""

	// Get the WebBackForwardList
	val backForwardList = webView.copyBackForwardList()
	// Take the URL of the entry before the one now shown
	if (backForwardList.currentIndex > 0) {
	  // previousURL stays empty when the page shown is the first entry in the history.
	  val previousItem = backForwardList.getItemAtIndex(backForwardList.currentIndex - 1)
	  previousURL = previousItem.url
	}
	var currentSearchText = ""
	if (!currentURL.isNullOrEmpty()) {
	  if (currentURL != previousURL) {
	    var preSea = "&"
    //	   Search for string
	    var searchTag = when {
	      // Each branch returns the tag that marks the start of the query in the URL, and sets
	      // preSea to the text that marks its end.
	      currentURL.contains("eBay", true) -> { // eBay.
		preSea = "&"
		"kw="
	      }
	      currentURL.contains("Amazon", true) -> { // Amazon.
		preSea = "&"
		"k="
	      }
	      currentURL.contains("Google", true) -> { // Google.
		preSea = "&"
		"q="
	      }
	      currentURL.contains("Cardmarket.", true) -> { // Cardmarket.com
		preSea = "&"
		"ng="
	      }
	      currentURL.contains("TrollAndToad.com", true) -> { // TrollAndToad.com
		preSea = "&"
		"ds="
	      }
	      currentURL.contains("ChaosCards.", true) -> { // ChaosCards.com
		preSea = "&"
		"ry="
	      }
	      currentURL.contains("MagicMadhouse.", true) -> { // MagicMadhouse.com
		preSea = "?"
		"rch/"
	      }
	      currentURL.contains("TCGPlayer.", true) -> { // TCGPlayer.com
		preSea = "&"
		"?q="
	      }
	      currentURL.contains("KoolKingdom.", true) -> { // KoolKingdom.com
		preSea = "&PR"
		"&SS="
	      }
	      else -> {
		preSea = ""
		""
	      }
	    }
    //      preSea = URL preSearch text, searchTag = URL search Tag
	    if (searchTag.isNotEmpty() && currentURL.contains(searchTag, true)) {
	      // Worked case: a URL ending in "?q=red+card&hl=en" that matches the third branch splits
	      // on "q=" to give "red+card&hl=en", is cut at "&" to give "red+card", and becomes "red
	      // card" below.
	      currentSearchText = currentURL.split(searchTag)[1]
	      if (preSea.isNotEmpty()) {
		val parts = currentSearchText.split(preSea)
		if (preSea.isNotEmpty() && currentSearchText.contains(preSea)) {
		  currentSearchText = parts[0]
		}
	      }
	      currentSearchText =
		Uri.decode(currentSearchText.replace("+", " ")).replace("%20", " ").replace(fragment.defaultExclusions, "").replace(fragment.excludedTerms, "")
	      if (previousURL.contains("MagicMadhouse.", true) && !currentURL.contains("magicmadhouse", true)) {
		currentSearchText = currentSearchText.replace("-", " ")
	      }
	      (fragment.activity as MainActivity).putPrefString("searchText", currentSearchText.trim())
	    }
	  }
	  // Runs whenever the current URL is non-empty, even when no search text was extracted or the
	  // URL equals the previous entry's.
	  fragment.performSearch() // Call the performSearch function
	}
      }
    }
    fragment.searchReady = true
    // Clearing the tag means a "dontUpdateURL" suppression lasts for one selection only.
    fragment.requireView().findViewById<Spinner>(R.id.spn_urls).tag = ""
  }
}
