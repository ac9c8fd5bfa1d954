/*
 * Shows each string of a city-name list as a row inflated from city_list_item, in a bold Garamond
 * typeface. The list is held by reference, so the row count follows the caller's list. getView
 * inflates a row and tags it with a holder only when no recycled view is given; otherwise it
 * reuses the holder from the view's tag.
 */
package ru.pelveno.calrafen;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.calrafen.util.Fonts;

public class AdapterCity extends BaseAdapter {
	ArrayList<String> city = new ArrayList<String>();
	private Context mContext;
	public class HolderCity
	{
		TextView textCity;
		}
	  public AdapterCity(Context context,ArrayList<String> _city) {
		mContext = context;
		city = _city;
	}

	  @Override
	  public int getCount() {
	    return city.size();
	  }

	  @Override
	  public Object getItem(int position) {
	    return city.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	    // The id is the position itself, and ActivityCity's click listener receives it as id.
	    return position;
	  }

	  @Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View grid = convertView;
	    HolderCity holder;
	    if (convertView == null) {
	      holder = new HolderCity();
	      grid = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_list_item, parent, false);
		  holder.textCity = (TextView) grid.findViewById(R.id.textViewCity);
		  // The typeface is loaded from assets once for each newly inflated row; recycled rows
		  // keep the one already set.
		  Typeface GB = Typeface.createFromAsset(mContext.getAssets(),
			        Fonts.Garamond_Bold);
		  holder.textCity.setTypeface(GB);
		  grid.setTag(holder);
	    } else {
	      holder = (HolderCity) grid.getTag();
	    }
	    holder.textCity.setText((String) getItem(position));
	    return grid;
	  }
	}
