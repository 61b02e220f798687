/*
 * Runnable that sets the activity's shakeScanActive flag back to false each time it runs.
 */
package app.listeners;

import com.MelreRo.MainActivity;

public final class ResetFlagRunnable implements Runnable
{
    public final MainActivity activity;

    public ResetFlagRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.shakeScanActive = false;
    }
}
