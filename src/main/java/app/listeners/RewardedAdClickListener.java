/*
 * Click listener holding an activity and a dialog; its onClick requires the activity to be
 * non-null and then throws the Kotlin uninitialized-property exception for rewardedAd.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.MelreRo.MainActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdClickListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final AlertDialog dialog;

    public RewardedAdClickListener(MainActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Objects.requireNonNull throws NullPointerException when activity is null, before the
        // rewardedAd check.
        Objects.requireNonNull(activity);
        // the rewarded ad is never initialized at this point
        Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
        throw null;
    }
}
