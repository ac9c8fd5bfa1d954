/*
 * Confirmation screen for emptying the basket. The No button just goes back. The Yes button clears
 * each of the parallel product lists, resets the item counter to zero and then goes back, so the
 * basket grid built from name_d finds no rows.
 */
package ru.calrafen.tab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.pelveno.calrafen.R;
import ru.calrafen.types.product;
import ru.calrafen.util.Fonts;

/**
 * Фрагмент очистка корзины
 * 
 */
public class KorzinaClearFragment extends BaseFragment {
		                 
		@Override          
		 public void onActivityCreated(Bundle savedInstanceState) {
			          
			 super.onActivityCreated(savedInstanceState);
			 
			   // Fonts are loaded from assets each time the fragment's activity is created.
			   Typeface GB = Typeface.createFromAsset(getActivity().getAssets(),Fonts.Garamond_Bold);
			  Typeface GeB= Typeface.createFromAsset(getActivity().getAssets(),Fonts.Georgia_Bold);
			  TextView		 textTitleKorClear =(TextView)getActivity().findViewById(R.id.textTitleKorClear);
			  TextView		 tvDeliveryTitleClearFrag =(TextView)getActivity().findViewById(R.id.tvDeliveryTitleClearFrag);
			  tvDeliveryTitleClearFrag.setTypeface(GB);
			  textTitleKorClear.setTypeface(GeB);			 
			  // Views are found through the activity, so this fragment's layout must already be
			  // attached when onActivityCreated runs.
			  Button buttonClearNo = (Button)getActivity().findViewById(R.id.buttonClearNo);
			  buttonClearNo.setTypeface(GB);
			  buttonClearNo.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 getActivity().onBackPressed();						  
				}
			});
			  Button buttonClearYes= (Button)getActivity().findViewById(R.id.buttonClearYes);
			  buttonClearYes.setTypeface(GB);
			 buttonClearYes.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 // Clears the same lists that the basket's delete button shrinks by index, so
					 // all of them end at length zero and stay aligned.
					 product.name_d.clear();
					 product.category_id_d.clear();
					 product.size1_d.clear();
					 product.size2_d.clear();
					 product.weight1_d.clear();
					 product.weight2_d.clear();
					 product.price1_d.clear();
					 product.price2_d.clear();
					 product.l_photo_d.clear();
					 product.s_photo_d.clear();
					 product.info_label_d.clear();
					 product.ingredients_d.clear();
					 product.kolichestvo_d.clear();
					 product.summ_d.clear();
					 product.tupe_d.clear();
					 product.size_d.clear();
					 product.topping_d.clear();
					 // The counter is set to zero outright rather than decremented as in a single
					 // delete.
					 product.kol=0;
					 
					 // Goes back only after the lists are emptied, so the screen shown next sees
					 // an empty basket.
					 getActivity().onBackPressed();						  
				 }
			});
		}
		 
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {              
			// Inflated without a parent, so the root layout parameters from the XML are not
			// applied.
			View v = inflater.inflate(R.layout.korzina_clear_fragment, null);
						
			return v;
		}}
