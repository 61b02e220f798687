/*
 * Closes the given dialog on any view click and ignores the clicked view.
 */
package com.MelreRo

import android.app.AlertDialog
import android.view.View

class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
