/*
 * Long-click handler that opens a rename dialog for a saved filter. The dialog's two text fields
 * start with the filter's title and description. Its Save button hands those fields to
 * FilterSaveListener, which writes them back. Returning true marks the long click as consumed.
 */
package app.zenlelio;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.filter.FilterSettings;

import com.MelreRo.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class FilterRenameLongClickListener implements View.OnLongClickListener
{
    public final FilterSettings filter;
    public final ZenleLioFragment fragment;

    public FilterRenameLongClickListener(ZenleLioFragment fragment, FilterSettings filter)
    {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        Objects.requireNonNull(fragment);

        Intrinsics.checkParameterIsNotNull(filter, "filter");

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.DialogTheme);
        LayoutInflater inflater = fragment.getLayoutInflater();
        Intrinsics.checkExpressionValueIsNotNull(inflater, "layoutInflater");

        String alert_title = fragment.getString(R.string.rename);

        builder.setTitle(alert_title);
        // Inflated with a null parent, so the layout has no container to attach to before the
        // dialog takes it as its view.
        View view2 = inflater.inflate(R.layout.alert_dialog_with_two_edittext, null);

        EditText editTextName = view2.findViewById(R.id.editText);
        EditText editTextDesc = view2.findViewById(R.id.editText2);

        editTextName.setText(filter.title);
        editTextDesc.setText(filter.description);

        builder.setView(view2);

        // The listener keeps the EditTexts themselves and reads them only when Save is pressed, so
        // it gets the edited text.
        builder.setPositiveButton(fragment.getString(R.string.save), new FilterSaveListener(fragment,
                filter, editTextName, editTextDesc));
        builder.show();
        return true;
    }
}
