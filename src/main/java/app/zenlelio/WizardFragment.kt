/*
 * Runs a four-page intro wizard in a ViewPager. onCreate fills titles and descriptions from string
 * resources. onViewCreated then draws the dot row, attaches the inner adapter and page listener,
 * wires the two buttons to PagerNextClickListener and stores "WizardWasPlayed" through
 * MainActivity. Each page change redraws the dots and restyles the got-it button: orange with
 * white text on the last page, white with black "next" text elsewhere. Page content comes from
 * four parallel arrays indexed by page position.
 */
package app.zenlelio

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.MelreRo.MainActivity
import com.MelreRo.R

import unnamed.PagerNextClickListener

class WizardFragment : Fragment() {
    lateinit var viewPager: ViewPager
    /**
     * Must equal the page count (four), because updateDots indexes its dot array by page position.
     */
    val dotCount: Int = 4

    private lateinit var pagerAdapter: WizardPagerAdapter
    /**
     * These placeholders are replaced in onCreate, and getCount uses titles.size.
     */
    private var titles: Array<String> = arrayOf("a", "b", "c", "d")
    private var descriptions: Array<String> = arrayOf("a", "b", "c", "d")
    /**
     * icons and backgrounds must hold at least as many entries as titles, since instantiateItem
     * indexes all four arrays by position.
     */
    private val icons = intArrayOf(
        R.drawable.wizard_app_icon_placeholder,
        R.drawable.wizard_icon_4,
        R.drawable.wizard_icon_world3,
        R.drawable.home_icon_tools
    )
    private val backgrounds = intArrayOf(
        R.drawable.wizard_bg_1,
        R.drawable.wizard_bg_2,
        R.drawable.wizard_bg_3,
        R.drawable.wizard_bg_4
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Use inflater to inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wizard, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewPager = requireView().findViewById<View>(R.id.view_pager) as ViewPager
        // Dots for page 0 are drawn here because onPageSelected does not fire for the initial
        // page.
        updateDots(0)

        pagerAdapter = WizardPagerAdapter()
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(pageListener)

        // Codes 0 and 1 tell the got-it and skip listeners apart. Both receive this fragment.
        requireView().findViewById<Button>(R.id.btn_got_it).setOnClickListener(PagerNextClickListener(0, this))
        requireView().findViewById<Button>(R.id.btn_skip).setOnClickListener(PagerNextClickListener(1, this))
        (activity as MainActivity).putPrefBoolean("WizardWasPlayed", true)
        // The toolbar is searched for in this fragment's view, and when none is found nothing is
        // hidden.
        val mainActivityToolbar: Toolbar? = requireView().findViewById(R.id.toolbar)
        mainActivityToolbar?.setVisibility(View.GONE)
    }

    /**
     * The strings are read here so the arrays are filled before onViewCreated and the adapter use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        titles = arrayOf(
            getString (R.string.app_name),
            getString(R.string.wizard_swipe_sidebar),
            getString(R.string.wizard_change_your_region),
            getString(R.string.tools)
        )
        descriptions = arrayOf(
            getString(R.string.wizard_description_new_1),
            getString(R.string.wizard_description_new_2),
            getString(R.string.wizard_description_new_3),
            getString(R.string.wizard_description_new_4)
        )
        super.onCreate(savedInstanceState)
    }

    //  View pager
    inner class WizardPagerAdapter : PagerAdapter() {
        lateinit var inflater: LayoutInflater
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The host activity must be a MainActivity, or this cast throws. The inflater is
            // refetched for every page.
            inflater = (activity as MainActivity).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.fragment_wizard_item_stepper, container, false)

            (view.findViewById<View>(R.id.title) as TextView).text = titles[position]
            (view.findViewById<View>(R.id.description) as TextView).text = descriptions[position]
            (view.findViewById<View>(R.id.image) as ImageView).setImageResource(icons[position])
            (view.findViewById<View>(R.id.lyt_parent) as RelativeLayout).setBackgroundResource(backgrounds[position])

            container!!.addView(view)
            return view
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Each page object is its inflated view, so identity comparison suffices.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view: View = `object` as View
            container!!.removeView(view)
        }
    }

    private val pageListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            updateDots(position)
            // With four titles, the last page is position 3.
            if (position == titles.size - 1) {
                val btnGotIt = requireView().findViewById<Button>(R.id.btn_got_it)
                btnGotIt.setText(getString(R.string.wizard_got_it))
                requireView().findViewById<Button>(R.id.btn_got_it).setBackgroundResource(R.drawable.btn_rounded_orange)
                requireView().findViewById<Button>(R.id.btn_got_it).setTextColor(Color.WHITE)
            }else{
                // context must still be attached here, or the !! throws.
                requireView().findViewById<Button>(R.id.btn_got_it).setBackground(AppCompatResources.getDrawable(context!!.getApplicationContext(), R.drawable.btn_rounded_white))
                requireView().findViewById<Button>(R.id.btn_got_it).setTextColor(Color.BLACK);
                val btnGotIt = requireView().findViewById<Button>(R.id.btn_got_it)
                btnGotIt.setText(getString(R.string.wizard_next))
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }
    /**
     * Rebuilds the whole dot row on each call. It removes the old dots, adds dotCount 15x15 px
     * ImageViews with 10 px margins tinted black, then tints the current one grey_10. For example,
     * currentPosition 2 makes the third dot grey.
     */
    private fun updateDots(currentPosition: Int) {
        val dots = arrayOfNulls<ImageView>(dotCount)
        val dotsLayout = requireView().findViewById<LinearLayout>(R.id.layoutDots)
        dotsLayout.removeAllViews()
        for (i in 0 until dotCount) {
            dots[i] = ImageView(context)
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams(15, 15))
            params.setMargins(10, 10, 10, 10)
            dots[i]!!.layoutParams = params
            dots[i]!!.setImageResource(com.MelreRo.R.drawable.wizard_dots_shape_circle)
            dots[i]!!.setColorFilter(resources.getColor(com.MelreRo.R.color.black), PorterDuff.Mode.SRC_IN)
            dotsLayout.addView(dots[i])
        }
        // dots.size is dotCount, so this only skips when dotCount is 0. currentPosition must stay
        // below dotCount.
        if (dots.size > 0) {
            dots[currentPosition]!!.setImageResource(R.drawable.wizard_dots_shape_circle)
            dots[currentPosition]!!.setColorFilter(
                resources.getColor(R.color.grey_10),
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}
