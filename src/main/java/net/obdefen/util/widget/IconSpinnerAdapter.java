/*
 * Adapter for a spinner whose rows show an image and a text, both read from a list of maps under
 * the keys "text" and "image". getView inflates the closed-spinner layout, getDropDownView builds
 * IconSpinner rows, and both fill the views by resource id rather than through SimpleAdapter's
 * from/to binding.
 */
package net.obdefen.util.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmetro.memorialService.R;

public class IconSpinnerAdapter extends SimpleAdapter
{
	private ArrayList<Map<String, Object>> items;
	private LayoutInflater inflater;
	private Context context;
	
	public IconSpinnerAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(context, data, resource, from, to);
		
		this.context = context;		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The data list must really be an ArrayList of maps, otherwise this cast throws a
		// ClassCastException when the adapter is built.
		items = (ArrayList)data;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View iconSpinner;
		
		if( convertView == null ) {
			// Drop-down rows are IconSpinner instances, so their checked state follows the inner
			// CheckedTextView; recycled rows are reused as they come.
			iconSpinner = new IconSpinner(context);
		} else {
			iconSpinner = convertView;
		}
		
		Map<String, Object> iconSpinnerData = items.get(position);
		ImageView imageView = iconSpinner.findViewById( R.id.ImageView );
		CheckedTextView checkedTextView = iconSpinner.findViewById(R.id.BarCheckedTextView);
		
		// Both keys must be present in each map: a missing "text" or "image" value makes toString
		// throw. The "image" value is read as a file path for Drawable.createFromPath.
		checkedTextView.setText(iconSpinnerData.get("text").toString());
		imageView.setImageDrawable(Drawable.createFromPath(iconSpinnerData.get("image").toString()));
		
		return iconSpinner;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View spinner_unit;
		
		if( convertView == null ) {
			// Inflated with a null parent, so the layout's root layout params are not applied; a
			// recycled view is refilled instead.
			spinner_unit = inflater.inflate(R.layout.icon_spinner, null);
		} else {
			spinner_unit = convertView;
		}
		
		Map<String, Object> iconSpinnerData = items.get(position);
		ImageView imageView = spinner_unit.findViewById( R.id.ImageView );
		TextView textView = spinner_unit.findViewById(R.id.TextView);
		
		textView.setText(iconSpinnerData.get("text").toString());
		imageView.setImageDrawable(Drawable.createFromPath(iconSpinnerData.get("image").toString()));
		
		return spinner_unit;
	}	
}
