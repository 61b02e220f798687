/*
 * Builds a search URL from the saved search text and the marketplace label picked in a spinner,
 * then loads it into an embedded WebView. When the view is created, the spinner is restored from
 * preferences: its list of enabled labels, its last selected label and its dragged screen
 * position. The WebView is configured before `performSearch` runs. `performSearch` reads the
 * current spinner selection and preferences on every call, so it must run only while the view
 * exists. A selected label that matches a saved filter title is checked before any fixed label.
 */
package app.zenlelio

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.filter.FilterDatabase
import app.listeners.SpinnerTouchListener
import com.MelreRo.MainActivity
import com.MelreRo.R

class SearchFragment : Fragment() {

    var searchReady: Boolean = false
    /**
     * Spinner labels in adapter order, so a spinner position is also an index into this array.
     */
    var urlNames = arrayOf<String>()
    /**
     * Each word has a leading space and a minus sign, so appending the string after the search
     * text marks each word as excluded.
     */
    val defaultExclusions = " -orica -fake -custom"
    /**
     * Set by performSearch to the user's own exclusions without surrounding spaces, for example
     * "-foo -bar".
     */
    var excludedTerms = ""

    /**
     * Passing false for attachToRoot leaves attaching the inflated view to the fragment manager.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Steps run in a fixed order: the adapter and selection are set before performSearch, because
     * performSearch reads the selected spinner item.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the fragment is hosted by any other activity type.
        val mainActivity = activity as MainActivity
        // place spinner at last position used
        val screenPosition = mainActivity.getPrefString("spinnerScreenPosition")
        // The position is stored as "x,y", so "120.0,340.5" gives x 120.0 and y 340.5; a value
        // without a comma leaves the layout position unchanged.
        if (screenPosition.contains(",")) {
            view.findViewById<LinearLayout>(R.id.linearLayout_spn).x = screenPosition.split(",")[0].toFloat()
            view.findViewById<LinearLayout>(R.id.linearLayout_spn).y = screenPosition.split(",")[1].toFloat()
        }
        // Labels of the enabled filters become the spinner entries, in the order they are
        // returned.
        val myMutableList:List<String> = mainActivity.getEnabledFilterLabels()
        // add enabled filters to spinner
        urlNames = myMutableList.toTypedArray()
        val myAdapter: ArrayAdapter<*> = ArrayAdapter<String>(requireContext(), R.layout.spinner_dropdown, urlNames)
        view.findViewById<Spinner>(R.id.spn_urls).adapter = myAdapter

        var savedFilterPosition = mainActivity.getPrefString("spn_url_current")
        // Uses the index of the last saved label, or 0 when that label is no longer among the
        // enabled entries.
        var i = if (urlNames.indexOf(savedFilterPosition)>=0) urlNames.indexOf(savedFilterPosition) else 0
        // Clamps the index to the last entry so the selection stays within the adapter.
        view.findViewById<Spinner>(R.id.spn_urls).setSelection(if (i>=urlNames.size) urlNames.size-1 else i)
        // the spinner box is dragged around, and a tap at the end of a drag stores its place
        view.findViewById<LinearLayout>(R.id.linearLayout_spn).setOnTouchListener(SpinnerTouchListener(mainActivity))
        // Stores the box's current coordinates in the same "x,y" form that is parsed above.
        view.findViewById<LinearLayout>(R.id.linearLayout_spn).setOnClickListener { mainActivity.putPrefString("spinnerScreenPosition", "${it.x},${it.y}") }
        // listen for filter selection changes
        view.findViewById<Spinner>(R.id.spn_urls).onItemSelectedListener = UrlSpinnerListener(this)
        // configure the web view
        view.findViewById<WebView>(R.id.WebView1).settings.loadWithOverviewMode = true
        // Together with loadWithOverviewMode, pages are laid out at their own viewport width and
        // then zoomed out to fit the screen.
        view.findViewById<WebView>(R.id.WebView1).settings.useWideViewPort = true
        // JavaScript and DOM storage are enabled so that result pages relying on scripts and local
        // storage can render.
        view.findViewById<WebView>(R.id.WebView1).settings.javaScriptEnabled = true
        view.findViewById<WebView>(R.id.WebView1).settings.allowContentAccess = true
        view.findViewById<WebView>(R.id.WebView1).settings.domStorageEnabled = true
        // Lets http resources load inside https pages instead of being blocked.
        view.findViewById<WebView>(R.id.WebView1).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        view.findViewById<WebView>(R.id.WebView1).settings.useWideViewPort = true
        // Assigns a custom client, so page navigation goes through this class rather than the
        // WebView default.
        view.findViewById<WebView>(R.id.WebView1).webViewClient = PassThroughWebViewClient()
// enable third party cookies
        CookieManager.getInstance().setAcceptThirdPartyCookies(view.findViewById<WebView>(R.id.WebView1), true)


        //perform search
        performSearch()
    }

    /**
     * Returns the raw, unencoded text each time it is called; performSearch calls it twice, once
     * to encode it and once to save it.
     */
    fun getSearchText(): String {
        // get search text from main activity shared preferences
        val mainActivity = activity as MainActivity
        val result = mainActivity.getPrefString("searchText")
        return result
    }

