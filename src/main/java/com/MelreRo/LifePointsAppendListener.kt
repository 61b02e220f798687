/*
 * Appends the text of one TextView to the end of another on click. The kind only decides whether
 * an empty target may be appended to. Kinds 0 to 2 append only to non-empty text, kinds 3 to 11
 * always append, and other kinds throw. Both target and amount must be TextViews, or the casts
 * fail.
 */
package com.MelreRo

import android.view.View
import android.widget.TextView

class LifePointsAppendListener(
    private val kind: Int,
    private val target: Any,
    private val amount: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // With an empty target this does nothing, so these kinds can never start the text.
                // With target "12" and amount "5", the result is "125".
                if ((target as TextView).text.length > 0) {
                    (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
                }
            }
            1 -> {
                if ((target as TextView).text.length > 0) {
                    (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
                }
            }
            2 -> {
                if ((target as TextView).text.length > 0) {
                    (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
                }
            }
            // These kinds skip the emptiness check, so they append even to empty text: target ""
            // and amount "0" gives "0".
            3 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            4 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            5 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            6 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            7 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            8 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            9 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            10 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            11 -> (target as TextView).text = (target as TextView).text.toString() + (amount as TextView).text.toString()
            else -> throw NullPointerException()
        }
    }
}
