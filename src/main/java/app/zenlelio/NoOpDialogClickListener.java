package app.zenlelio;

import android.content.DialogInterface;

import z.l.c.f;

/**
 * Shared dialog button listener that adds nothing beyond the dialog closing.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    public final static NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (dialog == null)
        {
            f.e("<anonymous parameter 0>");
            throw null;
        }
    }
}
