package com.MelreRo

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * This dismisses the snackbar it was built with. The clicked view is ignored.
 */
class SnackbarDismissListener(private val snackbar: Snackbar) : View.OnClickListener {
    override fun onClick(view: View?) {
        snackbar.dismiss()
    }
}
