/*
 * A list row that inflates the drop-down layout into itself and forwards the Checkable calls to
 * that layout's CheckedTextView, so a list that tracks checked items through Checkable marks the
 * row's text view.
 */
package net.obdefen.util.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import net.valmetro.memorialService.R;

public class IconSpinner extends LinearLayout implements Checkable
{
	private CheckedTextView _checkedTextView;

	public IconSpinner(Context context) {
		super(context);
		// AbsListView.LayoutParams are used because this view is returned as a row of an
		// adapter-backed list; rows fill the width and wrap their height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false so the parent's layout params are still applied, then
		// added by hand below.
		View checkedtextview = inflater.inflate(R.layout.icon_spinner_dropdown, this, false);
		_checkedTextView = checkedtextview.findViewById(R.id.BarCheckedTextView);
		
		addView(checkedtextview);
    }

	@Override
	public boolean isChecked() {
		// Checked state lives only in the inner CheckedTextView; the row itself keeps none.
		return _checkedTextView.isChecked();
	}

	@Override
	public void setChecked(boolean checked) {
		_checkedTextView.setChecked(checked);
	}

	@Override
	public void toggle() { setChecked(!isChecked()); }
}
