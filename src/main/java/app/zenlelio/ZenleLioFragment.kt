/*
 * Builds a settings screen of saved search filters, with one expandable card per filter from
 * FilterDatabase, plus fixed panels for the cardmarket game checkboxes, an advanced exclude
 * section and a list of website checkboxes. The cards, panels and boxes get listener objects that
 * hold this fragment and call back into its public methods. saveFilterFromCard reads a card's
 * controls back into a FilterSettings, builds its search URL and saves it. The other panels are
 * restored from and written to preferences through MainActivity. onViewCreated must run first,
 * because it assigns database before anything reads it, and most methods use requireView, so they
 * only work while the view exists.
 */
package app.zenlelio

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.animation.AnimationEndListener
import app.animation.AnimationHelper
import app.animation.HeightAnimation
import app.filter.FilterDatabase
import app.filter.FilterSettings
import com.MelreRo.MainActivity
import com.MelreRo.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import unnamed.AddLayoutClickListener
import unnamed.ExpandToggleClickListener
import unnamed.ExpandToggleClickListenerB
import unnamed.ExpandToggleClickListenerC
import unnamed.FilterClickListener
import unnamed.FilterSyncClickListener
import unnamed.FilterToggleListener
import unnamed.ResetAppClickListener
import unnamed.SearchOptionsClickListener

/**
 * Listener objects get this instance and call its public methods, so those methods form the
 * fragment's interface to them.
 */
class ZenleLioFragment : Fragment() {

    val completedFiltersKey = "eBayCompletedFilters"
    val binFiltersKey = "eBayBINFilters"
    val completedFilterTextKey = "eBayCompletedFilterText"
    val binFilterTextKey = "eBayBINFilterText"

    /**
     * Assigned in onViewCreated before any card is built; any method that reads it earlier throws
     * for an uninitialized lateinit property.
     */
    lateinit var database: FilterDatabase

    /**
     * Both maps are replaced on every getSortByOptions call. mapOf keeps insertion order, so the
     * key order is the spinner order and the value at the same index is the stored sort value.
     */
    var sortByCompletedOptions: Map<String, String> = LinkedHashMap()
    var sortByBrowseOptions: Map<String, String> = LinkedHashMap()

    /**
     * Entry i goes with checkbox i and label i in setupOtherWebsites; the enabled preference key
     * is the entry plus "_enabled", so the order of all three lists must match.
     */
    val websiteNames = listOf<String>(
        "trollandtoad",
        "chaoscards",
        "magicmadhouse",
        "tcgplayer",
        "koolkingdom",
        "amazon",
        "google")
    /**
     * Pairs display names with two-letter codes, the same pairs that updateRegionDescription and
     * onViewCreated spell out in their when blocks.
     */
    val currencyLanguageMap = mapOf<String, String>(
        "English" to "en",
        "Deutsch" to "de",
        "Italiano" to "it",
        "Français" to "fr"
    )

