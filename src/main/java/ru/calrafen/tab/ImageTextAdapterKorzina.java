/*
 * Renders each basket entry as a grid cell from parallel static lists in product, all indexed by
 * the same position. getView inflates a cell or reuses one through its holder, then fills in the
 * photo, label, name, quantity, size and weight, and shows the row price as (base sum plus
 * toppings) times quantity. The plus and minus buttons edit the quantity text, write it back to
 * kolichestvo_d, redraw the price and call summUpdate. Delete removes the position from every list
 * it touches and rebuilds the basket screen. Tapping the photo hands the position to a detail
 * fragment through a static field.
 */
package ru.calrafen.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;

import ru.pelveno.calrafen.R;
import ru.calrafen.holders.HolderImTextAdKorzina;
import ru.calrafen.imageload.ImageLoader;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;
import ru.calrafen.util.R_id_image;

/**
 * adapter for grid-view of the basket items
 */
public class ImageTextAdapterKorzina extends BaseAdapter {
     /**
      * Instance used only for its summUpdate(mContext) call after a quantity change.
      */
     KorzinaFragment	Korfrag		= new KorzinaFragment();
	MenuFragment			frag		= new MenuFragment();
	// fields
	public Context mContext;
	 LayoutInflater inflater;
	 /**
	  * Static, so each new adapter replaces the loader that every adapter shares.
	  */
	 public static ImageLoader imageLoader;

	// constructor
	public ImageTextAdapterKorzina(Context c, AQuery aQuery) {
		mContext = c;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(c);
	}

