/*
 * Passes only the end event of an Android Animation on to the callback's onFinished; start and
 * repeat events are ignored.
 */
package app.animation;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener
{
    public final AnimationHelper.AnimationCallback callback;

    public AnimationEndListener(AnimationHelper.AnimationCallback callback)
    {
        this.callback = callback;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Runs once per completed run of the animation this listener is attached to.
        callback.onFinished();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
