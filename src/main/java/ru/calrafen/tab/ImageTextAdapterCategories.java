/*
 * Shows the dishes of one menu category as a grid, one cell per dish with photo, name, label,
 * quantity stepper and running price. The constructor reads every row of the local dishes table,
 * keeps those whose category matches id_aCat, and fills static parallel lists in which one
 * position is one dish; getView binds cells from those lists. Quantity changes are written back to
 * kolichestvo_d so a recycled cell shows the right count again. The basket button copies a dish
 * into the static product lists, and other buttons open the detail fragment or the full-size photo
 * through static fields set just before navigation.
 */
package ru.calrafen.tab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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

import java.util.ArrayList;

import ru.pelveno.calrafen.R;
import ru.calrafen.database.CatsDataBase;
import ru.calrafen.holders.HolderCategories;
import ru.calrafen.imageload.ImageLoader;
import ru.calrafen.types.product;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;
import ru.calrafen.util.R_id_image;
import ru.calrafen.util.Utils;

public class ImageTextAdapterCategories extends BaseAdapter {
	private Context mContext;
	LayoutInflater inflater;

	public static ArrayList<View> grid_load = new ArrayList<View>();

	
	/**
	 * Static, so each new adapter replaces the loader that earlier adapters and other classes read
	 * through this field.
	 */
	public static ImageLoader  imageLoader;

	
	/**
	 * Order matters: loadCategories must run first so that kol and the lists are filled before the
	 * grid asks for getCount, and prise_1_2 must run before any cell is bound so the right price
	 * column is shown.
	 */
	public ImageTextAdapterCategories(Context c,AQuery aQuery) {
		mContext = c;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		loadCategories();

		prise_1_2();

		imageLoader = new ImageLoader(c);
	}

	/**
	 * Equals the number of rows that matched the category in loadCategories; the same rows fill
	 * the static lists, so every position below kol is a valid list index.
	 */
	public int getCount() {
		return kol;
	}
	/**
	 * Both start at -1 and must be set from outside before construction: idCat indexes
	 * ImageTextAdapter.name_a, id_aCat is compared with the category_id column.
	 */
	static  int idCat=-1;
	static int id_aCat=-1;
	/**
	 * The initializer runs before the constructor body, so the count starts at 0 for each adapter
	 * even though the lists it describes are static.
	 */
	Integer kol=0;
	
	/**
	 * Returns the position itself; callers get the dish data from the static lists by that index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	
	
	
	/**
	 * Parallel lists: index i in each list belongs to the same dish, so any add or remove must
	 * touch all of them together.
	 */
	public  static  ArrayList<String> name_d=new ArrayList<String>();
	public  static  ArrayList<String> category_id_d=new ArrayList<String>();
	public  static  ArrayList<String> size1_d=new ArrayList<String>();
	public  static  ArrayList<String> size2_d=new ArrayList<String>();
	public  static  ArrayList<String> weight1_d=new ArrayList<String>();
	public  static  ArrayList<String> weight2_d=new ArrayList<String>();
	public  static  ArrayList<String> price1_d=new ArrayList<String>();
	public  static  ArrayList<String> price2_d=new ArrayList<String>();
	public  static  ArrayList<String> s_photo_d=new ArrayList<String>();
	public  static  ArrayList<String> l_photo_d=new ArrayList<String>();
	public  static  ArrayList<String> info_label_d=new ArrayList<String>();
	public  static  ArrayList<String> ingredients_d=new ArrayList<String>();

	
	
	/**
	 * Chosen quantity per dish, from 1 to Constants.KOL_CAT_MAX; every dish starts at 1 when
	 * loaded.
	 */
	public  static  ArrayList<Integer> kolichestvo_d=new ArrayList<Integer>();
	public static ArrayList<Integer> price = new ArrayList<Integer>();
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderCategories holder;
		
