/*
 * Shows the pizza category with a choice of two diameters, 30 and 40, above its list. The choice
 * is kept in the static ImageTextAdapterCategories.index, where true means the 30 button, so it
 * outlasts this fragment. Each button sets index, swaps the two button backgrounds and installs a
 * new ImageTextAdapterCategories on the list. The title, labels and back button are set up once
 * the activity holds the layout.
 */
package ru.calrafen.tab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;

import ru.pelveno.calrafen.R;
import ru.calrafen.util.Fonts;

public class CategoriesFragmentPizza extends BaseFragment  {
	/**
	 * Built in onActivityCreated, once the fragment is attached and getActivity() is its activity.
	 */
	AQuery aQuery;
	ListView gridview1;
	/**
	 * Static: ImageTextAdapter sets it to the clicked row's name before pushing this fragment.
	 */
	static String strCategories="Категория";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.categories_fragment_pizza, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		aQuery = new AQuery(getActivity());
        // The pizza layout has its own view ids, so these lookups differ from those in
        // CategoriesFragment.
        gridview1 = (ListView) getActivity().findViewById(R.id.gridview_categories_pizza);
        gridview1.setAdapter(new ImageTextAdapterCategories(getActivity(), this.aQuery));
		Typeface GB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
		Typeface AR = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Arial_Regular);
    	
		TextView catTitle = (TextView)getActivity().findViewById(R.id.catTitlePizza);
    	TextView text30pizza = (TextView)getActivity().findViewById(R.id.text30pizza);
		TextView text40pizza = (TextView)getActivity().findViewById(R.id.text40pizza);	
		TextView textVibDiam = (TextView)getActivity().findViewById(R.id.textVibDiam);	
    	
        text30pizza.setTypeface(GB);
        text40pizza.setTypeface(GB); 
        textVibDiam.setTypeface(AR);
        catTitle.setTypeface(GB);
        catTitle.setText(strCategories);
        
		final Button button30 = (Button) getActivity().findViewById(R.id.button30);    
		final Button button40 = (Button) getActivity().findViewById(R.id.button40);
		// The highlight follows index as an earlier visit left it, so reopening the screen shows
		// the diameter chosen last.
		if (ImageTextAdapterCategories.index) {
    		button30.setBackgroundResource(R.drawable.diametr_selected);
    		button40.setBackgroundResource(R.drawable.diametr);
    	}else{
    		button30.setBackgroundResource(R.drawable.diametr);
    		button40.setBackgroundResource(R.drawable.diametr_selected);
    	}    

    	button30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.e("PIZZA ImTeAdapter", "Buton1=true");
            	// Set before the adapter is rebuilt below, so the new adapter is created with 30
            	// chosen, and the check that follows always takes its first branch.
            	ImageTextAdapterCategories.index=true;
            	if (ImageTextAdapterCategories.index) {
            		button30.setBackgroundResource(R.drawable.diametr_selected);
            		button40.setBackgroundResource(R.drawable.diametr);
            	}else{
            		button30.setBackgroundResource(R.drawable.diametr);
            		button40.setBackgroundResource(R.drawable.diametr_selected);
            	}   
            	// Replacing the adapter makes the list build all its rows again.
            	gridview1.setAdapter(new ImageTextAdapterCategories(getActivity(), aQuery));
          }
        });

    	button40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.e("PIZZA ImTeAdapter", "Buton1=false");
            	// Works like the 30 button but with index false, so the else branch always runs
            	// and 40 is highlighted.
            	ImageTextAdapterCategories.index=false;
            	if (ImageTextAdapterCategories.index) {
            		button30.setBackgroundResource(R.drawable.diametr_selected);
            		button40.setBackgroundResource(R.drawable.diametr);
            	}else{
            		button30.setBackgroundResource(R.drawable.diametr);
            		button40.setBackgroundResource(R.drawable.diametr_selected);
            	}  
            	gridview1.setAdapter(new ImageTextAdapterCategories(getActivity(), aQuery));
          }
        });
        
		// Unlike the other views, this one is found in the fragment's own view.
		Button backButton = (Button) getView().findViewById(R.id.backButtonPizza);
		backButton.setOnClickListener(new View.OnClickListener() {			
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
          }
        });
	}

	@Override
	public void onDestroy() {
		// Detaches whichever adapter was set last, in onActivityCreated or by a diameter click.
		gridview1.setAdapter(null);
		super.onDestroy();
	}

}
