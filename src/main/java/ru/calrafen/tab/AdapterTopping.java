/*
 * Backs a grid of toppings read from the local toppings table, letting the user select up to five
 * and set a quantity for each. All row data and selection state live in static lists and counters,
 * so they outlive any one adapter or fragment instance. The static flags decide on construction
 * whether rows are reloaded from the database and whether toppings already attached to a product
 * are pre-selected. Row clicks toggle selection and keep kol_top as the selected count. Reaching
 * five, or dropping from five to four, replaces the fragment with a new ToppingFragment, with
 * loadTop and provTop cleared so the static lists carry over unchanged.
 */
package ru.calrafen.tab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.pelveno.calrafen.R;
import ru.calrafen.database.CatsDataBase;
import ru.calrafen.holders.HolderTopping;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

public class AdapterTopping extends BaseAdapter {
	ToppingFragment topFrag = new ToppingFragment();
	MenuFragment frag = new MenuFragment();
	private Context mContext;
	static int idTop = -1;
	public static boolean loadTop = false; // при листании лайаутов эта переменная принимает true и из "onCreateView(...) " фрагмента заполняет массивы в адаптере
	public static boolean provTop = false; // при листании лайаутов эта переменная принимает true и из "onCreateView(...) " фрагмента аадаптер запускает "provTopping" провериющая состояние кнопки

	public static boolean vivodMess = false; // при листании лайаутов эта переменная принимает true и из "onCreateView(...) " фрагмента принимает false значит диалоговое окно не вызывается
	/**
	 * True once the five-topping limit has been reached; while it is false, getView restores the
	 * unselected topping background to full opacity.
	 */
	public static boolean prozrachnost = false;

	public static boolean sbros = false; //если была нажата кнопка сброса то переменная принимает true и при провермке списка она сбрасывает все на фолс
	
	public static boolean iz_korz_starij = false; //принимает true если нужно открыть окно старых топпингов из корзины
	public static boolean iz_more_starij = false; // принимает true если нужно открыть окно старых топпингов из Morefragmenta
	
	/**
	 * Reloading must come before pre-selection, because provTopping indexes into the name, add and
	 * kolichestvo_t lists that loadTopping fills. With both flags false, the adapter shows
	 * whatever the static lists already hold.
	 */
	public AdapterTopping(Context c) {
		mContext = c;

		if (loadTop) {
			loadTopping();
		}
		if (provTop) {
			provTopping();
		}

	}
	   
	  /**
	   * Parallel lists indexed by grid position. id, name and price1 come from the toppings table,
	   * add marks a selected row, and kolichestvo_t holds its quantity, which stays 1 while a row
	   * is unselected. Every position must exist in all five lists.
	   */
	  public static ArrayList<String> id = new ArrayList<String>();
	  public static ArrayList<String> name = new ArrayList<String>();
	  public static ArrayList<String> price1 = new ArrayList<String>();
	  public static ArrayList<Boolean> add = new ArrayList<Boolean>();
	  public static ArrayList<Integer> kolichestvo_t = new ArrayList<Integer>();
	  /**
	   * Row count reported by getCount; loadTopping increments it once per appended row, so it
	   * matches the list sizes.
	   */
	  public static Integer kol = 0;
	  /**
	   * Number of rows with add true. The click handler keeps it between 0 and 5, and provTopping
	   * recomputes it from zero.
	   */
	  public static Integer kol_top = 0;
	    
	    @Override
	    public int getCount() {
	        return kol;
	    }

