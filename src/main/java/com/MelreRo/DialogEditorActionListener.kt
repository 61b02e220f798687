package com.MelreRo

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.TextView

class DialogEditorActionListener(private val dialog: AlertDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // This runs the positive action and then dismisses. Returning false leaves the action
        // unconsumed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dialog.dismiss()
        return false
    }
}