    /**
     * Rebuilds every filter card from the database, in the order getAllFilters returns. Needs both
     * the view and database, so it only runs after onViewCreated; the add dialog calls it again
     * after saving so the new card appears.
     */
    fun reloadFilterCards(){
        (activity as MainActivity).convertLegacyFilters()
        // Empty all filter
        requireView().findViewById<LinearLayout>(R.id.ll_cardholder).removeAllViews()

        var isFavorite = false
        val allFilters = database.getAllFilters()

        // Loop through each saved filter, adding one card per filter
        for (filter: FilterSettings in allFilters){

            // The card is inflated without a parent and is attached to the holder only after its
            // controls are filled and wired.
            val layoutToAdd = LayoutInflater.from(context).inflate(R.layout.filter_card_layout, null)
            val btnToggle: ImageButton = layoutToAdd.findViewById(R.id.btn_toggle)
            val btnFilter: ImageButton = layoutToAdd.findViewById(R.id.btn_filter)
            val lytExpand: LinearLayout = layoutToAdd.findViewById(R.id.lyt_expand)
            // All three click targets get the same toggle button and expand layout, so the filter
            // icon, the toggle arrow and the card body all act on the same panel; only the mode
            // number differs.
            btnFilter.setOnClickListener(ExpandToggleClickListener(
                0,
                this,
                btnToggle,
                lytExpand))

            btnToggle.setOnClickListener(ExpandToggleClickListener(
                1,
                this,
                btnToggle,
                lytExpand))

            layoutToAdd.setOnClickListener(ExpandToggleClickListener(
                    2,
                    this,
                    btnToggle,
                    lytExpand))

            // The long-press listener keeps this card's FilterSettings object, which is the one
            // read from the database at build time.
            layoutToAdd.setOnLongClickListener(FilterRenameLongClickListener(
                this,
                filter))

            // Each card starts from false, and the listener gets its own BooleanRef box, so a
            // change held by one card's listener never reaches another card.
            isFavorite = false

            val btnDelete: ImageButton = layoutToAdd.findViewById(R.id.btn_delete)

            btnDelete.setOnClickListener(FilterFavoriteClickListener(
                this,
                Ref.BooleanRef().apply { element = isFavorite },
                filter,
                btnDelete))
            val tvDesc: TextView = layoutToAdd.findViewById<TextView>(R.id.tvDesc)
            val tvTitle: TextView = layoutToAdd.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = filter.title
            tvDesc.text = filter.description
            val rbBIN: RadioButton = layoutToAdd.findViewById(R.id.rb_bF_BIN)
            val rbAuction: RadioButton = layoutToAdd.findViewById(R.id.rb_bF_Auction)
            val rbAny: RadioButton = layoutToAdd.findViewById(R.id.rb_bF_Any)

            // No else branch: a stored value other than these three leaves all three radio buttons
            // in their layout default state.
            when (filter.buyingFormat ) {
                "Any" -> rbAny.isChecked = true
                "Auction" -> rbAuction.isChecked = true
                "BIN" -> rbBIN.isChecked = true
            }

            var cbAny: CheckBox = layoutToAdd.findViewById<CheckBox>(R.id.cbAny)
            val cbNew: CheckBox = layoutToAdd.findViewById<CheckBox>(R.id.cbNew)
            val cbUsed: CheckBox = layoutToAdd.findViewById<CheckBox>(R.id.cbUsed)
            val cbNS: CheckBox = layoutToAdd.findViewById<CheckBox>(R.id.cbNS)

            // The stored text is matched by substring, ignoring case. Example: "New NS" checks New
            // and NS, leaves Used unchecked, and Any ends false; " Used NS", as saved when New is
            // off, still matches despite its leading space.
            if (filter.condition == "Any"){
                cbAny.isChecked = true
                cbNew.isChecked = true
                cbUsed.isChecked = true
                cbNS.isChecked = true
            }else{
                cbNew.isChecked = filter.condition.contains("New", ignoreCase = true)
                cbUsed.isChecked = filter.condition.contains("Used", ignoreCase = true)
                cbNS.isChecked = filter.condition.contains("NS", ignoreCase = true)
                cbAny.isChecked = cbNew.isChecked && cbUsed.isChecked && cbNS.isChecked
            }

            var cbSold: CheckBox = layoutToAdd.findViewById<CheckBox>(R.id.showOnlySold)
            val cbCompletedListings = layoutToAdd.findViewById<CheckBox>(R.id.showOnlyCompleted)

            // Sold also checks Completed, because saveFilterFromCard stores only "Sold" when both
            // are on; the check here is case-sensitive.
            if (filter.showOnly.contains("Sold")){
                cbSold.isChecked = true
                cbCompletedListings.isChecked = true
            }else{
                cbSold.isChecked = false
                cbCompletedListings.isChecked = filter.showOnly.contains("Completed")
            }

            var spinner = layoutToAdd.findViewById<Spinner>(R.id.spn_sortby)
            // One listener class for all three radio buttons; the mode number 0, 1 or 2 tells them
            // apart and each gets the whole card.
            rbAny.setOnClickListener(AddLayoutClickListener(
                0,
                this,
                layoutToAdd))
            rbAuction.setOnClickListener(AddLayoutClickListener(
                1,
                this,
                layoutToAdd))
            rbBIN.setOnClickListener(AddLayoutClickListener(
                2,
                this,
                layoutToAdd))

            // Any receives the three single condition boxes and the card.
            cbAny.setOnClickListener(FilterClickListener(
                1,
                this,
                cbNew,
                cbNS,
                cbUsed,
                layoutToAdd))
            // For each single box the clicked box comes first, then Any, then the other two, so
            // the argument order shifts from box to box.
            cbNew.setOnClickListener(FilterSyncClickListener(
                0,
                this,
                cbNew,
                cbAny,
                cbUsed,
                cbNS,
                layoutToAdd))
            cbUsed.setOnClickListener(FilterSyncClickListener(
                1,
                this,
                cbUsed,
                cbAny,
                cbNew,
                cbNS,
                layoutToAdd))
            cbNS.setOnClickListener(FilterSyncClickListener(
                2,
                this,
                cbNS,
                cbAny,
                cbNew,
                cbUsed,
                layoutToAdd
            ))

            // The sort spinner is passed with the card; setupSortSpinner reads this box to choose
            // which option map the spinner lists.
            cbCompletedListings.setOnClickListener(FilterClickListener(
                0,
                this,
                cbCompletedListings,
                cbSold,
                layoutToAdd,
                spinner))
            cbSold.setOnClickListener(AddFilterClickListener(
                this,
                cbSold,
                cbCompletedListings,
                layoutToAdd))

            // Added to the holder before the spinners are filled, so the card is on screen when
            // they get their adapters.
            requireView().findViewById<LinearLayout>(R.id.ll_cardholder).addView(layoutToAdd) // Displays the filter card
            // Must follow the showOnly block, since setupSortSpinner reads the Completed box to
            // pick the completed or browse option list.
            setupSortSpinner(layoutToAdd, filter.sortBy) // Creates the dropdown for Sort By filters

            // The region list is the keys of ebayRegionLinks with the theme default label in
            // front. A stored region that is not in the list, such as "", selects index 0, the
            // default.
            var regionString = filter.region
            var regionList: MutableList<String> = (activity as MainActivity).ebayRegionLinks.keys.toMutableList()
            val spinnerRegion: Spinner = layoutToAdd.findViewById<Spinner>(R.id.spn_region)
            regionList.add(0, getString(R.string.theme_default)) // Add the theme default option to the list, this is always visible and always index 0
            spinnerRegion.adapter = ArrayAdapter(requireContext(), R.layout.spinner_dropdown_ebayfilter, regionList)

            // A Spinner reports its first selection to its listener once laid out, and the sort
            // spinner's listener saves the card, so each card is written back soon after loading.
            spinnerRegion.onItemSelectedListener = SpinnerSelectionListener(this, layoutToAdd)
            spinnerRegion.setSelection(if (regionList.contains(regionString)) regionList.indexOf(regionString) else 0)
            (AnimationHelper).collapse(layoutToAdd.findViewById<LinearLayout>(R.id.lyt_expand)) // Forces a collapse after loading the lists
        } // Repeat for each filter in the loop
    }

