package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.MelreRo.MainActivity;
import com.MelreRo.R;

import java.util.Objects;

/**
 * Countdown that formats mm:ss onto the activity and the timer view. It stops early when paused or
 * when a stop is pending.
 */
public final class GameTimer extends CountDownTimer
{
    public final MainActivity activity;

    public GameTimer(MainActivity activity, long timerLength, long timerInterval,
            long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        if (activity.timerPaused)
        {
            // The remaining millis are stored before the cancel, so the value outlives the timer.
            activity.timerMillisLeft = millisUntilFinished;
            cancel();
        }
        else if (activity.timerStopPending)
        {
            // A pending stop cancels without storing the time and clears both flags.
            cancel();
            activity.timerStopPending = false;
            activity.timerPaused = false;
        }
        else
        {
            // Whole seconds, zero-padded: 125400 ms gives 125 s, shown as 02:05.
            long millis = millisUntilFinished / 1000;
            String minutes = String.valueOf(millis / 60);
            if (millis / 60 < 10) minutes = "0" + minutes;

            String seconds = String.valueOf(millis % 60);
            if (millis % 60 < 10) seconds = "0" + seconds;

            activity.timerText = (minutes + ":" + seconds);

            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("YGOLP");

            // The text is kept on the activity on every tick. It is shown only when fragment
            // "YGOLP" exists and is visible.
            if (fragment != null && fragment.isVisible())
            {
                TextView timer = activity.findViewById(R.id.tvTimer);
                if (timer != null) timer.setText(activity.timerText);
            }
        }
    }

    @Override
    public void onFinish()
    {
        Objects.requireNonNull(activity);
        // Clears the pause, resets the label to START, then shows a short toast.
        activity.timerPaused = false;

        TextView timer = activity.findViewById(R.id.tvTimer);
        if (timer != null) timer.setText(activity.getString(R.string.START));

        activity.showToast(
                activity.getString(R.string.tools_timer_finished), Toast.LENGTH_SHORT);
    }
}
