package app.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Shuts panels that HeightAnimation opened: the height shrinks to zero, then the view is hidden.
 */
object AnimationHelper {

    interface AnimationCallback {
        fun onFinished()
    }

    @JvmStatic
    fun collapse(view: View) {
        // A panel that is already hidden has nothing to animate.
        if (view.visibility != View.VISIBLE) return
        val initialHeight = view.measuredHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                if (interpolatedTime == 1.0f) {
                    view.visibility = View.GONE
                } else {
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean = true
        }
        // One millisecond per dp of height, as HeightAnimation's callers time the opening.
        animation.duration = (initialHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(animation)
    }
}
