/*
 * Click handler for an icon next to an EditText that toggles between clearing and restoring its
 * text. Clearing copies the text into a shared Ref and empties the field. A click on an empty
 * field with a non-empty backup puts the text back. The icon switches between an x and an undo
 * image to match, and a key listener turns it back to x once the field has text again.
 */
package app.zenlelio;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.MelreRo.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ClearTextClickListener implements View.OnClickListener
{
    public final ImageView icon;
    public final EditText editText;
    public final Ref.ObjectRef textBackup;

    public ClearTextClickListener(EditText editText, Ref.ObjectRef textBackup, ImageView icon)
    {
        this.editText = editText;
        this.textBackup = textBackup;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view)
    {
        boolean backupButton;

        // Restore is chosen only when the field is empty and the backup holds something, e.g.
        // right after clearing "abc".
        if (Intrinsics.areEqual(editText.getText().toString(), "") && ((String) textBackup.element).length() > 0)
            backupButton = true;
        else backupButton = false;

        if (backupButton)
        {
            editText.setText((String) textBackup.element);
            icon.setImageResource(R.drawable.icon_x_circle);
        }
        else if (editText.getText().toString().length() > 0)
        {
            textBackup.element = editText.getText().toString();
            editText.setText("");
            icon.setImageResource(R.drawable.icon_undo);

            // Each clear installs a fresh key listener in place of any earlier one; returning
            // false leaves normal key handling to the EditText.
            editText.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event)
                {
                    if (!Intrinsics.areEqual(editText.getText().toString(), "")) icon.setImageResource(
                            R.drawable.icon_x_circle);

                    return false;
                }
            });
        }
    }
}
