/*
 * Closes the given dialog when any of its buttons is pressed, whatever button index arrives.
 */
package com.MelreRo

import android.app.AlertDialog
import android.content.DialogInterface

class DismissDialogOnClickListener(private val dialog: AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialog.dismiss()
    }
}