	    @Override
	    public Object getItem(int position) {
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent) {

    		View grid = convertView;
    		final HolderTopping holder;

    		// Widgets are looked up and the typeface applied only for a newly inflated row; a
    		// recycled row reuses the holder kept in its tag.
    		if (convertView == null) {
    			holder = new HolderTopping();
    			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			grid = inflater.inflate(R.layout.grid_items_topping, parent, false);

    			holder.linearTop = (LinearLayout) grid.findViewById(R.id.linearTop);
    			holder.textNameTopping = (TextView) grid.findViewById(R.id.textNameTopping);
    			holder.textPriseTopping = (TextView) grid.findViewById(R.id.textPriseTopping);
    			holder.textRubTopp = (TextView) grid.findViewById(R.id.textRubTopp);
    			holder.kolichestvo = (TextView)grid.findViewById(R.id.kolichestvoTopping);
    			
    			
    			holder.buttonViborT = (Button) grid.findViewById(R.id.buttonViborT);
    			holder.imageFalseTopp = (ImageView) grid.findViewById(R.id.imageFalseTopp);
    			holder.ButtonPlus = (Button)grid.findViewById(R.id.ButtonPlusTopping);
    			holder.ButtonMinus = (Button)grid.findViewById(R.id.ButtonMinusTopping);
    	
    			Typeface GB = Typeface.createFromAsset(mContext.getAssets(),        Fonts.Garamond_Bold);
    			holder.textRubTopp.setTypeface(GB);
    			holder.kolichestvo.setTypeface(GB);
    			holder.textNameTopping.setTypeface(GB);
    			holder.textPriseTopping.setTypeface(GB);
		
    			grid.setTag(holder);
    			} else {
    			holder = (HolderTopping) grid.getTag();
    			}
        	
    	
        // An unselected row always displays 0, even though kolichestvo_t keeps 1 for it, so the
        // shown value is either 0 or the stored count.
        holder.textNameTopping.setText(name.get(position));
        holder.textPriseTopping.setText(price1.get(position));
        if(add.get(position)){
        	holder.kolichestvo.setText(String.valueOf(kolichestvo_t.get(position))); 
        }else{
        	holder.kolichestvo.setText("0"); 
        }
        
        // Only the button background and the drawable alpha are reset in this branch; add and
        // kolichestvo_t are left as they are.
        if(sbros){//если была нажата ссброс то обнулеяем все и все поля.
        	holder.buttonViborT.setBackgroundResource(R.drawable.topping_add);
			// The alpha is set on the topping_add drawable fetched from resources, not on this
			// row's view. Drawables loaded from one resource share state until mutate() is called,
			// so this change reaches every row that uses that background.
			mContext.getResources().getDrawable(R.drawable.topping_add).setAlpha(255);

        }
        if(prozrachnost == false){//если макс значение не был набрано  то ставим 255
			mContext.getResources().getDrawable(R.drawable.topping_add).setAlpha(255);
        	}
        // Checked after the prozrachnost branch so the dimmed value wins at the limit; for
        // example, prozrachnost false with kol_top 5 ends at alpha 130.
        if(kol_top==5){//если число равно 5 то при каджом запуске устанвливаем 130 прозрачность
			mContext.getResources().getDrawable(R.drawable.topping_add).setAlpha(130);

        	}
        
        
        
        // Backgrounds for the plus and minus buttons at their limits: background_plus when the
        // shown quantity equals KOL_TOPP_MAX, and background_min when it is 0.
        final Drawable background_plus = mContext.getResources().getDrawable(R.drawable.increase_2x_50);
        final Drawable background_min = mContext.getResources().getDrawable(R.drawable.decrease_2x_50);
    	
////______________________________________Отслеживаем нажатие на layout_____________________________________________________
        holder.linearTop.setOnClickListener(new View.OnClickListener() {
			
			// Toggles selection for this position. A new listener is set on every bind, so it
			// always captures the row's current position.
			@Override
			public void onClick(View v) {

        if(add.get(position)){// если элемент имеет значение true
        	kol_top = kol_top-1;
        	
        	holder.buttonViborT.setBackgroundResource(R.drawable.topping_add);
			holder.kolichestvo.setText("0"); 
			// The stored quantity reverts to 1 while the row displays 0, so a later re-selection
			// starts from 1.
			kolichestvo_t.set(position, 1);
        	add.set(position, false);
        	// Only the step from five down to four rebuilds the fragment, lifting the dimming. The
        	// flags are cleared so the new adapter keeps the static lists instead of reloading or
        	// re-matching them. The basket tab is used when the old toppings were opened from the
        	// basket, otherwise the menu tab.
        	if(kol_top==4){
        		BaseFragment fCat = new ToppingFragment(); 
	    		mContext.getResources().getDrawable(R.drawable.topping_add).setAlpha(255);
	    		
	    		if(iz_korz_starij){
	        		loadTop = false;
	    			vivodMess= false; 
	        		prozrachnost = false;
	        		provTop = false;
	        		BaseFragment.mActivity.replaceFragments("basket", fCat, false);
	        		
	        	}else{
	        		loadTop = false;
	    			vivodMess= false; 
	        		prozrachnost = false;
	        		provTop = false;
	        		BaseFragment.mActivity.replaceFragments("menu", fCat, false);
	        	}
        	}
        	
        }else {//если false

        	// With five already selected, tapping an unselected row does nothing. For example,
        	// kol_top 4 becomes 5 and shows the dialog, and a sixth tap is ignored.
        	if (kol_top < 5){
        		kol_top = kol_top+1;
        		holder.buttonViborT.setBackgroundResource(R.drawable.topping_add_selected);
				// Shows the stored quantity, which is 1 unless provTopping copied another value
				// in.
				holder.kolichestvo.setText(String.valueOf(kolichestvo_t.get(position)));		
			
    			add.set(position, true);
    			
    			// Reaching the limit shows a notice and rebuilds the fragment in the current tab
    			// with prozrachnost true, so the unselected background is drawn dimmed.
    			if(kol_top==5){
    				AlertDialog alertDialog = new AlertDialog.Builder(
    		                mContext).create();
    				  // Устанавливаем заголовок
    				  alertDialog.setTitle("Сообщение");

    				  // Устанавливаем сообщение
    				  alertDialog.setMessage("Вы выбрали максимальное количество топпингов");

    				  // Устанавливаем кнопку
    		          alertDialog.setButton("Продолжить", new DialogInterface.OnClickListener() { 
    		              // The listener is empty, so pressing the button only closes the dialog.
    		              public void onClick(DialogInterface dialog, int which) { 
    		            	  
    		              } 
    		          });
    				  //Показываем сообщение
    				  alertDialog.show();
    				BaseFragment fCat = new ToppingFragment(); 
    	    		mContext.getResources().getDrawable(R.drawable.topping_add).setAlpha(130);
    	    		// Both branches set the same flags and use the current tab id.
    	    		if(iz_korz_starij){
    	        		loadTop = false;
    	        		vivodMess = false;
    	        		prozrachnost = true;
    	        		provTop = false;
    	    			
    	        		BaseFragment.mActivity.replaceFragments(BaseFragment.getTabId(), fCat, false);
    	    		}else{
    	        		loadTop = false;
    	    			vivodMess= false;
    	        		prozrachnost = true;
    	        		provTop = false;
    	            	BaseFragment.mActivity.replaceFragments(BaseFragment.getTabId(), fCat, false);
    	    		}
    			}
        		
        		}  	
        	}//при нажатии на layout_____________________________________________________
    	
    	
    	// Runs after every tap, whichever branch ran, and refreshes the plus and minus backgrounds
    	// from the quantity now displayed.
    	if(Integer.valueOf(holder.kolichestvo.getText().toString()) == Constants.KOL_TOPP_MAX ){
    		
    			holder.ButtonPlus.setBackgroundDrawable(background_plus);	
    		}else{
    			holder.ButtonPlus.setBackgroundResource(R.drawable.plus_icon);
    		}
    	if(Integer.valueOf(holder.kolichestvo.getText().toString()) == 0 ){
			holder.ButtonMinus.setBackgroundDrawable(background_min);	
    		}else{
    			holder.ButtonMinus.setBackgroundResource(R.drawable.minus_icon);	
    		}
    	
			}
		});
    	
    	
    	
   
        holder.buttonViborT.setBackgroundResource(R.drawable.topping_add);
        
        
            // A recycled row may still show another position's background, so the background is
            // set from add on every bind.
            if (add.get(position)) {
        
           holder.buttonViborT.setBackgroundResource(R.drawable.topping_add_selected);
         } else {
         	holder.buttonViborT.setBackgroundResource(R.drawable.topping_add);

         }
        
            
    		// The selection button delegates to the row's click handler, so both share one toggle
    		// path; callOnClick needs API 15, hence the NewApi suppression.
    		holder.buttonViborT.setOnClickListener(new View.OnClickListener() {
    			
    			@SuppressLint("NewApi")
    			@Override
    			public void onClick(View v) {
    				holder.linearTop.callOnClick();
                    
    			}
    		});
    		
    		// Sets the initial plus and minus backgrounds for the bound row, using the same rules
    		// as the click handlers.
    		if(Integer.valueOf(holder.kolichestvo.getText().toString()) == 0 ){
				holder.ButtonMinus.setBackgroundDrawable(background_min);	
	    		}else{
	    			holder.ButtonMinus.setBackgroundResource(R.drawable.minus_icon);	
	    		}
    	
	    	if(Integer.valueOf(holder.kolichestvo.getText().toString()) == Constants.KOL_TOPP_MAX ){
	    		
	    			holder.ButtonPlus.setBackgroundDrawable(background_plus);	
	    		}else{
	    			holder.ButtonPlus.setBackgroundResource(R.drawable.plus_icon);
	    		}
      	
    		holder.ButtonPlus.setOnClickListener(new View.OnClickListener() {
    	     	 
    	        @SuppressLint("NewApi")
    	     	 
    	        @Override
    	     	 
    	        public void onClick(View v) {
    	 
    	       
		        	   // An unselected row shows 0, so plus first selects it through the row
		        	   // handler, which does nothing when five rows are already chosen. Otherwise
		        	   // the quantity grows by one until KOL_TOPP_MAX; for example, 2 becomes 3
		        	   // while the maximum is higher.
		        	   if (holder.kolichestvo.getText().equals("0")) {
		        		   holder.linearTop.callOnClick();
			        	   
	                        
	                    }else if (kolichestvo_t.get(position) < Constants.KOL_TOPP_MAX) {
	                    	kolichestvo_t.set(position, kolichestvo_t.get(position) + 1);
	                    	holder.kolichestvo.setText(String.valueOf(kolichestvo_t.get(position)));
	                    	
	                    } 
			        	if(Integer.valueOf(holder.kolichestvo.getText().toString()) == Constants.KOL_TOPP_MAX ){
				    		
			    			holder.ButtonPlus.setBackgroundDrawable(background_plus);	
			    		}else{
			    			holder.ButtonPlus.setBackgroundResource(R.drawable.plus_icon);
			    		}
			        	if(Integer.valueOf(holder.kolichestvo.getText().toString()) == 0 ){
			    			holder.ButtonMinus.setBackgroundDrawable(background_min);	
			        		}else{
			        			holder.ButtonMinus.setBackgroundResource(R.drawable.minus_icon);	
			        		}
			        	Log.e("PIZZA TopAdapter", "plus= "+holder.kolichestvo.getText());
    	    }
    	});
    	
    	
        	holder.ButtonMinus.setOnClickListener(new View.OnClickListener() {
    	     	 
    	        @SuppressLint("NewApi")
    	     	 
    	        @Override
    	     	 
    	        public void onClick(View v) {
    	 
    	       
		        	   // Minus from 1 deselects the row through the row handler, which shows 0 and
		        	   // resets the stored quantity to 1. Above 1 the quantity decrements, and at
		        	   // 0 nothing changes.
		        	   if (Integer.valueOf(holder.kolichestvo.getText().toString()) == 1) {
		        		   holder.linearTop.callOnClick();
	                        
	                    }else if (Integer.valueOf(holder.kolichestvo.getText().toString()) > 1) {
	                    	kolichestvo_t.set(position, kolichestvo_t.get(position) - 1);
	                    	holder.kolichestvo.setText(String.valueOf(kolichestvo_t.get(position)));
	                    	
	                    } 
		        	   
		        	   if(Integer.valueOf(holder.kolichestvo.getText().toString()) == Constants.KOL_TOPP_MAX ){
				    		
			    			holder.ButtonPlus.setBackgroundDrawable(background_plus);	
			    		}else{
			    			holder.ButtonPlus.setBackgroundResource(R.drawable.plus_icon);
			    		}
			        	if(Integer.valueOf(holder.kolichestvo.getText().toString()) == 0 ){
			    			holder.ButtonMinus.setBackgroundDrawable(background_min);	
			        		}else{
			        			holder.ButtonMinus.setBackgroundResource(R.drawable.minus_icon);	
			        		}
			        	Log.e("PIZZA TopAdapter", "minus= "+holder.kolichestvo.getText());
    	    }
    	});
    	
    	
    	
    			return grid;
    }
    	
