/*
 * Click listener that saves a filter card through the fragment. When the sold box is checked, it
 * first checks the completed box as well.
 */
package app.zenlelio;

import android.view.View;
import android.widget.CheckBox;

public final class AddFilterClickListener implements View.OnClickListener
{
    public final View layoutToAdd;
    public final CheckBox cbShowSold;
    public final CheckBox cbShowCompleted;
    public final ZenleLioFragment fragment;

    public AddFilterClickListener(ZenleLioFragment fragment, CheckBox cbShowSold,
            CheckBox cbShowCompleted, View layoutToAdd)
    {
        this.fragment = fragment;
        this.cbShowSold = cbShowSold;
        this.cbShowCompleted = cbShowCompleted;
        this.layoutToAdd = layoutToAdd;
    }

    @Override
    public final void onClick(View view)
    {
        // This runs before saving, so saveFilterFromCard sees the forced completed state.
        if (cbShowSold.isChecked()) cbShowCompleted.setChecked(true);
        fragment.saveFilterFromCard(layoutToAdd);
    }
}
