/*
 * Click listener that does nothing; its single INSTANCE is shared by every caller.
 */
package app.zenlelio;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener
{
    public final static NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view)
    {
    }
}