		// Views and typefaces are looked up and created only when a cell is first inflated; a
		// recycled cell reuses the holder stored in its tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.grid_items_categories,
					parent, false);

			holder = new HolderCategories();

			holder.s_photo = (ImageView) convertView
					.findViewById(R.id.s_photo_d);
			holder.imageViewInfo_label = (ImageView) convertView
					.findViewById(R.id.info_label);

			holder.textView_name_d = (TextView) convertView
					.findViewById(R.id.name_d);

			
			holder.textView_price1_d = (TextView) convertView
					.findViewById(R.id.textViewPrise);
			
			holder.buttonVkorzinu = (Button) convertView
					.findViewById(R.id.buttonVkorzinu);
			
			
			holder.kolichestvo=(TextView) convertView
					.findViewById(R.id.kolichestvoCat);
			
			holder.ButtonPlus=(Button) convertView
					.findViewById(R.id.ButtonPlus);
			holder.ButtonMinus=(Button) convertView
					.findViewById(R.id.ButtonMinus);
		
			
			holder.progressGridCategories=(ProgressBar) convertView
					.findViewById(R.id.progressGridCategories);

			holder.buttonPodrobnee = (Button) convertView
					.findViewById(R.id.buttonPodrobnee);

			
			
			Typeface GB = Typeface.createFromAsset(mContext.getAssets(),
					Fonts.Garamond_Bold);
			Typeface AB = Typeface.createFromAsset(mContext.getAssets(),
					Fonts.Arial_Bold);
			// Создаем Typeface из ассета Arial — для полужирного стиля

			holder.textView_name_d.setTypeface(GB);
			holder.textView_price1_d.setTypeface(GB);
			holder.buttonVkorzinu.setTypeface(GB);
			holder.kolichestvo.setTypeface(GB);
			holder.buttonPodrobnee.setTypeface(AB);

			
			
			convertView.setTag(holder);

		}
		
		else {
			holder = (HolderCategories) convertView.getTag();
		}
		
		AQuery aq = new AQuery(mContext);
		imageLoader.DisplayImage(Constants.URL_WEB+s_photo_d.get(position), holder.s_photo);

		aq.id(holder.textView_name_d).text(name_d.get(position));
		// info_label holds a number stored as text, used as an index into R_id_image.Label_im to
		// choose the label image.
		aq.id(holder.imageViewInfo_label).image(R_id_image.Label_im[Integer.valueOf(info_label_d.get(position))]);

		
		aq.id(holder.kolichestvo).text(String.valueOf(kolichestvo_d.get(position)));
		
		
		// Shown price is the unit price times the quantity, e.g. price1 "250" with quantity 3
		// gives "750"; prise_1_2 picks price2 instead.
		if(prise_1_2){
			aq.id(holder.textView_price1_d).text(String.valueOf(Integer.valueOf(price2_d.get(position))*kolichestvo_d.get(position)));
		}
		else{
			aq.id(holder.textView_price1_d).text(String.valueOf(Integer.valueOf(price1_d.get(position))*kolichestvo_d.get(position)));
		}

		// Sets the plus and minus backgrounds so a button that has hit its limit looks different.
		imageButton_50(aq,holder,position);
		
		// Listeners below capture this holder and position, so clicks always update the cell and
		// dish this view was last bound to.
		HolderCategories categories= holder;
		holder.ButtonPlus.setOnClickListener(new View.OnClickListener() {
              @Override
			  public void onClick(View v) {
				  
				  // The count is read back from the TextView, so that text must always hold a
				  // plain integer; at Constants.KOL_CAT_MAX the click does nothing.
				  if(Integer.valueOf(categories.kolichestvo.getText().toString()) < Constants.KOL_CAT_MAX)
				  {
				  categories.kolichestvo.setText(String.valueOf(Integer.valueOf(categories.kolichestvo.getText().toString()) + 1));
				  
				  // Writing the new count back keeps it after the cell is recycled, since getView
				  // rebuilds the text from kolichestvo_d.
				  kolichestvo_d.set(position, Integer.valueOf((String)categories.kolichestvo.getText()));

					  if(prise_1_2){
							aq.id(categories.textView_price1_d).text(String.valueOf(Integer.valueOf(price2_d.get(position))*kolichestvo_d.get(position)));
						}
						else{
							aq.id(categories.textView_price1_d).text(String.valueOf(Integer.valueOf(price1_d.get(position))*kolichestvo_d.get(position)));
						}
				  
						imageButton_50(aq,categories,position);
				  
				  }
			  }
			});
		
		holder.ButtonMinus.setOnClickListener(new View.OnClickListener() {
             @Override
			  public void onClick(View v) {
				 // A quantity never drops below 1; at 1 the click does nothing.
				 if(Integer.valueOf(categories.kolichestvo.getText().toString()) > 1)
				  {
				  categories.kolichestvo.setText(String.valueOf((Integer.valueOf(categories.kolichestvo.getText().toString()) - 1)));
				  
				  kolichestvo_d.set(position, Integer.valueOf((String)categories.kolichestvo.getText()));
				  
				  if(prise_1_2){
						aq.id(categories.textView_price1_d).text(String.valueOf(Integer.valueOf(price2_d.get(position))*kolichestvo_d.get(position)));
					}
					else{
						aq.id(categories.textView_price1_d).text(String.valueOf(Integer.valueOf(price1_d.get(position))*kolichestvo_d.get(position)));
					}
				  
				  
				  imageButton_50(aq,categories,position);
				  
				  }
			  }
			});
		
		
		holder.buttonPodrobnee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

	
	                 // The detail screen gets idCatMore 1 only when the current category name
	                 // equals this pizza literal, and 0 otherwise.
	                 if ("Пицца".equals(ImageTextAdapter.name_a.get(idCat))) {
	                	 
	                	 MoreFragment.idCatMore=1;
	                	 MoreFragment.pozitionMore=position;
	        				
	                 }else{
	                	 MoreFragment.idCatMore=0;
	                	 MoreFragment.pozitionMore=position;
	                 }

             		MoreFragment.strCategories=ImageTextAdapter.name_a.get(idCat);
             		// Passes the quantity shown in the cell so the detail screen opens with the
             		// same count.
             		MoreFragment.countItem=Integer.valueOf(categories.kolichestvo.getText().toString());
             		
             		BaseFragment fCat = new MoreFragment();
             		
             		// MoreFragment fields must be set before this push, because the new fragment
             		// reads them instead of receiving arguments.
             		BaseFragment.mActivity.pushFragments("menu",fCat, true, true);
                 
            }
        });

		holder.buttonVkorzinu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// a zero price means the dish is currently unavailable
				if (Integer.valueOf((String) categories.textView_price1_d.getText()) != 0) {
					// Each list is inserted at product.kol, the current basket size, so all basket
					// lists stay aligned until product.kol is incremented below.
					product.name_d.add(product.kol, name_d.get(position));
					product.category_id_d.add(product.kol, category_id_d.get(position));
					product.size1_d.add(product.kol, size1_d.get(position));
					product.size2_d.add(product.kol, size2_d.get(position));
					product.weight1_d.add(product.kol, weight1_d.get(position));
					product.weight2_d.add(product.kol, weight2_d.get(position));
					product.price1_d.add(product.kol, price1_d.get(position));
					product.price2_d.add(product.kol, price2_d.get(position));
					product.s_photo_d.add(product.kol, s_photo_d.get(position));
					product.l_photo_d.add(product.kol, l_photo_d.get(position));
					product.info_label_d.add(product.kol, info_label_d.get(position));
					product.ingredients_d.add(product.kol, ingredients_d.get(position));
					// Quantity is stored as the text from the cell, not the Integer from
					// kolichestvo_d.
					product.kolichestvo_d.add(product.kol, categories.kolichestvo.getText().toString());
					// -1 is stored as the topping value for every dish added from this grid.
					product.topping_d.add(product.kol, -1);

					if ("Пицца".equals(ImageTextAdapter.name_a.get(idCat))) {
						product.tupe_d.add(product.kol, true);
						product.size_d.add(product.kol, index);
						// index true selects the first size and its price1; false gives price2,
						// matching the price column picked by prise_1_2.
						if (index) {
							product.summ_d.add(product.kol, price1_d.get(position));
						} else {
							product.summ_d.add(product.kol, price2_d.get(position));
						}
					} else {
						product.tupe_d.add(product.kol, false);
						product.size_d.add(product.kol, index);
						// Dishes outside the pizza category always record price1 as their sum.
						product.summ_d.add(product.kol, price1_d.get(position));
					}
					// Incremented only after all lists have been inserted, so product.kol stays
					// equal to the number of basket entries.
					product.kol++;

					AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setTitle("Сообщение");
					alertDialog.setMessage("Блюдо добавлено в корзину");
					alertDialog.setButton("Продолжить", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();

					// Runs only after a dish is added, so the basket total changes only on a
					// successful add.
					Utils.updateBasketPriceIndicator(true);
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setTitle("Сообщение");
					alertDialog.setMessage("Извините, в данный момент это блюдо отсутствует!");
					alertDialog.setButton("Продолжить", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
				}
			}
		});

		holder.s_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint({"NewApi", "CommitTransaction"})
			public void onClick(View v) {
				// FullImageActivity reads this static URL on start, so it must be set before
				// startActivity.
				FullImageActivity.url_im = l_photo_d.get(position);
				Intent intent = new Intent(BaseFragment.mActivity, FullImageActivity.class);
				BaseFragment.mActivity.startActivity(intent);
			}
		});

		return convertView;

	}

	// for pizzas the second price is used when the first size is not selected
	void prise_1_2() {
		// Result is written to the static flag: true only for the pizza category with index false,
		// otherwise false.
		if ("Пицца".equals(ImageTextAdapter.name_a.get(idCat))) {
			if (index) {
				prise_1_2 = false;
			} else {
				prise_1_2 = true;
			}
		} else {
			prise_1_2 = false;
		}
	}
	
	 /**
	  * Static and shared by all cells; it is recomputed only when an adapter is constructed.
	  */
	 static boolean prise_1_2=false;