    /**
     * Picks exactly one URL per call by comparing the selected label against saved filter titles
     * first, then against fixed string resources. If no branch matches, url stays as its initial
     * value.
     */
    fun performSearch() {
        val mainActivity = activity as MainActivity
        // region domains for eBay, Amazon and Google
        var RegionLinks = mainActivity.getRegionLinks()
        var CARDCHEX_EBAY_EU = RegionLinks.get(0)
        var CARDCHEX_AMAZON_EU = RegionLinks.get(1)
        var CARDCHEX_GOOGLE_EU = RegionLinks.get(2)
        var cardmarketRegion = mainActivity.getPrefString("CardmarketRegion")
        // A stored value equal to the text "null" is treated as unset and replaced by the default
        // region resource.
        if (cardmarketRegion == "null") {
            cardmarketRegion = getString(R.string.carkmarket_default_region)
        }
        // encoded, so that "&", "#", "+" or "%" in a card name stay part of the search term
        val searchText = Uri.encode(getSearchText())
        // The active branch below fills this in.
        var url = ""
        //exclude orica etc
        var keywords = if (mainActivity.getPrefBoolean("ExcludeOrica")) defaultExclusions else ""

        // Example: terms "foo, bar" give alternatives "-foo -bar ". With ExcludeOrica also on,
        // keywords becomes " -orica -fake -custom -foo -bar ".
        if (mainActivity.getPrefBoolean("ExcludeOther")) {
            var others = mainActivity.getPrefString("ExcludeOtherTerms")
            // Both the "null" text and an empty string mean no extra terms, which leaves keywords
            // and excludedTerms unchanged.
            if (others != "null" && !others.isEmpty()) {
                var alternatives = ""
                // Splitting on commas and trimming each piece lets the user type "a, b" or "a,b"
                // with the same result.
                for (other in others.split(",")) {
                    alternatives = "$alternatives-${other.trim()} "
                }
                // Trimming drops the trailing space that the loop leaves after the last term.
                excludedTerms = alternatives.trim()
                // Only the Google branch appends keywords to its URL; the other branches ignore
                // the exclusions.
                keywords = "$keywords $alternatives"

            }
        }

        // saved eBay filters
        var filterDatabase = FilterDatabase(requireContext())
        // Saved filter titles are checked before any fixed label, so a filter titled like a fixed
        // entry takes the filter branch.
        var allFilters = filterDatabase.getTitles()

        // The selected item's string form is compared, so the match is on the exact label text.
        if (allFilters.contains(requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString())) {
            var filter = filterDatabase.findByTitle(requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString())
            var region = filter.region
            // The filter's region selects an entry, which is converted to its string form so that
            // a missing entry can be caught by the checks below.
            var microRegion = mainActivity.ebayRegionLinks[region].toString()
            if (microRegion == getString(R.string.theme_default) || microRegion.isEmpty() || microRegion == "null" || !microRegion.contains(".")) microRegion = CARDCHEX_EBAY_EU
            // This value stays in place for any suffix not listed below, and it equals the ".us"
            // entry.
            var mkrid = "711-53200-19255-0"
            when(microRegion) {
                ".de" -> mkrid = "707-53477-19255-0"
                ".fr" -> mkrid = "709-53476-19255-0"
                ".uk" -> mkrid = "710-53481-19255-0"
                ".it" -> mkrid = "724-53478-19255-0"
                ".at" -> mkrid = "5221-53469-19255-0"
                ".be" -> mkrid = "1553-53471-19255-0"
                ".ch" -> mkrid = "5222-53480-19255-0"
                ".us" -> mkrid = "711-53200-19255-0"
                ".es" -> mkrid = "1185-53479-19255-0"
                ".nl" -> mkrid = "1346-53482-19255-0"
                ".pl" -> mkrid = "4908-226936-19255-0"
                ".ie" -> mkrid = "5282-53468-19255-0"
                ".ca" -> mkrid = "706-53473-19255-0"
                ".au" -> mkrid = "705-53470-19255-0"
            }
            // The filter's stored string is placed directly after the domain, and the parameters
            // that follow all begin with "&".
            url = "https://www.ebay${microRegion}${filter.urlString}&_nkw=${searchText}&mkevt=1&mkcid=1&mkrid=${mkrid}&campid=EBAY_CAMPAIGN_ID&toolid=10001&customid=220621"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Google)) {
            // Keywords are appended without encoding after the encoded search text.
            url = "https://www.google${CARDCHEX_GOOGLE_EU}/search?q=${searchText}$keywords"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Amazon)) {
            // Domains with no matching entry below leave campaignId empty, so the URL carries no
            // tag parameter.
            var campaignId = ""
            // The match is on the whole suffix string, so ".co.uk" and ".com" are distinct cases.
            when(CARDCHEX_AMAZON_EU) {
                ".co.uk" -> campaignId = "&tag=AMAZON_TAG_UK"
                ".com" -> campaignId = "&tag=AMAZON_TAG_US"
                ".es" -> campaignId = "&tag=AMAZON_TAG_ES"
                ".fr" -> campaignId = "&tag=AMAZON_TAG_FR"
                ".de" -> campaignId = "&tag=AMAZON_TAG_DE"
                ".it" -> campaignId = "&tag=AMAZON_TAG_IT"
            }
            // The k parameter carries the encoded text, and campaignId adds its own leading "&".
            url = "https://www.amazon${CARDCHEX_AMAZON_EU}/s?k=${searchText}${campaignId}"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Ygo)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/YuGiOh/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Mtg)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/Magic/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Pokemon)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/Pokemon/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Dragonball)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/DragonBallSuper/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_fow)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/FoW/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_fftcg)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/FinalFantasy/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_vanguard)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/Vanguard/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Wow)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/WoW/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_StarWars)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/StarWarsDestiny/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Weiss_Schwarz)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/WeissSchwarz/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Dragoborne)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/Dragoborne/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_mlp)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/MyLittlePony/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Cardmarket_Spoils)) {
            // Cardmarket
            url = "https://www.cardmarket.com/${cardmarketRegion}/Spoils/Products/Search?searchString=${searchText}&utm_source=melrero&utm_medium=text&utm_campaign=card_price&target=”_blank”&rel=”nofollow”"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Troll_and_Toad)) {
            // Troll and Toad
            url = "https://www.trollandtoad.com/category.php?selected-cat=0&search-words=${searchText}"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Kool_Kingdom)) {
            // Kool Kingdom
            url = "https://www.koolkingdom.co.uk/cgi-bin/ss000001.pl?page=search&SS=${searchText}&PR=-1&TB=O&ACTION=Go%21"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.TCG_Player)) {
            // TCG Player
            url = "https://www.tcgplayer.com/search/all/product?q=${searchText}&utm_campaign=affiliate&utm_medium=CardChex&utm_source=CardChex"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Chaos_Cards)) {
            // Chaos Cards
            url = "https://www.chaoscards.co.uk/search/${searchText}"
        } else if (requireView().findViewById<Spinner>(R.id.spn_urls).selectedItem.toString() == getString(R.string.Magic_Madhouse)) {
            // Magic Madhouse
            url = "https://prf.hn/click/camref:PARTNERIZE_CAMREF/destination:https%3A%2F%2Fwww.magicmadhouse.co.uk/search/${searchText.replace("%20", "-")}"
        }
        (activity as MainActivity).saveSearchWord(getSearchText(), 1)
        // The raw search text is saved first and then the URL chosen above is loaded. The load is
        // the last step because it needs the view that requireView returns.
        requireView().findViewById<WebView>(R.id.WebView1).loadUrl(url)

    }
}
