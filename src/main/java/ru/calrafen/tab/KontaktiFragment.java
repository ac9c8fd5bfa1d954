/*
 * Contacts screen. onActivityCreated sets fonts on the titles, refills six static lists from the
 * cities table through loadCities, and wires the back button, the website link and four social
 * buttons. Each social button opens the first row's link for its network through an ACTION_VIEW
 * intent. The lists are shared static state that is cleared and reloaded each time the fragment's
 * activity is created.
 */
package ru.calrafen.tab;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import ru.pelveno.calrafen.R;
import ru.calrafen.database.CatsDataBase;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

/**
 * Фрагмент контакты
 * 
 */
public class KontaktiFragment extends BaseFragment {
         
	/**
	 * Parallel lists with one entry per cities row at the same index. name and phones are filled
	 * but not read here.
	 */
	public static ArrayList<String>					name				= new ArrayList<String>();
	public static ArrayList<String>					phones				= new ArrayList<String>();
	public static ArrayList<String>					vkontakte			= new ArrayList<String>();
	public static ArrayList<String>					twitter			= new ArrayList<String>();
	public static ArrayList<String>					facebook			= new ArrayList<String>();
	public static ArrayList<String>					instagram			= new ArrayList<String>();
	                       @Override   
public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		             
		                 
		Typeface GB = Typeface.createFromAsset(mActivity.getAssets(),Fonts.Garamond_Bold);
		Typeface GeB= Typeface.createFromAsset(mActivity.getAssets(),Fonts.Georgia_Bold);
	
		TextView				 tvDeliveryTitleK		= (TextView) getView().findViewById(R.id.tvDeliveryTitleKont);
		TextView				 textTitle1		= (TextView) getView().findViewById(R.id.textTitle1);
		TextView				 textTitle2		= (TextView) getView().findViewById(R.id.textTitle2);
		textTitle1.setTypeface(GB);
		textTitle2.setTypeface(GB);
		tvDeliveryTitleK.setTypeface(GB);
		// Must run before any social button is clicked, because each handler reads index 0. An
		// empty table leaves the lists empty, and get(0) then throws on click.
		loadCities();
		   // These views are looked up through the activity rather than getView(), so they must be
		   // in the activity's current view hierarchy.
		   TextView  textURL = (TextView)getActivity().findViewById(R.id.textURL);
		   textURL.setTypeface(GeB);
		   
		   Button	 backButtonKontakti = (Button)getActivity().findViewById(R.id.backButtonKontakti);
		   backButtonKontakti.setOnClickListener(new View.OnClickListener() {
			   @Override
			public void onClick(View v) {
				   getActivity().onBackPressed(); 	
			}
		});
		   textURL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the site URL in whichever app handles a VIEW intent for it.
				Uri address = Uri.parse(Constants.URL_WEB);
				startActivity( new Intent( Intent.ACTION_VIEW, address ));
			}
		});
		   
		   Button buttonFb = (Button)getActivity().findViewById(R.id.buttonFb);
		   buttonFb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the first cities row only. Any further rows are loaded but never opened.
				Uri link = Uri.parse(facebook.get(0));
			    startActivity( new Intent( Intent.ACTION_VIEW, link ));		
			}
		});
		   
		   Button buttonVk = (Button)getActivity().findViewById(R.id.buttonVk);
		   buttonVk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri link = Uri.parse(vkontakte.get(0));
				startActivity( new Intent( Intent.ACTION_VIEW, link ));
			}
		});	   
		   
		   Button buttonTv = (Button)getActivity().findViewById(R.id.buttonTv);
		   buttonTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri link = Uri.parse(twitter.get(0));
				startActivity( new Intent( Intent.ACTION_VIEW, link ));
				
			}
		});
		   
		   Button buttonIn = (Button)getActivity().findViewById(R.id.buttonIn);
		   buttonIn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri link = Uri.parse(instagram.get(0));
				startActivity( new Intent( Intent.ACTION_VIEW, link ));
				
			}
		});
		   
		   
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.kontakti_fragment, null);
		return v;
	}
    /**
     * Clears all six lists first so repeated calls do not append duplicates. It then reads every
     * cities row, with column indexes following the projection order: 1 name, 2 phone, 3 facebook,
     * 4 vkontakte, 5 twitter, 6 instagram.
     */
    private void loadCities() {
		CatsDataBase sqh = new CatsDataBase(getActivity());
		SQLiteDatabase db = sqh.getWritableDatabase();
		name.clear();
		phones.clear();
		vkontakte.clear();
		twitter.clear();
		facebook.clear();
		instagram.clear();
		try {
			Cursor citiesCursor = db.query("cities", new String[] { "id",
					"name", "phone", "facebook", "vkontakte", "twitter", "instagram" },
					null, null, null, null, null, null);

			// If the cursor is empty, moveToFirst leaves it after the last row, so the isAfterLast
			// check skips the do-while body.
			citiesCursor.moveToFirst();
			
			if (!citiesCursor.isAfterLast())
				do {
					name.add(citiesCursor.getString(1));
					phones.add(citiesCursor.getString(2));
					facebook.add(citiesCursor.getString(3));
					vkontakte.add(citiesCursor.getString(4));
					twitter.add(citiesCursor.getString(5));
					instagram.add(citiesCursor.getString(6));
				} while (citiesCursor.moveToNext());
			citiesCursor.close();
			db.close();
		} catch (SQLException sqlex) {
			// On SQLException the error is logged and the lists keep whatever had been added
			// before the failure.
			Log.e("PIZZA KontFrag", "Error cities " + sqlex);
		}
	}
}