   /**
    * Rebuilds all five lists and kol from the toppings table in query order, marking each row
    * unselected with quantity 1. An empty table leaves the lists empty and kol at 0, because
    * moveToFirst fails and isAfterLast is then true.
    */
   private void loadTopping(){
	   CatsDataBase sqh = new CatsDataBase(mContext);
		SQLiteDatabase db = sqh.getWritableDatabase();
			
		id.clear();
		name.clear();
		price1.clear();
		add.clear();
		kolichestvo_t.clear();
		kol=0;
	try {
		Cursor toppingCursor = db.query("toppings", new String[] { "id",  "name", "price1"}, null, null, null, null, null, null);
		toppingCursor.moveToFirst();
		
		if (!toppingCursor.isAfterLast()) {
		    do {
		        kol++;
		        id.add(toppingCursor.getString(0));
		        name.add(toppingCursor.getString(1));
		        price1.add(toppingCursor.getString(2));
		        add.add(false);
		        kolichestvo_t.add(1);
		    } while (toppingCursor.moveToNext());
		}
		toppingCursor.close();
		db.close();
	} catch (SQLException e) {
		// On a SQLException the lists keep any rows appended before the failure, and kol still
		// matches their size.
		Log.e("PIZZA ImTeAd", "Error loadTopping " + e);
	}
   }
    
