/*
 * Animates a view's layout height by scaling the target height with interpolatedTime on each
 * frame, then requesting a fresh layout pass.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation
{
    public final int newHeight;

    public final View view;

    public HeightAnimation(View view, int newHeight)
    {
        this.view = view;
        this.newHeight = newHeight;
    }

    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        int i;
        // On the final frame the height becomes WRAP_CONTENT rather than newHeight, so the view
        // fits its content afterwards; at 0.5 with newHeight 200 the height is 100.
        if (interpolatedTime == 1.0F)
        {
            i = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        else
        {
            i = (int)(interpolatedTime * this.newHeight);
        }
        view.getLayoutParams().height = i;
        view.requestLayout();
    }

    public boolean willChangeBounds()
    {
        return true;
    }
}