	@Override 
	public int getCount() {
		// The row count comes from name_d, so every other list read by position must be at least
		// this long, or get(position) throws.
		return product.name_d.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers read the product lists directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View grid;
		 final HolderImTextAdKorzina holder;

		// View holder pattern: findViewById and typeface setup run only when a cell is first
		// inflated. Recycled cells reuse the holder stored in the tag.
		if (convertView == null) { // construct the grid view
			grid = inflater.inflate(R.layout.grid_items_korzina, parent, false);
			holder = new HolderImTextAdKorzina();
			assert grid != null;

			holder.imageElement = (ImageView) grid.findViewById(R.id.imageElement);
			holder.info_label_korzina = (ImageView) grid.findViewById(R.id.info_label_korzina);
			holder.textName = (TextView) grid.findViewById(R.id.textNameKorzina);
			holder.textPrice = (TextView) grid.findViewById(R.id.textPrice);
			holder.textWeight = (TextView) grid.findViewById(R.id.textWeight);
			holder.textKol = (TextView) grid.findViewById(R.id.textKol);
			holder.textRub = (TextView)  grid.findViewById(R.id.textRub);
			holder.progressGridCategories = (ProgressBar) grid.findViewById(R.id.progressBarKorz);
			holder.imageRazmer = (ImageView) grid.findViewById(R.id.imageRazmer);
			holder.textRazmer = (TextView) grid.findViewById(R.id.textRazmer);
			
			holder.ButtonPlus=(Button)grid.findViewById(R.id.buttonPlusKorz);
			holder.ButtonMinus=(Button)grid.findViewById(R.id.buttonMinusKorz);
			holder.buttonDelete=(Button)grid.findViewById(R.id.buttonDelete);
			
			
			Typeface GB = Typeface.createFromAsset(mContext.getAssets(),Fonts.Garamond_Bold);
			holder.textRub.setTypeface(GB);
			holder.textName.setTypeface(GB);
			holder.textPrice.setTypeface(GB);
			holder.textWeight.setTypeface(GB);
			holder.textKol.setTypeface(GB);
			holder.textRazmer.setTypeface(GB);
			grid.setTag(holder);
		} else { // recycle the already inflated view
			// get the holder back..
			grid = convertView;
			holder = (HolderImTextAdKorzina) grid.getTag();
		}
		
		// info_label_d holds a number as a string, used as an index into Label_im. Text that is
		// not a number, or an index outside the array, throws.
		holder.info_label_korzina.setImageResource(R_id_image.Label_im[Integer.valueOf(product.info_label_d
				.get(position))]);
		
		 imageLoader	.DisplayImage(Constants.URL_WEB + product.s_photo_d.get(position),
					holder.imageElement);
		holder.textName.setText(product.name_d.get(position));
		holder.textKol.setText(product.kolichestvo_d.get(position));
		// tupe_d true marks a sized item. In that case size_d true shows 30 cm with weight1_d, and
		// false shows 40 cm with weight2_d.
		if(product.tupe_d.get(position)){
			holder.imageRazmer.setImageResource(R.drawable.cart_weight);
			if(product.size_d.get(position)){
			holder.textRazmer.setText("30\nсм");	
			holder.textWeight.setText(product.weight1_d.get(position));
			}else{
			holder.textRazmer.setText("40\nсм");	
			holder.textWeight.setText(product.weight2_d.get(position));
			}
			
		}else {
			// Clears the size icon and text, because a recycled cell may still show a sized item's
			// values.
			holder.imageRazmer.setImageResource(0);
			holder.textRazmer.setText("");
			holder.textWeight.setText(product.weight1_d.get(position));
		}
		// sum of the toppings attached to this item
		Integer s=0;
				// topping_d and product_toppings.id hold boxed group ids, compared by value.
				for(int i=0;i<product_toppings.id.size();i++){
					// Every product_toppings entry whose boxed id equals this item's topping group
					// adds price1 × kolichestvo_t. For example, two matches at 30×2 and 50×1 give
					// s = 110.
					if(product.topping_d.get(position).equals(product_toppings.id.get(i))){
								s+=Integer.valueOf(product_toppings.price1.get(i))*product_toppings.kolichestvo_t.get(i);
								}
						}
		

		// Price is (summ_d + toppings) × quantity. For example, summ_d "250", s 110 and quantity
		// "2" give (250+110)×2 = 720.
		holder.textPrice.setText(String.valueOf((Integer.valueOf(product.summ_d.get(position))+s)*Integer.valueOf(product.kolichestvo_d.get(position))));

		   final Drawable	background_plus= mContext.getResources().getDrawable(R.drawable.plus_2x_50);
		   final Drawable	background_min= mContext.getResources().getDrawable(R.drawable.minus_2x_50);
	            // The minus button changes its look at quantity 1 and the plus button at
	            // KOL_CAT_MAX, marking the two limits the click handlers enforce.
	            if(Integer.valueOf(holder.textKol.getText().toString())==1){	            	
	            	holder.ButtonMinus.setBackgroundDrawable(background_min);
	                    }else holder.ButtonMinus.setBackgroundResource(R.drawable.minus_icon2);
	            if(Integer.valueOf(holder.textKol.getText().toString())==Constants.KOL_CAT_MAX){
	                   	holder.ButtonPlus.setBackgroundDrawable(background_plus);
	                    }else holder.ButtonPlus.setBackgroundResource(R.drawable.plus_icon_2);
	            // Listeners are attached again on every getView, so each one replaces the last and
	            // captures this call's position and holder.
	            final HolderImTextAdKorzina korzina= holder;
	            holder.ButtonPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Plus stops at KOL_CAT_MAX. At the cap the text is unchanged, but the
					// write-back, icon update and price refresh still run.
					if(Integer.valueOf(korzina.textKol.getText().toString())>=Constants.KOL_CAT_MAX){
					}else {
						korzina.textKol.setText(String.valueOf(Integer.valueOf(korzina.textKol.getText().toString())+1));
					}
				// Stores the quantity as a string, so the next getView and the basket total read
				// the new value.
				product.kolichestvo_d.set(position, korzina.textKol.getText().toString());
				if(product.kolichestvo_d.get(position).equals("1")){	            	
					korzina.ButtonMinus.setBackgroundDrawable(background_min);
		                    }else korzina.ButtonMinus.setBackgroundResource(R.drawable.minus_icon2);
		            if(Integer.valueOf(korzina.textKol.getText().toString())==Constants.KOL_CAT_MAX){
		            	korzina.ButtonPlus.setBackgroundDrawable(background_plus);
		                    }else korzina.ButtonPlus.setBackgroundResource(R.drawable.plus_icon_2);
		    		Log.e("PIZZA ImTeAdapterKorz", "plus= "+korzina.textKol.getText());
                    // Toppings are summed again from the shared lists, so the price reflects any
                    // change made since the cell was drawn.
                    Integer s=0;
            		for(int i=0;i<product_toppings.id.size();i++){
            			if(product.topping_d.get(position).equals(product_toppings.id.get(i))){
            				s+=Integer.valueOf(product_toppings.price1.get(i))*product_toppings.kolichestvo_t.get(i);
            						}
            				}
            		
                    
                    korzina.textPrice.setText(String.valueOf((Integer.valueOf(product.summ_d.get(position))+s)*Integer.valueOf(product.kolichestvo_d.get(position))));
                    Korfrag.summUpdate(mContext);
			}
		});
	            holder.ButtonMinus.setOnClickListener(new View.OnClickListener() {
					
					      
			@Override
			public void onClick(View v) {
				// Minus stops at 1. The quantity never drops to zero; removal goes through the
				// delete button.
				if(Integer.valueOf(korzina.textKol.getText().toString())<=1){
					
				}else {
					korzina.textKol.setText(String.valueOf(Integer.valueOf(korzina.textKol.getText().toString())-1));
				}
				Log.e("PIZZA ImTeAdapterKorz", "plus= "+korzina.textKol.getText());
				product.kolichestvo_d.set(position, korzina.textKol.getText().toString());
				
				 if(Integer.valueOf(korzina.textKol.getText().toString())==1){	            	
		            		korzina.ButtonMinus.setBackgroundDrawable(background_min);
		                    }else korzina.ButtonMinus.setBackgroundResource(R.drawable.minus_icon2);
		            if(Integer.valueOf(korzina.textKol.getText().toString())==Constants.KOL_CAT_MAX){
		            	korzina.ButtonPlus.setBackgroundDrawable(background_plus);
		                    }else korzina.ButtonPlus.setBackgroundResource(R.drawable.plus_icon_2);
				Integer s=0;
        		for(int i=0;i<product_toppings.id.size();i++){
        			if(product.topping_d.get(position).equals(product_toppings.id.get(i))){
        				s+=Integer.valueOf(product_toppings.price1.get(i))*product_toppings.kolichestvo_t.get(i);
        						}
        				}
        		
                korzina.textPrice.setText(String.valueOf((Integer.valueOf(product.summ_d.get(position))+s)*Integer.valueOf(product.kolichestvo_d.get(position))));
                Korfrag.summUpdate(mContext);
}
		});
			
			holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes the index from each list in turn so the remaining entries stay
					// aligned by position across all of them.
					product.name_d.remove(position);
					product.category_id_d.remove(position);
					product.size1_d.remove(position);
					product.size2_d.remove(position);
					product.weight1_d.remove(position);
					product.weight2_d.remove(position);
					product.price1_d.remove(position);
					product.price2_d.remove(position);
					product.l_photo_d.remove(position);
					product.s_photo_d.remove(position);
					product.info_label_d.remove(position);
					product.ingredients_d.remove(position);
					product.kolichestvo_d.remove(position);
					product.summ_d.remove(position);
					product.tupe_d.remove(position);
					product.size_d.remove(position);
					product.topping_d.remove(position);
					// Keeps the item counter from going below zero.
					if(product.kol>0)product.kol--; 
					// The basket fragment is replaced instead of the adapter being notified, so
					// getView runs again and the listeners capture the shifted positions.
					BaseFragment fCat = new KorzinaFragment();
					BaseFragment.mActivity.replaceFragments("basket", fCat, false);
				}
			});
			holder.imageElement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The detail fragment reads its index from this static field, so the field
					// must be set before the push.
					KorzinaMoreFragment.pozitionMore = position;
					BaseFragment fCat = new KorzinaMoreFragment();
					BaseFragment.mActivity.pushFragments("basket", fCat, true, true);
				}
			});
			
		return grid;
	}
	void prise(int poz){
		Integer s=0;                      
		for(int i=0;i<product_toppings.id.size();i++){
			if(product.topping_d.get(poz).equals(product_toppings.id.get(i))){
						s+=Integer.valueOf(product_toppings.price1.get(i))*product_toppings.kolichestvo_t.get(i);
						}
				}
	}
	
}
