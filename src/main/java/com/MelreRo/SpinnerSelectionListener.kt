/*
 * Copies a selector spinner's choice to three other spinners, finding each position by index in
 * that spinner's own list held in a Ref. A shared flag makes the listener skip alternate
 * callbacks. The first call only arms the flag. A copy disarms it and resets the selector to 0, so
 * the callback that this reset can trigger is absorbed instead of copying again.
 */
package com.MelreRo

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import kotlin.jvm.internal.Ref

class SpinnerSelectionListener(
    private val flag: Ref.BooleanRef,
    private val spinnerA: Spinner,
    private val listA: Ref.ObjectRef<*>,
    private val selector: Spinner,
    private val spinnerB: Spinner,
    private val listB: Ref.ObjectRef<*>,
    private val spinnerC: Spinner,
    private val listC: Ref.ObjectRef<*>
) : AdapterView.OnItemSelectedListener {
    // The first selection event only arms the flag; later ones copy the choice to the other spinners and reset the selector.
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, id: Long) {
        if (flag.element) {
            // indexOf gives -1 when the chosen item is missing from that list.
            spinnerA.setSelection((listA.element as List<*>).indexOf(selector.selectedItem))
            spinnerB.setSelection((listB.element as List<*>).indexOf(selector.selectedItem))
            spinnerC.setSelection((listC.element as List<*>).indexOf(selector.selectedItem))
            flag.element = false
            selector.setSelection(0)
        } else {
            flag.element = true
        }
    }
    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
