/*
 * Click listener that sends every click to the activity's showHomeFragment, whichever view was
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.MelreRo.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showHomeFragment();
    }
}
