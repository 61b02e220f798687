/*
 * Performs one of four click actions chosen by kind: clearing a TextView, dismissing a dialog, or
 * calling adjust with "+" or "-" on a LifePointsCounter.
 */
package com.MelreRo

import android.app.AlertDialog
import android.view.View
import android.widget.TextView

class LifePointsButtonListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as TextView).text = ""
            1 -> (target as AlertDialog).dismiss()
            2 -> (target as LifePointsCounter).adjust("+")
            3 -> (target as LifePointsCounter).adjust("-")
            else -> throw NullPointerException()
        }
    }
}
