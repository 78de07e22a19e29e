/*
 * Backs a ListView with a string array. Each row is a freshly inflated single_list with its text
 * in the impact.ttf asset font, and each item's id is its position.
 */
package com.valdelin.sixpackabs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SixPackAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInflater;
	String[] fooditems;
	Typeface custom_font;

	SixPackAdapter(Context context, String[] fooditems) {
		this.context = context;
		this.fooditems = fooditems;
	}
	@Override
	public int getCount() {
		// A null array throws here; an empty one gives an empty list.
		return fooditems.length;
	}
	@Override
	public Object getItem(int position) {
		return fooditems[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and loads the font again, ignoring the convertView passed
		// in.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(R.layout.single_list, parent, false);
		TextView tv = convertView.findViewById(R.id.textView1);
		custom_font = Typeface.createFromAsset(context.getAssets(),
				"fonts/impact.ttf");
		tv.setTypeface(custom_font);
		tv.setText(fooditems[position]);
		return convertView;
	}
}
