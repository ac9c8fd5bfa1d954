/*
 * Feeds the main category grid from the local categories table. The constructor reads each row's
 * id, photo path and name into parallel lists, and getView binds the row at a position to a cell
 * showing its remote image and name. Clicking a cell stores the category's id, position and name
 * in static fields of the category screens, then pushes the pizza screen or the generic category
 * screen onto the menu tab.
 */
package ru.calrafen.tab;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;

import ru.pelveno.calrafen.MainActivity;
import ru.pelveno.calrafen.R;
import ru.calrafen.database.CatsDataBase;
import ru.calrafen.imageload.ImageLoader;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

public class ImageTextAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<String> photo_a = new ArrayList<String>();
	 ArrayList<Integer> id_a = new ArrayList<Integer>();
	 /**
	  * Static, so other screens read the names from it; refilled on every construction with the
	  * rows of the categories table.
	  */
	 static ArrayList<String> name_a = new ArrayList<String>();
	/**
	 * Row count read by loadCategories. getCount returns it, so it must match the sizes of the
	 * three lists.
	 */
	Integer kol=0;
	MenuFragment frag=new MenuFragment();
	/**
	 * Static and replaced on each construction, so the loader of the latest adapter is the shared
	 * one.
	 */
	public static ImageLoader imageLoader; 
	// Gets the context so it can be used later
	public ImageTextAdapter(Context c, AQuery _aQuery) {
		mContext = c;		
		loadCategories();
		imageLoader=new ImageLoader(c);
	}

	public int getCount() {
		return kol;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View grid = convertView;
		// For a recycled view, this placeholder is replaced by the holder stored in the view's
		// tag.
		Mholder holder = new Mholder();
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.grid_items, parent, false);
			holder.imageView = (ImageView) grid.findViewById(R.id.imagepart);
			holder.textView = (TextView) grid.findViewById(R.id.textpart);
			Typeface typeTextpart = Typeface.createFromAsset(mContext.getAssets(), Fonts.Garamond_Bold);
			holder.textView.setTypeface(typeTextpart);
			grid.setTag(holder);
		} else {
			holder = (Mholder) grid.getTag();
		}		
		
		// MainActivity.update asks for the image cache to be emptied. Resetting it here means only
		// the first cell bound afterwards clears the cache.
		if ((MainActivity.update)) {
			Log.e("PIZZA MainAct ", "Reset ImageBuf start");
			imageLoader.clearCache();
			Log.e("PIZZA MainAct ", "Reset ImageBuf end");
			MainActivity.update=false;
		}
    
	    // photo_a holds a path that is appended to Constants.URL_WEB to form the image address.
	    imageLoader.DisplayImage(Constants.URL_WEB + photo_a.get(position), holder.imageView);
		holder.textView.setText(name_a.get(position));



	    
		grid.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
            	Log.e("PIZZA ImTeAdapter","pozitions="+String.valueOf(position));
            
            	// The row named Пицца opens the pizza screen with its diameter choice, and every
            	// other row opens the generic screen. Both branches set the static fields before
            	// the push, because the new fragment is built without arguments.
            	if ("Пицца".equals(name_a.get(position))) {
            		BaseFragment fCat = new CategoriesFragmentPizza();
            		ImageTextAdapterCategories.id_aCat=id_a.get(position);
            		ImageTextAdapterCategories.idCat=position;
            		CategoriesFragmentPizza.strCategories=name_a.get(position);
            		BaseFragment.mActivity.pushFragments("menu", fCat, true, true);		            	
				}else{				    
            		ImageTextAdapterCategories.id_aCat=id_a.get(position);
            		ImageTextAdapterCategories.idCat=position;
            		CategoriesFragment.strCategories=name_a.get(position);
            		BaseFragment fCat = new CategoriesFragment();
            		BaseFragment.mActivity.pushFragments("menu", fCat, true, true);		 
				}
          }
        });
		
		return grid;
	}

	private class Mholder {
		ImageView imageView;
		TextView textView;
	}
	
    private void loadCategories() {
	  	CatsDataBase sqh=new CatsDataBase(mContext);
	  	SQLiteDatabase db = sqh.getWritableDatabase();
	  	// Only name_a needs clearing because it is static. id_a, photo_a and kol start empty or at
	  	// 0 with each new adapter.
	  	name_a.clear();
	  	try {
	  	      Cursor categoriesCursor = db.query("categories", new String[] {"id","photo","name"}, null, null, null, null, null, null);
	  	      // On an empty table isAfterLast is already true, so no rows are added and kol stays
	  	      // 0.
	  	      categoriesCursor.moveToFirst();
	  	      if (!categoriesCursor.isAfterLast()) {
	  	          do {
	  	        	kol++;
	  	        	// The id column is read as text and parsed, so a non-numeric id throws
	  	        	// NumberFormatException, which the SQLException handler does not catch.
	  	        	id_a.add(Integer.valueOf(categoriesCursor.getString(0)));
	  	        	photo_a.add(categoriesCursor.getString(1));
	  	        	name_a.add(categoriesCursor.getString(2));	         	        
	  	          } while (categoriesCursor.moveToNext());
	  	      }
	  	categoriesCursor.close();
	  	db.close();
	  	} catch (SQLException e) {
	  		Log.e("PIZZA", "Error loadCyti "+e);
	  	}
  	
    }
}