    /**
     * Sets up the website panel: the row, its filter icon and its toggle arrow each toggle the
     * same layout through toggleExpand, and seven checkboxes are paired by position with
     * websiteNames and the label list.
     */
    fun setupOtherWebsites(){
        val optOtherWebsites: ImageButton = requireView().findViewById<ImageButton>(R.id.bt_toggle_other_websites)
        val lytOtherWebsites: LinearLayout = requireView().findViewById<LinearLayout>(R.id.lyt_expand_other_websites)

        val llOtherWebsite = requireView().findViewById<LinearLayout>(R.id.LL_OtherWebsites)
        val btnOtherWebsites = requireView().findViewById<ImageButton>(R.id.btn_filter_otherwebsites)
        llOtherWebsite.setOnClickListener(ToggleClickListener(
            0,
            this,
            optOtherWebsites, 
            lytOtherWebsites))
        btnOtherWebsites.setOnClickListener(ToggleClickListener(
            1,
            this,
            optOtherWebsites, 
            lytOtherWebsites))
        optOtherWebsites.setOnClickListener(ToggleClickListener(
            2,
            this,
            optOtherWebsites, 
            lytOtherWebsites))

        // The box ids skip 5 and 6, so websites7 and websites8 sit at list positions 5 and 6 and
        // use websiteNames[5] and [6].
        var checkBoxList: List<CheckBox> = listOf<CheckBox>(
            requireView().findViewById<CheckBox>(R.id.websites0),
            requireView().findViewById<CheckBox>(R.id.websites1),
            requireView().findViewById<CheckBox>(R.id.websites2),
            requireView().findViewById<CheckBox>(R.id.websites3),
            requireView().findViewById<CheckBox>(R.id.websites4),
            requireView().findViewById<CheckBox>(R.id.websites7),
            requireView().findViewById<CheckBox>(R.id.websites8)
            )
        var websiteNameList =  listOf<String>(
            getString(R.string.Troll_and_Toad),
            getString(R.string.Chaos_Cards),
            getString(R.string.Magic_Madhouse),
            getString(R.string.TCG_Player),
            getString(R.string.Kool_Kingdom),
            getString(R.string.Amazon),
            getString(R.string.Google))
        
        // Box i is checked from the activity's enabled flag, for example websiteNames[0] +
        // "_enabled" for the first. The inner loop relabels every box and sets a listener carrying
        // its own index j on each pass, so from the second box on a listener is already attached
        // when its checked state is set, and a change reaches WebsiteToggleListener.
        for ((i, checkbox: CheckBox) in checkBoxList.withIndex()){
            checkbox.isChecked = (activity as MainActivity).isWebsiteEnabled(websiteNames[i]+"_enabled")
            for ((j, label: CheckBox) in checkBoxList.withIndex()){
                label.text = websiteNameList[j]
                label.setOnCheckedChangeListener(WebsiteToggleListener(
                    j,
                    label, 
                    this,
                    checkBoxList,
                    websiteNameList))
            }
        }
    }