   /**
    * Recounts kol_top from zero and marks each row whose name matches a product_toppings entry of
    * the current product, copying that entry's quantity. Rows that match nothing keep their add
    * value, which is false right after loadTopping. Both passes run when both flags are true. A
    * name matched by several entries is counted once per entry, and the last entry's quantity is
    * kept.
    */
   private void provTopping(){
	   
	   kol_top = 0;
	   // Here the owning product is identified by MoreFragment.top_numb.
	   if (iz_more_starij) {
		  for(int i=0; i<id.size(); i++){
			  for(int j=0; j<product_toppings.kol; j++){
				  
				  if(name.get(i).equals(product_toppings.name.get(j)) && MoreFragment.top_numb==product_toppings.id.get(j)){
					  add.set(i, true);
		        	  kolichestvo_t.set(i, product_toppings.kolichestvo_t.get(j));
		        	  kol_top +=1;
		        	  Log.e("PIZZA AdTop", "name.get(i)="+name.get(i));
				  }


			  }

		  }
	   } 
	   
	   // Here the owning product is identified by the value in product.topping_d at position
	   // KorzinaMoreFragment.pozitionMore.
	   if(iz_korz_starij){
		   
		   for(int i=0; i<id.size(); i++){
			  for(int j=0; j<product_toppings.kol; j++){
				  
				  if(name.get(i).equals(product_toppings.name.get(j)) && product_toppings.id.get(j).equals(product.topping_d.get(KorzinaMoreFragment.pozitionMore))){
					  add.set(i, true);
		        	  kolichestvo_t.set(i, product_toppings.kolichestvo_t.get(j));
		        	  kol_top +=1;
		        	  Log.e("PIZZA AdTop", "name.get(i)="+name.get(i));
				  }


			  }

		  }
		   
	   }
   }


}
