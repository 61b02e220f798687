/*
 * Reacts to a tap on one of two rating icons, with mode 0 for the negative icon and mode 1 for the
 * positive one. Either way both icons are hidden, the description text is replaced by a reply
 * fitting the choice, and the button bar is made visible. The same four views change in both
 * branches, and only the message differs.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class RatingClickListener implements View.OnClickListener {
    // mode 0: negative rating chosen, mode 1: positive rating chosen
    @Override
    public final void onClick(View view) {
        // Any mode other than 0 or 1 makes a click throw a NullPointerException.
        int i = this.mode;
        if (i == 0) {
            ImageView ivGood = (ImageView) this.goodIcon;
            Intrinsics.checkExpressionValueIsNotNull(ivGood, "ivGood");
            // Both icons are hidden, and gone views take no clicks, so a rating is picked once.
            ivGood.setVisibility(View.GONE);
            ImageView ivBad = (ImageView) this.badIcon;
            Intrinsics.checkExpressionValueIsNotNull(ivBad, "ivBad");
            ivBad.setVisibility(View.GONE);
            TextView description = (TextView) this.description;
            Intrinsics.checkExpressionValueIsNotNull(description, "description");
            description.setText("We're sorry to hear that.\nPlease contact us so we can improve!\nWe appreciate all feedback.");
            LinearLayout acceptBtn = (LinearLayout) this.buttonBar;
            Intrinsics.checkExpressionValueIsNotNull(acceptBtn, "acceptBtn");
            // This branch only ever makes the bar visible; nothing here hides it again.
            acceptBtn.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            ImageView ivGood = (ImageView) this.goodIcon;
            Intrinsics.checkExpressionValueIsNotNull(ivGood, "ivGood");
            ivGood.setVisibility(View.GONE);
            ImageView ivBad = (ImageView) this.badIcon;
            Intrinsics.checkExpressionValueIsNotNull(ivBad, "ivBad");
            ivBad.setVisibility(View.GONE);
            TextView description = (TextView) this.description;
            Intrinsics.checkExpressionValueIsNotNull(description, "description");
            description.setText("Great to hear!\nPlease could you rate the app on the Play Store - it really helps!");
            LinearLayout btnBar = (LinearLayout) this.buttonBar;
            // The null-check label differs from mode 0, but it checks the same buttonBar field, so
            // both branches reveal one shared bar.
            Intrinsics.checkExpressionValueIsNotNull(btnBar, "viewBtn");
            btnBar.setVisibility(View.VISIBLE);
        } else {
            throw null;
        }
    }

    public final int mode;
    public final Object goodIcon;
    public final Object badIcon;
    public final Object description;
    /**
     * Cast to LinearLayout on click, so passing another view type fails only when an icon is
     * tapped.
     */
    public final Object buttonBar;

    /**
     * Argument order matches field order; goodIcon and badIcon must be ImageViews and description
     * a TextView, or the casts in onClick fail.
     */
    public RatingClickListener(int mode, Object goodIcon, Object badIcon, Object description, Object buttonBar) {
        this.mode = mode;
        this.goodIcon = goodIcon;
        this.badIcon = badIcon;
        this.description = description;
        this.buttonBar = buttonBar;
    }
}