/**
 * Quantity 1 greys the minus button and Constants.KOL_CAT_MAX greys the plus button; in between
 * both use the normal icons.
 */
void imageButton_50(AQuery aq,HolderCategories holder,int position){
	
	  if(kolichestvo_d.get(position)== 1)
	  aq.id(holder.ButtonMinus).background(R.drawable.decrease_2x_50);
		
	  else
	  aq.id(holder.ButtonMinus).background(R.drawable.minus_icon);
	  
	  
	  if(kolichestvo_d.get(position)== Constants.KOL_CAT_MAX)
	  aq.id(holder.ButtonPlus).background(R.drawable.increase_2x_50);
		
	  else
	  aq.id(holder.ButtonPlus).background(R.drawable.plus_icon);	

	
}

	
	 /**
	  * Static size choice shared with other classes: true means the first size and price1.
	  */
	 protected static boolean index = true;
	
	
	/**
	 * Fills the static lists and kol with the dishes of category id_aCat, in the order the query
	 * returns them.
	 */
	private void loadCategories() {

		CatsDataBase sqh = new CatsDataBase(mContext);
		SQLiteDatabase db = sqh.getWritableDatabase();

		// Lists are cleared so a new adapter does not append to rows left by an earlier one; kol
		// is not cleared because each adapter starts it at 0.
		name_d.clear();
		category_id_d.clear();
		size1_d.clear();
		size2_d.clear();
		weight1_d.clear();
		weight2_d.clear();
		price1_d.clear();
		price2_d.clear();
		s_photo_d.clear();
		l_photo_d.clear();
		info_label_d.clear();
		ingredients_d.clear();
		
		kolichestvo_d.clear();
		
		try {

			// Reads all dishes with no filter in SQL; the category check is done row by row below.
			Cursor categoriesCursor = db.query("dishes", new String[] { "id",
					"category_id", "name", "size1", "size2", "weight1",
					"weight2", "price1", "price2", "s_photo", "l_photo",
					"info_label", "ingredients", }, null, null, null, null,
					null, null);

			categoriesCursor.moveToFirst();
			// An empty table leaves the cursor after last, so the loop is skipped and kol stays 0.
			if (!categoriesCursor.isAfterLast()) {
				do {

					// keep only dishes of the selected category
					if(id_aCat == Integer.valueOf(categoriesCursor.getString(1))){
						// Counted together with the adds below so getCount matches every list's
						// size.
						kol++;
					category_id_d.add(categoriesCursor.getString(1));
					name_d.add(categoriesCursor.getString(2));
					size1_d.add(categoriesCursor.getString(3));
					size2_d.add(categoriesCursor.getString(4));
					weight1_d.add(categoriesCursor.getString(5));
					weight2_d.add(categoriesCursor.getString(6));
					price1_d.add(categoriesCursor.getString(7));
					price2_d.add(categoriesCursor.getString(8));
					s_photo_d.add(categoriesCursor.getString(9));
					l_photo_d.add(categoriesCursor.getString(10));
					info_label_d.add(categoriesCursor.getString(11));
					ingredients_d.add(categoriesCursor.getString(12));
									
					// New dishes start at quantity 1, the lower bound the minus button keeps.
					kolichestvo_d.add(1);
		
					
					
					}

				} while (categoriesCursor.moveToNext());
				
							
			}
			
			// Cursor and database are closed only on the success path; after an SQLException the
			// lists keep whatever rows were added before the failure.
			categoriesCursor.close();
			db.close();
		} catch (SQLException e) {
			Log.e("PIZZA ImTeAd" ,"Error loadCategories " + e);
		}
	}

}