    /**
     * Fills the card's sort spinner with the labels of the completed or browse map, based on the
     * Completed box, then selects the stored value. Example: with Completed on and sortBy equal to
     * the lowest-price value, that value sits at index 3 of the values, so item 3 is selected. A
     * value not in the map leaves the spinner on its first entry.
     */
    fun setupSortSpinner(layoutToAdd: View, sortBy: String){
            // Initalize the sort by dropdown list

            val cbCompleted: CheckBox = layoutToAdd.findViewById<CheckBox>(R.id.showOnlyCompleted)
            val isCompleted = cbCompleted.isChecked
            val spinnerList: List<String> = getSortByOptions(completed = isCompleted).keys.toList()

            // A second call builds the same maps in the same order, so its values line up with
            // spinnerList position by position.
            val sortByOptions: Map<String, String> = getSortByOptions(completed = isCompleted)
            var spinnerSortBy: Spinner = layoutToAdd.findViewById<Spinner>(R.id.spn_sortby)
            spinnerSortBy.adapter = ArrayAdapter(requireContext(), R.layout.spinner_dropdown_ebayfilter, spinnerList)

            // Any change of sort option saves the whole card, not just the sort field.
            spinnerSortBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // No action needed when no item is selected
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    saveFilterFromCard(layoutToAdd)
                }
            }
            // Sets the dropdown position to the stored sortBy filter value
            if (sortByOptions.values.contains(sortBy)){
                spinnerSortBy.setSelection(sortByOptions.values.indexOf(sortBy))
            }
    }

    /**
     * Reads every control of one card and saves it as a FilterSettings. The row is found by the
     * title on the card, so the title shown must match the stored one for the existing rowId to be
     * reused.
     */
    fun saveFilterFromCard(view: View){
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val settings = database.findByTitle(tvTitle.text.toString())
        val title = tvTitle.text.toString()
        val description = (view.findViewById<TextView>(R.id.tvDesc)).text.toString()
        
        val bF_Any: RadioButton = view.findViewById<RadioButton>(R.id.rb_bF_Any)
        val bF_Auction: RadioButton = view.findViewById<RadioButton>(R.id.rb_bF_Auction)
        val bF_BIN: RadioButton = view.findViewById<RadioButton>(R.id.rb_bF_BIN)
        // With none of the three checked, the format is stored as "".
        val buyingFormat: String = if (bF_Any.isChecked) "Any" else if (bF_Auction.isChecked) "Auction" else if (bF_BIN.isChecked) "BIN" else ""
        
        var cbAny = view.findViewById<CheckBox>(R.id.cbAny)
        var cbNew = view.findViewById<CheckBox>(R.id.cbNew)
        var cbUsed = view.findViewById<CheckBox>(R.id.cbUsed)
        var cbNS = view.findViewById<CheckBox>(R.id.cbNS)

        // Any checked stores "Any" whatever the other boxes show. Otherwise the words are joined
        // with leading spaces: New off and Used and NS on gives " Used NS", and all three off
        // gives "". reloadFilterCards matches with contains, so the spacing does not matter there.
        var buyingCondition: String = if (cbAny.isChecked){
            "Any"
        }else {
            (if (cbNew.isChecked) {
                "New"
            } else ""
            ).let { prev ->
                if (cbUsed.isChecked) prev + " Used" else prev
            }.let { prev ->
                if (cbNS.isChecked) prev + " NS" else prev
            }
        }
        var cbCompletedListings = view.findViewById<CheckBox>(R.id.showOnlyCompleted)
        val isCompleted = cbCompletedListings.isChecked
        var cbSold = view.findViewById<CheckBox>(R.id.showOnlySold)
        val isSold = cbSold.isChecked
        val spinnerSortBy = view.findViewById<Spinner>(R.id.spn_sortby)
        // The selected label is looked up in the map for the current Completed state. A missing
        // selection, or a label not in that map, ends up as the text "null" once passed through
        // toString on this line and the next.
        val sortByOption = if (spinnerSortBy.selectedItem != null) getSortByOptions(completed = isCompleted)[spinnerSortBy.selectedItem as String].toString() else null

        val sortBy = sortByOption.toString()

        // Sold takes precedence over Completed, the same precedence reloadFilterCards uses when
        // reading it back.
        val showOnly = if (isSold) "Sold" else if (isCompleted) "Completed" else ""
        
        val spinnerRegion = view.findViewById<Spinner>(R.id.spn_region)
        // An empty or missing selection is stored as ""
        val region = spinnerRegion.selectedItem?.toString().let {if (it.isNullOrEmpty()) "" else it}
        // The region saved is the spinner label, including the theme default label, which
        // reloadFilterCards finds again at index 0. buildSearchUrl and saveFilter are called in
        // the same order as in the add dialog.
        val fs = FilterSettings(settings.rowId, title, description, buyingFormat, buyingCondition, sortBy, showOnly, "", region, "")
        database.buildSearchUrl(fs)
        database.saveFilter(fs)
    } // Saves the card's current settings to the database

    /**
     * Turns the active region links back into their labels and shows them with the cardmarket
     * language name. Link i from getRegionLinks is looked up by value in map i of linkList, so
     * that list is read in that order.
     */
    fun updateRegionDescription(){
        var regionLabels: MutableList<String> = mutableListOf()
        val regionLinks = (activity as MainActivity).getRegionLinks()
        val ebayLinks = (activity as MainActivity).ebayRegionLinks
        val amazonLinks = (activity as MainActivity).amazonRegionLinks
        val googleLinks = (activity as MainActivity).googleRegionLinks
        val linkList = listOf(ebayLinks, amazonLinks, googleLinks)

        for ((i, region) in regionLinks.withIndex()){

            val currentMap = linkList[i]
            val regionIndex = currentMap.values.indexOf(region)
            // Only links found in their map give a label; an unknown link is dropped without a
            // placeholder.
            if (regionIndex > -1){
                regionLabels.add(currentMap.keys.toList()[regionIndex])
            }
        }
        regionLabels.toString()
        regionLabels.toString().replace("[","").replace("]","")
        var filterDesc = ""
        // A label is skipped when it already appears anywhere in the text, including inside a
        // longer label. Example: labels A, A, B give "A, B".
        for (label in regionLabels){
            if (!filterDesc.contains(label)){
                if (filterDesc != ""){
                    filterDesc = filterDesc + ", "
                }
                filterDesc = filterDesc + label
            }
        }

        // The stored text "null" is treated as unset and replaced by the default region resource;
        // any unknown code is shown as English.
        var currencyCode = (activity as MainActivity).getPrefString("CardmarketRegion")
        if (currencyCode == "null") currencyCode = getString(R.string.carkmarket_default_region)
        val currencyName = when (currencyCode) {
            "en" -> "English"
            "fr" -> "Français"
            "it" -> "Italiano"
            "de" -> "Deutsch"
            else -> "English"
        }
        // The separator is added even when no label was found, so an empty label list gives ",
        // English".
        filterDesc = filterDesc + ", " + currencyName
        requireView().findViewById<TextView>(R.id.filters_region_desc).text = filterDesc
    } 

    /**
     * Collapses every panel, then opens or closes this one. resetToggleRotation only starts an
     * animation, and a view property animation begins on a later frame, so button.rotation read
     * here is still the value from before the collapse: 0 means this panel was closed and now
     * opens, otherwise it stays collapsed and its arrow turns back.
     */
    fun toggleExpand(button: View, layout: LinearLayout){
        collapseAllPanels()

        val angle: Float = button.rotation
        if ( angle == 0.0f ) {
            button.animate().setDuration(200).rotation(180.0f)
            // Measure the panel's full height and animate it open from zero
            val callback = NoOpCallback()
            // The measured height is the open size; the height is then set to 0 and the layout
            // made visible, so the animation grows it from zero.
            layout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val targetHeight = layout.measuredHeight
            layout.layoutParams.height = 0
            layout.visibility = View.VISIBLE
            val animation: Animation = HeightAnimation(layout, targetHeight)
            // One millisecond per density-independent pixel: 600 px at density 3.0 is 200 dp, so
            // the animation lasts 200 ms.
            animation.duration = (targetHeight / layout.context.resources.displayMetrics.density).toInt().toLong()
            layout.startAnimation(animation)
            animation.setAnimationListener(AnimationEndListener(callback))
            layout.startAnimation(animation)
        } else {
            button.animate().setDuration(200).rotation(0.0f)
            AnimationHelper.collapse(layout)
        }
    }

    /**
     * Callback whose onFinished does nothing, for the animation end listener in toggleExpand.
     */
    class NoOpCallback : AnimationHelper.AnimationCallback {
        override fun onFinished() {
            // Do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflated with attachToRoot false, since the fragment manager attaches the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filters, container, false)
    }

    /**
     * Clearing the cache here keeps the next view from being served views that belonged to the
     * destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Keyed by view id. Lookups that find nothing are not stored, so a later call searches again.
     */
    private val viewCache = HashMap<Int, View>()
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Order matters: database is assigned first because reloadFilterCards reads it. On a fresh
     * view the card holder is empty, so collapseAllPanels only affects the fixed panels here; each
     * card collapses itself while it is built. The !! throws when the fragment has no activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        database = activity?.let { FilterDatabase(it) }!!

        collapseAllPanels()
        reloadFilterCards()
         

        /********************************* CARDMARKET FILTERS SAVED SETTINGS ***************************************/
        val savedCardmarketFilters = (activity as MainActivity).getPrefString("CardmarketFilters")
        // Nothing saved yet: the first three game boxes start checked and the other ten unchecked.
        if (savedCardmarketFilters == "null") {
            requireView().findViewById<CheckBox>(R.id.cardmarket1).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cardmarket2).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cardmarket3).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cardmarket4).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket5).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket6).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket7).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket8).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket9).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket10).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket11).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket12).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cardmarket13).isChecked = false

        }
        else{
            // Parses the "Name:bool," text written by saveCardmarketFilters. Example: from
            // "YuGiOh:true,Magic:false,", the part after "YuGiOh:" is "true,Magic:false,", its
            // text before the first comma is "true", and toBoolean gives true. Every name must be
            // present, or the [1] index throws. Saved text with no comma leaves all thirteen boxes
            // as the layout sets them.
            if (savedCardmarketFilters.contains(",")){
                requireView().findViewById<CheckBox>(R.id.cardmarket1).isChecked = savedCardmarketFilters.split("YuGiOh:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket2).isChecked = savedCardmarketFilters.split("Magic:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket3).isChecked = savedCardmarketFilters.split("Pokemon:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket4).isChecked = savedCardmarketFilters.split("Vanguard:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket5).isChecked = savedCardmarketFilters.split("ForceOfWill:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket6).isChecked = savedCardmarketFilters.split("Dragonball:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket7).isChecked = savedCardmarketFilters.split("WoW:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket8).isChecked = savedCardmarketFilters.split("FinalFantasy:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket9).isChecked = savedCardmarketFilters.split("StarWars:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket10).isChecked = savedCardmarketFilters.split("MLP:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket11).isChecked = savedCardmarketFilters.split("Dragoborne:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket12).isChecked = savedCardmarketFilters.split("WeissSchwarz:")[1].split(",")[0].toBoolean()
                requireView().findViewById<CheckBox>(R.id.cardmarket13).isChecked = savedCardmarketFilters.split("Spoils:")[1].split(",")[0].toBoolean()
            }
        }

        // Same "null" fallback and unknown-code rule as updateRegionDescription, so the checked
        // radio button and the region description agree.
        var defaultCardmarketRegion = (activity as MainActivity).getPrefString("CardmarketRegion")
        if (defaultCardmarketRegion == "null") defaultCardmarketRegion = getString(R.string.carkmarket_default_region)
        val rb_cardmarket_region = when (defaultCardmarketRegion) {
            "en" ->requireView().findViewById<RadioButton>(R.id.rb_cardmarket_en)
            "fr" -> requireView().findViewById<RadioButton>(R.id.rb_cardmarket_fr)
            "it" -> requireView().findViewById<RadioButton>(R.id.rb_cardmarket_it)
            "de" -> requireView().findViewById<RadioButton>(R.id.rb_cardmarket_de)
            else -> requireView().findViewById<RadioButton>(R.id.rb_cardmarket_en)
        }
        rb_cardmarket_region.isChecked = true

        val cb_ExcludeOrica: CheckBox = requireView().findViewById<CheckBox>(R.id.cb_ExcludeOrica)
        // Both exclude boxes default to unchecked when no value is stored.
        cb_ExcludeOrica.isChecked = (activity as MainActivity).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("ExcludeOrica", false)

        val cb_ExcludeOther: CheckBox = requireView().findViewById<CheckBox>(R.id.cb_ExcludeOther)
        cb_ExcludeOther.isChecked = (activity as MainActivity).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("ExcludeOther", false)


        /********************************* CARDMARKET ADVANCED FILTER BUTTONECLICK COMMANDS ***************************************/
        val optAdvanced: ImageButton = requireView().findViewById<ImageButton>(R.id.bt_toggle_advanced)
        val lytAdvanced: LinearLayout = requireView().findViewById<LinearLayout>(R.id.lyt_expand_advanced)

        val llAdvanced = requireView().findViewById<LinearLayout>(R.id.LL_advanced)
        val btnAdvanced = requireView().findViewById<ImageButton>(R.id.btn_filter_advanced)
        // The advanced panel uses the same three-target pattern as the website panel, with its own
        // listener class.
        llAdvanced.setOnClickListener(ExpandToggleClickListenerC(
            0,
            this,
            optAdvanced, 
            lytAdvanced))
        btnAdvanced.setOnClickListener(ExpandToggleClickListenerC(
            1,
            this,
            optAdvanced, 
            lytAdvanced))
        optAdvanced.setOnClickListener(ExpandToggleClickListenerC(
            2,
            this,
            optAdvanced, 
            lytAdvanced))

        // Mode 0 goes with the Orica box and 1 with the other box.
        cb_ExcludeOrica.setOnClickListener(SearchOptionsClickListener(0, this))
        cb_ExcludeOther.setOnClickListener(SearchOptionsClickListener(1, this))

        /********************************* CARDMARKET FILTER BUTTONECLICK COMMANDS ***************************************/
        val optFilters: ImageButton = requireView().findViewById<ImageButton>(R.id.bt_toggle_cardmarket)
        val lytFilters: LinearLayout = requireView().findViewById<LinearLayout>(R.id.lyt_expand_cardmarket)

        val llFilters = requireView().findViewById<LinearLayout>(R.id.LL_cardmarket)
        val btnFilters = requireView().findViewById<ImageButton>(R.id.btn_filter_cardmarket)
        llFilters.setOnClickListener(ExpandToggleClickListenerB(
            0,
            this,
            optFilters, 
            lytFilters))
        btnFilters.setOnClickListener(ExpandToggleClickListenerB(
            1,
            this,
            optFilters, 
            lytFilters))
        optFilters.setOnClickListener(ExpandToggleClickListenerB(
            2,
            this,
            optFilters, 
            lytFilters))


        // Attached only after all boxes and radio buttons are restored, so restoring them triggers
        // none of these listeners. The codes do not follow the box numbers: boxes 1 to 6 use 11 to
        // 16, boxes 7 to 13 use 0 to 6, and the en, fr, de and it radio buttons use 7 to 10, in
        // that order.
        requireView().findViewById<CheckBox>(R.id.cardmarket1).setOnCheckedChangeListener(FilterToggleListener(
            11, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket2).setOnCheckedChangeListener(FilterToggleListener(
            12, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket3).setOnCheckedChangeListener(FilterToggleListener(
            13, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket4).setOnCheckedChangeListener(FilterToggleListener(
            14, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket5).setOnCheckedChangeListener(FilterToggleListener(
            15, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket6).setOnCheckedChangeListener(FilterToggleListener(
            16, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket7).setOnCheckedChangeListener(FilterToggleListener(
            0, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket8).setOnCheckedChangeListener(FilterToggleListener(
            1, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket9).setOnCheckedChangeListener(FilterToggleListener(
            2, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket10).setOnCheckedChangeListener(FilterToggleListener(
            3, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket11).setOnCheckedChangeListener(FilterToggleListener(
            4, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket12).setOnCheckedChangeListener(FilterToggleListener(
            5, this))
        requireView().findViewById<CheckBox>(R.id.cardmarket13).setOnCheckedChangeListener(FilterToggleListener(
            6, this))
        requireView().findViewById<RadioButton>(R.id.rb_cardmarket_en).setOnCheckedChangeListener(FilterToggleListener(
            7, this))
        requireView().findViewById<RadioButton>(R.id.rb_cardmarket_fr).setOnCheckedChangeListener(FilterToggleListener(
            8, this))
        requireView().findViewById<RadioButton>(R.id.rb_cardmarket_de).setOnCheckedChangeListener(FilterToggleListener(
            9, this))
        requireView().findViewById<RadioButton>(R.id.rb_cardmarket_it).setOnCheckedChangeListener(FilterToggleListener(
            10, this))

        // Runs after the region radio button is set, and reads the same preference.
        updateRegionDescription()
        // One listener class for five targets, told apart by mode: 0 the region row, 1 the
        // change-region row, 2 the reset text, 3 the add button and 4 the add text.
        requireView().findViewById<LinearLayout>(R.id.filters_LL_Region).setOnClickListener(ResetAppClickListener(
            0,
            this))
        requireView().findViewById<LinearLayout>(R.id.ll_change_region).setOnClickListener(ResetAppClickListener(
            1,
            this))

        requireView().findViewById<TextView>(R.id.tv_ResetFilters).setOnClickListener(ResetAppClickListener(
            2,
            this))

        requireView().findViewById<FloatingActionButton>(R.id.fab_add_filter).setOnClickListener(ResetAppClickListener(
            3,
            this));

        requireView().findViewById<TextView>(R.id.tv_AddFilter).setOnClickListener(ResetAppClickListener(
            4,
            this))

        // The long-press hint is shown once; the flag is stored right after it is shown, so later
        // views skip it.
        val prefs =(activity as MainActivity).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("longPressSnackbar", false))
        {
            (activity as MainActivity).showSnackbar(getString(R.string.long_press_filter_rename), Snackbar.LENGTH_LONG)
            (activity as MainActivity).putPrefBoolean("longPressSnackbar", true)
        }
        // Runs last, after every other panel is restored.
        setupOtherWebsites()
    } // On view created

    /**
     * Adds the lowest free counter to the original title. Example: with "Deck" and "Deck 1" taken,
     * "Deck" gives "Deck 2", never "Deck 1 1". A title not in the list is returned unchanged.
     */
    fun generateUniqueTitle(title: String) : String {
        val allTitles = database.getTitles()
        var newTitle = title
        var titleCount = 1

        while (allTitles.contains(newTitle)) {
            newTitle = "$title ${titleCount++}"
        }
        return newTitle
    }

    /**
     * Collapses every card and fixed panel and turns each toggle arrow back to 0 degrees. Children
     * without the expand layout or toggle button are skipped by the null-safe calls.
     */
    fun collapseAllPanels(){
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.ll_cardholder)
        // Collapse every filter card and reset its toggle button
        for (child in linearLayout.children) {
            child.findViewById<LinearLayout>(R.id.lyt_expand)?.let {
                AnimationHelper.collapse(it)
            }

            child.findViewById<ImageButton>(R.id.btn_toggle)?.let {
                resetToggleRotation(it)
            }
        }

        AnimationHelper.collapse(requireView().findViewById<LinearLayout>(R.id.lyt_expand_other_websites))
        val optd: ImageButton = requireView().findViewById<ImageButton>(R.id.bt_toggle_other_websites)
        resetToggleRotation(optd)

        AnimationHelper.collapse(requireView().findViewById<LinearLayout>(R.id.lyt_expand_cardmarket))
        val optc: ImageButton = requireView().findViewById(R.id.bt_toggle_cardmarket)
        resetToggleRotation(optc)
        AnimationHelper.collapse(requireView().findViewById<LinearLayout>(R.id.lyt_expand_advanced))
        val opt: ImageButton = requireView().findViewById<ImageButton>(R.id.bt_toggle_advanced)
        resetToggleRotation(opt)
    }

    /**
     * Rebuilds both maps from string resources on each call and stores them in the fields. The
     * completed map has five entries and the browse map seven, and the four price labels appear in
     * both with the same values.
     */
    fun getSortByOptions(completed: Boolean) : Map<String, String>{

        sortByCompletedOptions = mapOf<String, String>(
            getString(R.string.sortby_endedrecently) to getString(R.string.sortby_value_endedrecently),
            getString(R.string.sortby_lowestpriceandpandp) to getString(R.string.sortby_value_lowestpriceandpandp),
            getString(R.string.sortby_highestpriceandpandp) to getString(R.string.sortby_value_highestpriceandpandp),
            getString(R.string.sortby_lowestprice) to getString(R.string.sortby_value_lowestprice),
            getString(R.string.sortby_highestprice) to getString(R.string.sortby_value_highestprice)
        )

        sortByBrowseOptions = mapOf<String, String>(
            getString(R.string.sortby_bestmatch) to getString(R.string.sortby_value_bestmatch),
            getString(R.string.sortby_lowestpriceandpandp) to getString(R.string.sortby_value_lowestpriceandpandp),
            getString(R.string.sortby_highestpriceandpandp) to getString(R.string.sortby_value_highestpriceandpandp),
            getString(R.string.sortby_lowestprice) to getString(R.string.sortby_value_lowestprice),
            getString(R.string.sortby_highestprice) to getString(R.string.sortby_value_highestprice),
            getString(R.string.sortby_newlylisted) to getString(R.string.sortby_value_newlylisted),
            getString(R.string.sortby_endingsoonest) to getString(R.string.sortby_value_endingsoonest)
        )
        return if (completed) sortByCompletedOptions else sortByBrowseOptions
    } // Lists the sortby values for ebay filters, for completed or browsed listings

    /**
     * 0 degrees is the closed position that toggleExpand checks for.
     */
    fun resetToggleRotation(button: View){
        button.animate().setDuration(200).rotation(0f)
    }

    fun saveExcludeSettings(){
        (activity as MainActivity).putPrefBoolean("ExcludeOrica", requireView().findViewById<CheckBox>(R.id.cb_ExcludeOrica).isChecked)
        (activity as MainActivity).putPrefBoolean("ExcludeOther", requireView().findViewById<CheckBox>(R.id.cb_ExcludeOther).isChecked)
    }

    /**
     * Writes the thirteen game boxes as "Name:bool," in a fixed order, each with a trailing comma.
     * The comma is what onViewCreated checks before parsing, and the names must match the ones it
     * splits on.
     */
    fun saveCardmarketFilters(){
        var settingsString = "YuGiOh:" + requireView().findViewById<CheckBox>(R.id.cardmarket1).isChecked.toString() + ","
        settingsString += "Magic:" + requireView().findViewById<CheckBox>(R.id.cardmarket2).isChecked.toString() + ","
        settingsString += "Pokemon:" + requireView().findViewById<CheckBox>(R.id.cardmarket3).isChecked.toString() + ","
        settingsString += "Vanguard:" + requireView().findViewById<CheckBox>(R.id.cardmarket4).isChecked.toString() + ","
        settingsString += "ForceOfWill:" + requireView().findViewById<CheckBox>(R.id.cardmarket5).isChecked.toString() + ","
        settingsString += "Dragonball:" + requireView().findViewById<CheckBox>(R.id.cardmarket6).isChecked.toString() + ","
        settingsString += "WoW:" + requireView().findViewById<CheckBox>(R.id.cardmarket7).isChecked.toString() + ","
        settingsString += "FinalFantasy:" + requireView().findViewById<CheckBox>(R.id.cardmarket8).isChecked.toString() + ","
        settingsString += "StarWars:" + requireView().findViewById<CheckBox>(R.id.cardmarket9).isChecked.toString() + ","
        settingsString += "MLP:" + requireView().findViewById<CheckBox>(R.id.cardmarket10).isChecked.toString() + ","
        settingsString += "Dragoborne:" + requireView().findViewById<CheckBox>(R.id.cardmarket11).isChecked.toString() + ","
        settingsString += "WeissSchwarz:" + requireView().findViewById<CheckBox>(R.id.cardmarket12).isChecked.toString() + ","
        settingsString += "Spoils:" + requireView().findViewById<CheckBox>(R.id.cardmarket13).isChecked.toString() + ","

        (activity as MainActivity).putPrefString("CardmarketFilters", settingsString)
        val rb_EN: RadioButton = requireView().findViewById<RadioButton>(R.id.rb_cardmarket_en)
        val rb_FR: RadioButton = requireView().findViewById<RadioButton>(R.id.rb_cardmarket_fr)
        val rb_IT: RadioButton = requireView().findViewById<RadioButton>(R.id.rb_cardmarket_it)
        val rb_DE: RadioButton = requireView().findViewById<RadioButton>(R.id.rb_cardmarket_de)

        // The buttons are checked in the order en, fr, de, it; with none checked the default
        // region resource is stored.
        var rb_Selected: String = if (rb_EN.isChecked) "en" else if (rb_FR.isChecked) "fr" else if (rb_DE.isChecked) "de" else if (rb_IT.isChecked) "it" else getString(R.string.carkmarket_default_region)

        (activity as MainActivity).putPrefString("CardmarketRegion", rb_Selected)
    }

    /**
     * Modes 0, 1 and 2 all call toggleExpand with the same button and layout; any other mode
     * throws NullPointerException.
     */
    class ToggleClickListener(
        private val mode: Int,
        private val fragment: ZenleLioFragment,
        private val toggleButton: ImageButton,
        private val expandLayout: LinearLayout
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (mode) {
                0, 1, 2 -> {
                    fragment.toggleExpand(toggleButton, expandLayout)
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Asks for a title and description and saves a new filter with default settings. The default
     * showOnly "N/a" contains neither "Sold" nor "Completed", so the new card opens with both
     * boxes unchecked. reloadFilterCards then rebuilds the list so the card shows.
     */
    fun showAddFilterDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        val inflater = layoutInflater
        builder.setTitle(getString(R.string.new_filter)) // Set the title for the AlertDialog

        // Inflated without a parent because the dialog supplies the container through setView.
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_with_two_edittext, null)
        val editText = dialogLayout.findViewById<EditText>(R.id.editText)
        val editText2 = dialogLayout.findViewById<EditText>(R.id.editText2)

        builder.setView(dialogLayout)
        builder.setPositiveButton(getString(R.string.save)) { dialog: DialogInterface, which: Int ->

            editText.setText(generateUniqueTitle(editText.text.toString()))
            var title = editText.text.toString()
            var description = editText2.text.toString()
            // The id is one past the highest stored id, so no saved filter is replaced. getFilterCount
            // is size - 1, so with 3 saved filters an empty title becomes "eBay 4" ("eBay 4 1" when
            // that title is taken).
            val filterID = (database.getAllFilters().maxOfOrNull { it.rowId } ?: -1) + 1
            if (title.isEmpty()) title = generateUniqueTitle("eBay " + (getFilterCount() + 2))
            if (description.isEmpty()) description = getString(R.string.filters_description_ebay_custom)

            val fs = FilterSettings(filterID, title, description, "Any", "Any", "13", "N/a", "", "", "")
            database.buildSearchUrl(fs)
            database.saveFilter(fs)
            reloadFilterCards()
        }

        builder.show()
    }

    /**
     * One less than the number of saved filters, so an empty database gives -1.
     */
    fun getFilterCount() : Int{
          return database.getAllFilters().size - 1
    }
    
}
