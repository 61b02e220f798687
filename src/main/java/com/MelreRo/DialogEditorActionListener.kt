package com.MelreRo

import android.app.AlertDialog
import android.view.KeyEvent
import android.widget.TextView

class DialogEditorActionListener(private val dialog: AlertDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // -1 is BUTTON_POSITIVE, so this runs the positive action and then dismisses. Returning
        // false leaves the action unconsumed.
        dialog.getButton(-1).performClick()
        dialog.dismiss()
        return false
    }
}
