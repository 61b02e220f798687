package app.animation;

import android.view.animation.Animation;

/**
 * Forwards only the end event to the callback. Start and repeat are ignored, so it fires once per
 * finished run.
 */
public final class AnimationEndListener implements Animation.AnimationListener
{
    public final AnimationHelper.AnimationCallback callback;

    public AnimationEndListener(AnimationHelper.AnimationCallback paramAnimationCallback)
    {
        callback = paramAnimationCallback;
    }

    public void onAnimationEnd(Animation paramAnimation)
    {
        callback.onFinished();
    }

    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    public void onAnimationStart(Animation paramAnimation)
    {
    }
}
