package com.MelreRo

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import z.i.c
import z.l.c.k_2
import z.l.c.m

class SpinnerSelectionListener(
    private val flag: k_2,
    private val spinnerA: Spinner,
    private val listA: m,
    private val selector: Spinner,
    private val spinnerB: Spinner,
    private val listB: m,
    private val spinnerC: Spinner,
    private val listC: m
) : AdapterView.OnItemSelectedListener {
    // The first selection event only arms the flag; later ones copy the choice to the other spinners and reset the selector.
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, id: Long) {
        if (flag.c) {
            // The item is read from selector.selectedItem, not from the event position i.
            spinnerA.setSelection(c.c(listA.c as List<*>, selector.selectedItem))
            spinnerB.setSelection(c.c(listB.c as List<*>, selector.selectedItem))
            spinnerC.setSelection(c.c(listC.c as List<*>, selector.selectedItem))
            // The flag is cleared before setSelection(0). The event that reset may fire only
            // re-arms the flag and does not copy item 0 to the other spinners.
            flag.c = false
            selector.setSelection(0)
        } else {
            flag.c = true
        }
    }
    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
