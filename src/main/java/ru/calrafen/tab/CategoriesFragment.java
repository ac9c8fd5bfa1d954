/*
 * Shows one menu category as a list. onCreateView inflates the layout, then onActivityCreated
 * fills its ListView with a new ImageTextAdapterCategories, sets the title to the current category
 * name in Garamond Bold, and routes the back button to the activity's back handling.
 */
package ru.calrafen.tab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;

import ru.pelveno.calrafen.R;
import ru.calrafen.util.Fonts;

public class CategoriesFragment extends BaseFragment  {
	/**
	 * Built in onActivityCreated, once the fragment is attached and getActivity() is its activity.
	 */
	AQuery aQuery;
	ListView gridview1;
	/**
	 * Static: ImageTextAdapter writes the clicked category's name here before pushing a new
	 * instance, so the title shows that name.
	 */
	static String strCategories="Категория";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.categories_fragment, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		aQuery = new AQuery(getActivity());
        // Found through the activity, so the fragment's view must already be attached, which holds
        // by onActivityCreated.
        gridview1 = (ListView) getActivity().findViewById(R.id.gridview_categories);
        gridview1.setAdapter(new ImageTextAdapterCategories(getActivity(), this.aQuery));
		TextView catTitle = (TextView)getActivity().findViewById(R.id.catTitle);
		Typeface GB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
        catTitle.setTypeface(GB);
        catTitle.setText(strCategories);        
		Button backButton = (Button) getView().findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
          }
        });


	}

	@Override
	public void onDestroy() {
		// gridview1 is assigned only in onActivityCreated, and its adapter is detached before the
		// fragment is destroyed.
		gridview1.setAdapter(null);
		super.onDestroy();
	}

}
