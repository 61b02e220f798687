/*
 * Dialog button listener that only checks its dialog argument is non-null and does nothing else; a
 * single shared INSTANCE is exposed.
 */
package app.zenlelio;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    public final static NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
    }
}
