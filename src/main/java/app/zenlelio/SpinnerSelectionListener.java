/*
 * Item-selected listener that saves the card view it was built with through the fragment on every
 * selection, whatever position was chosen. Losing the selection does nothing.
 */
package app.zenlelio;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    public final View view;
    public final ZenleLioFragment fragment;

    public SpinnerSelectionListener(ZenleLioFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.saveFilterFromCard(this.view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
