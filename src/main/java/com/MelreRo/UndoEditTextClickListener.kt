package com.MelreRo

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import kotlin.jvm.internal.Ref

class UndoEditTextClickListener(
    private val editText: EditText,
    private val saved: Ref.ObjectRef<String>,
    private val icon: ImageView
) : View.OnClickListener {
    private var watching = false

    /**
     * With text, this saves it in saved.element and empties the field. When the field is empty and saved
     * text exists, it restores the text with the cursor at the end. If both are empty, nothing
     * happens.
     */
    override fun onClick(view: View?) {
        if (editText.text.length == 0 && (saved.element as String).length > 0) {
            editText.setText(saved.element as String)
            icon.setImageResource(R.drawable.icon_x_circle)
            editText.setSelection(editText.length())
        } else if (editText.text.length > 0) {
            saved.element = editText.text.toString()
            editText.setText("")
            icon.setImageResource(R.drawable.icon_undo)
            // The first clear adds the one watcher. Once text appears again, it switches the icon
            // back to the clear icon.
            if (watching) return
            watching = true
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(
                    charSequence: CharSequence?, i: Int, i2: Int, i3: Int
                ) {}
                override fun onTextChanged(
                    charSequence: CharSequence?, i: Int, i2: Int, i3: Int
                ) {
                    if (editText.text.toString() != "") {
                        icon.setImageResource(R.drawable.icon_x_circle)
                    }
                }
            })
        }
    }
}
