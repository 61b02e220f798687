/*
 * Hosts a WebView that loads the URL stored under the webviewUrl preference and adds find-on-page
 * controls. onViewCreated configures the WebView settings and loads the page. It then wires a text
 * watcher on the search box and three buttons, all given the same WebView instance.
 * findCachedViewById memoizes view lookups in a map that onDestroyView empties.
 */
package app.zenlelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.MelreRo.MainActivity
import com.MelreRo.R
import unnamed.FindOnPageClickListener

/**
 * A class to populate the Webview layout.
 */
class WebViewFragment : Fragment() {
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_webview, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cached views belong to the destroyed hierarchy, and clearing stops findCachedViewById
		// from returning them after the view is recreated.
		viewCache.clear()
	}

	private val viewCache = HashMap<Int, View>()
	/**
	 * Returns the cached view, or else looks it up in the current view and caches a non-null
	 * result. Returns null when there is no view or no match.
	 */
	fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		val url = (activity as MainActivity).getPrefString("webviewUrl")

		/* Grab the WebView's internal settings object. */
		requireView().findViewById<WebView>(R.id.WebView2).settings.setLoadWithOverviewMode(true)
		requireView().findViewById<WebView>(R.id.WebView2).settings.setJavaScriptEnabled(true)
		requireView().findViewById<WebView>(R.id.WebView2).settings.setAllowContentAccess(true)
		requireView().findViewById<WebView>(R.id.WebView2).settings.setDomStorageEnabled(true)
		// Wide viewport is turned off only for URLs beginning with "Privacy", compared
		// case-insensitively.
		requireView().findViewById<WebView>(R.id.WebView2).settings.setUseWideViewPort(!url.startsWith("Privacy", true))

		/* Enable users to scale the webpage size via pinch and zoom. */
		requireView().findViewById<WebView>(R.id.WebView2).settings.setBuiltInZoomControls(true)
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		requireView().findViewById<WebView>(R.id.WebView2).settings.setDisplayZoomControls(false)

		/* Load the URL saved in the preferences. */
		requireView().findViewById<WebView>(R.id.WebView2).loadUrl(url)


		requireView().findViewById<WebView>(R.id.WebView2).webViewClient = PassThroughWebViewClientAlt()

		val webView = requireView().findViewById<WebView>(R.id.WebView2)

		val et = requireView().findViewById<EditText>(R.id.editTextFindOnPage)
		et.addTextChangedListener(FindTextWatcher(webView))

		// The three find buttons share one listener class and differ only by code 0, 1 or 2.
		requireView().findViewById<ImageView>(R.id.findNext)
			.setOnClickListener(FindOnPageClickListener(0, this, webView))
		requireView().findViewById<ImageView>(R.id.findPrevious)
			.setOnClickListener(FindOnPageClickListener(1, this, webView))
		requireView().findViewById<ImageView>(R.id.findSearch)
			.setOnClickListener(FindOnPageClickListener(2, this, webView))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

	}
}
