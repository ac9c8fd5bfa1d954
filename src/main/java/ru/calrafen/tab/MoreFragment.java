/*
 * Shows one dish at a time from the parallel static lists in ImageTextAdapterCategories, picked by
 * the static pozitionMore, and lets the user step through dishes, choose one of two sizes, set a
 * quantity on a wheel, open the topping screen and add the dish to the basket held in product's
 * static lists. onCreateView inflates a compact or normal layout by screen height.
 * onActivityCreated binds the matching views into holderMore, sets fonts and listeners, then calls
 * loadMore, which refills the image, texts and price for the current position. Quantity, position,
 * topping set and size choice live in static fields, so they are shared by every instance of this
 * fragment. The price is recomputed by loadMore after navigation or a size change, and by
 * loadPrise when the wheel stops scrolling.
 */
package ru.calrafen.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import ru.pelveno.calrafen.R;
import ru.calrafen.holders.HolderMore;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;
import ru.calrafen.util.R_id_image;
import ru.calrafen.util.Utils;

/**
 * Detail screen for a single dish; all per-dish data is read by index from
 * ImageTextAdapterCategories rather than being held here.
 */
public class MoreFragment extends BaseFragment {

	
	 /**
	  * The value 1 switches on the sized behaviour: two size buttons, toppings, price by size and
	  * tupe_d set to true in the basket.
	  */
	 public static int idCatMore; //переменная содержит id категории выбранной в списке
	    /**
	     * Index into every parallel list of ImageTextAdapterCategories (name_d, price1_d,
	     * l_photo_d and so on), so it must stay below name_d.size(); Prev and Next wrap it around
	     * that size.
	     */
	    public static int pozitionMore=0; //переменная содержит позицию выбранного элемента
	    /**
	     * True only between onScrollingStarted and onScrollingFinished; changedListener checks it,
	     * but both of its branches set countItem the same way.
	     */
	    private boolean wheelScrolled = false;
	    /**
	     * One-based quantity, equal to the wheel item index plus one (index 2 gives 3 portions);
	     * it multiplies the shown price and is stored as a string in product.kolichestvo_d.
	     */
	    public static int countItem=1;
	    /**
	     * Id of the topping set tied to the dish on screen, matched against product_toppings.id; 0
	     * means none yet. It is reset to 0 on navigation, after adding to the basket and on back.
	     */
	    public static int top_numb=0;
	    
	    /**
	     * Text put into tvDeliveryTitleMore; being static, the same value is seen by every
	     * instance.
	     */
	    public static String strCategories="Категория";
    
	    
	    //переменные для вывода и редактирования формы
	    HolderMore holderMore=new HolderMore(); 
	    
	    //для асихронной загрузки изображения
	    AQuery aQuery;
	    /**
	     * Built in onActivityCreated, once the fragment is attached and has its view.
	     */
	    AQuery aq;
	    
	    
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	       super.onActivityCreated(savedInstanceState);
	       // aq is built here, before loadMore runs below, because loadMore loads the large photo
	       // through it.
	       aQuery = new AQuery(getActivity());
	       aq = aQuery.recycle(getView());
	       
	    	// The same 350-pixel height threshold chooses the layout in onCreateView, so the _240
	    	// ids looked up below belong to the compact layout that was actually inflated.
	    	DisplayMetrics metrics = new DisplayMetrics();
	 	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	 	   Log.e("PIZZA MF", "resolution: " + metrics.widthPixels + " x " + metrics.heightPixels);
	       //Загружаем шрифт для назваия блюда 
	 	   Typeface GB=Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
	 	   //загружаем шрифт для состава и веса блюда 
	 	   Typeface GR=Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Regular);
	 	   //загружаем шрифт для цены и количества
	 	  Typeface AB=Typeface.createFromAsset(getActivity().getAssets(), Fonts.Arial_Bold);
	    	
	 	if (metrics.heightPixels<350){
	 	   
	 	  // Compact-layout branch: it binds the same holder fields as the else branch, only with
	 	  // the _240 ids.
	 	  holderMore.imageElementMore=(ImageView) getView().findViewById(R.id.imageElementMore_240);
			holderMore. textNameMore =(TextView) getView().findViewById(R.id.textNameMore_240);
			holderMore. ingredientsMore = (TextView) getView().findViewById(R.id.ingredientsMore_240);
			holderMore. textWeigthMore = (TextView) getView().findViewById(R.id.textWeigthMore_240);
			holderMore. textWeigthMoreVes  = (TextView) getView().findViewById(R.id.textWeigthMoreVes_240);
			holderMore. textViewPriseMore = (TextView) getView().findViewById(R.id.textViewPriseMore_240);
			holderMore. textViewPriseMoreCena  = (TextView) getView().findViewById(R.id.textViewPriseMoreCena_240);
			holderMore. tvDeliveryTitleMore = (TextView) getView().findViewById(R.id.tvDeliveryTitleMore_240);
			
			holderMore. button30 = (Button) getActivity().findViewById(R.id.button30More_240);
			holderMore. button40 = (Button) getActivity().findViewById(R.id.button40More_240);
			holderMore. buttonVkorzinuMore = (Button) getView().findViewById(R.id.buttonVkorzinuMore_240);
			holderMore. buttonPrevMore = (Button) getView().findViewById(R.id.buttonPrevMore_240);
			holderMore. buttonNextMore = (Button) getView().findViewById(R.id.buttonNextMore_240);
			holderMore. backButton = (Button) getView().findViewById(R.id.backButtonMoreFrag_240);
			holderMore. buttonKollMore = (Button) getActivity().findViewById(R.id.buttonKollMore_240);
			holderMore. buttonTopping  =(Button) getActivity().findViewById(R.id.buttonTopping_240);
			holderMore. wheel=(WheelView) getActivity().findViewById(R.id.ivCountList_240);
			holderMore. imageViewInfo_label=(ImageView) getActivity().findViewById(R.id.info_label_more_240);
			holderMore. Text30More=(TextView) getActivity().findViewById(R.id.Text30More_240);
			holderMore. Text40More=(TextView) getActivity().findViewById(R.id.Text40More_240);
	 	}
	 	   else
	 	   {
	       
			holderMore. imageElementMore=(ImageView) getView().findViewById(R.id.imageElementMore);
			holderMore. textNameMore =(TextView) getView().findViewById(R.id.textNameMore);
			holderMore. ingredientsMore = (TextView) getView().findViewById(R.id.ingredientsMore);
			holderMore. textWeigthMore = (TextView) getView().findViewById(R.id.textWeigthMore);
			holderMore. textWeigthMoreVes  = (TextView) getView().findViewById(R.id.textWeigthMoreVes);
			holderMore. textViewPriseMore = (TextView) getView().findViewById(R.id.textViewPriseMore);
			holderMore. textViewPriseMoreCena  = (TextView) getView().findViewById(R.id.textViewPriseMoreCena);
			holderMore. tvDeliveryTitleMore = (TextView) getView().findViewById(R.id.tvDeliveryTitleMore);
			
			holderMore. button30 = (Button) getActivity().findViewById(R.id.button30More);
			holderMore. button40 = (Button) getActivity().findViewById(R.id.button40More);
			holderMore. buttonVkorzinuMore = (Button) getView().findViewById(R.id.buttonVkorzinuMore);
			holderMore. buttonPrevMore = (Button) getView().findViewById(R.id.buttonPrevMore);
			holderMore. buttonNextMore = (Button) getView().findViewById(R.id.buttonNextMore);
			holderMore. backButton = (Button) getView().findViewById(R.id.backButtonMoreFrag);
			holderMore. buttonKollMore = (Button) getActivity().findViewById(R.id.buttonKollMore);
			holderMore. buttonTopping  =(Button) getActivity().findViewById(R.id.buttonTopping);
			holderMore. wheel=(WheelView) getActivity().findViewById(R.id.ivCountList);
			holderMore. imageViewInfo_label=(ImageView) getActivity().findViewById(R.id.info_label_more);
			holderMore. Text30More=(TextView) getActivity().findViewById(R.id.Text30More);
			holderMore. Text40More=(TextView) getActivity().findViewById(R.id.Text40More);
	 	   }
			
			
			
			
			// The title uses the bold Garamond face and the static strCategories text.
			holderMore. tvDeliveryTitleMore.setTypeface(GB);
			holderMore. tvDeliveryTitleMore.setText(strCategories);
			
			
			
			// When the chosen category's name in name_a is not "Пицца", index is forced to true,
			// so the first price and weight columns (the 30 cm column for pizza) are the ones
			// used.
			if(!"Пицца".equals(ImageTextAdapter.name_a.get(ImageTextAdapterCategories.idCat)))
			{
				ImageTextAdapterCategories.index=true;
			}
			
			
			// Fills the screen for pozitionMore before any listener can fire; it relies on aq and
			// on every holder view assigned above.
			loadMore();
			
			
			
			// Tapping the photo hands the large-photo path to FullImageActivity through its static
			// url_im field, then starts that activity.
			holderMore.imageElementMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					FullImageActivity.url_im =ImageTextAdapterCategories.l_photo_d.get(pozitionMore);
					Intent fullImage = new Intent( mActivity, FullImageActivity.class);
					mActivity.startActivity(fullImage);
					
				}
			});
			
			
			holderMore.Text30More.setTypeface(GR);
	        holderMore.Text40More.setTypeface(GR);
	        
	        // For category 1 both size buttons show which size index marks as selected; for any
	        // other category their backgrounds and labels are cleared.
	        if (idCatMore==1){
	    		if (ImageTextAdapterCategories.index)
				{
					holderMore.button30.setBackgroundResource(R.drawable.diametr_selected);
					holderMore.button40.setBackgroundResource(R.drawable.diametr);
				}
				else 
				{
					holderMore.button30.setBackgroundResource(R.drawable.diametr);
					holderMore.button40.setBackgroundResource(R.drawable.diametr_selected);
				}  	
	    		
			    holderMore.Text30More.setText("30 см    ");
			    holderMore.Text40More.setText("40 см");
	    	}
	    	else
	    	{
	    		holderMore.button30.setBackgroundResource(0);
				holderMore.button40.setBackgroundResource(0);
				holderMore.Text30More.setText("");
			    holderMore.Text40More.setText("");
	    	} 
			
			
			
		
			// The 30 cm button sets index to true, marks itself selected, and reloads so that
			// weight1 and price1 are shown.
			holderMore. button30.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("PIZZA ImTeAdapter","Buton1=true");
					ImageTextAdapterCategories.index=true;
					
					if (ImageTextAdapterCategories.index)
					{
						holderMore. button30.setBackgroundResource(R.drawable.diametr_selected);
						holderMore.button40.setBackgroundResource(R.drawable.diametr);
					}
					else 
					{
						holderMore.button30.setBackgroundResource(R.drawable.diametr);
						holderMore.button40.setBackgroundResource(R.drawable.diametr_selected);
					}  	
				loadMore();
				}
			});
		
			
			// The 40 cm button sets index to false, marks itself selected, and reloads so that
			// weight2 and price2 are shown.
			holderMore.button40.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("PIZZA ImTeAdapter","Buton1=false");
					ImageTextAdapterCategories.index=false;
					if (ImageTextAdapterCategories.index)
					{
						holderMore. button30.setBackgroundResource(R.drawable.diametr_selected);
						holderMore.button40.setBackgroundResource(R.drawable.diametr);
					}
					else 
					{
						holderMore.button30.setBackgroundResource(R.drawable.diametr);
						holderMore.button40.setBackgroundResource(R.drawable.diametr_selected);
					}  	
				loadMore();
				}
			});
		
			
			holderMore. buttonVkorzinuMore.setTypeface(GB);
			holderMore. buttonVkorzinuMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The price of the selected size is parsed from its string; 0 means the dish
					// is unavailable, and then only a message dialog is shown.
					Integer pr_b=0;
					AlertDialog addToDB;
					if (ImageTextAdapterCategories.index) pr_b=Integer.valueOf(ImageTextAdapterCategories.price1_d.get(pozitionMore));
					else pr_b=Integer.valueOf(ImageTextAdapterCategories.price2_d.get(pozitionMore));
					if (pr_b!=0)
					{
					// Every field of the dish is inserted at slot product.kol of product's
					// parallel lists; they stay aligned only because kol is advanced once, after
					// all the adds.
					product.name_d.add(product.kol,ImageTextAdapterCategories.name_d.get(pozitionMore));
					product.category_id_d.add(product.kol,ImageTextAdapterCategories.category_id_d.get(pozitionMore));
					product.size1_d.add(product.kol,ImageTextAdapterCategories.size1_d.get(pozitionMore));
					product.size2_d.add(product.kol,ImageTextAdapterCategories.size2_d.get(pozitionMore));
					product.weight1_d.add(product.kol,ImageTextAdapterCategories.weight1_d.get(pozitionMore));
					product.weight2_d.add(product.kol,ImageTextAdapterCategories.weight2_d.get(pozitionMore));
					product.price1_d.add(product.kol,ImageTextAdapterCategories.price1_d.get(pozitionMore));
					product.price2_d.add(product.kol,ImageTextAdapterCategories.price2_d.get(pozitionMore));
					product.s_photo_d.add(product.kol,ImageTextAdapterCategories.s_photo_d.get(pozitionMore));
					product.l_photo_d.add(product.kol,ImageTextAdapterCategories.l_photo_d.get(pozitionMore));
					product.info_label_d.add(product.kol,ImageTextAdapterCategories.info_label_d.get(pozitionMore));
					product.ingredients_d.add(product.kol,ImageTextAdapterCategories.ingredients_d.get(pozitionMore));
					// Quantity is stored as text, and top_numb links this basket row to its
					// entries in product_toppings.
					product.kolichestvo_d.add(product.kol, String.valueOf(countItem));
					product.topping_d.add(product.kol,top_numb);
					
					// Sized dishes store the unit price of the chosen size in summ_d; any other
					// dish always stores price1, and size_d still records index.
					if (idCatMore==1){
						product.tupe_d.add(product.kol,true);
						product.size_d.add(product.kol,ImageTextAdapterCategories.index);
						if (ImageTextAdapterCategories.index) product.summ_d.add(product.kol,ImageTextAdapterCategories.price1_d.get(pozitionMore));
						else product.summ_d.add(product.kol,ImageTextAdapterCategories.price2_d.get(pozitionMore));
						Log.e("PIZZA MoreFrag","pizza summ=" +product.summ_d.get(product.kol));
					}
					else
					{
						product.tupe_d.add(product.kol,false);
						product.size_d.add(product.kol,ImageTextAdapterCategories.index);
						product.summ_d.add(product.kol,ImageTextAdapterCategories.price1_d.get(pozitionMore));
						Log.e("PIZZA MoreFrag","ne pizza summ=" +product.summ_d.get(product.kol));
					}
					
					// Moves the insertion point for the next basket row; it must stay after every
					// add above.
					product.kol++;
					
					addToDB=new AlertDialog.Builder(getActivity()).create();
					
					addToDB.setTitle("Сообщение");
					addToDB.setMessage("Блюдо добавлено в корзину");
					addToDB.setButton("Продолжить", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					
					addToDB.show();
					
					// Refreshes the basket total indicator after the new row is added.
					Utils.updateBasketPriceIndicator(true);
					
					// Returns the wheel to its first item and clears top_numb so the next addition
					// starts without a topping set, then reloads the price.
					holderMore.wheel.setCurrentItem(0,true);
					top_numb=0;
					loadMore();
					}
					
					else
					{
						addToDB=new AlertDialog.Builder(getActivity()).create();
						addToDB.setTitle("Сообщение");
						addToDB.setMessage("Извините, в данный момент это блюдо отсутствует!");
						addToDB.setButton("Продолжить", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						});
						
						addToDB.show();
					}
					
				}
			});
			
			
			holderMore. buttonPrevMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Previous wraps around: with 5 dishes, position 0 becomes 4.
					if (pozitionMore>0) pozitionMore=pozitionMore-1;
					else pozitionMore=ImageTextAdapterCategories.name_d.size()-1;
					Log.e("PIZZA MoreFrag","pozitionMore="+String.valueOf(pozitionMore)+" name_d.size()="+String.valueOf(ImageTextAdapterCategories.name_d.size()));
					
					holderMore.wheel.setCurrentItem(0,true);
					top_numb=0;
					loadMore();
				}
			});
			
			
			
			holderMore.buttonNextMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Next wraps around: with 5 dishes, position 4 becomes 5, which exceeds 4, so
					// it becomes 0.
					pozitionMore=pozitionMore+1;
					if (pozitionMore>(ImageTextAdapterCategories.name_d.size()-1)) pozitionMore=0;
					holderMore.wheel.setCurrentItem(0,true);
					top_numb=0;
					Log.e("PIZZA MoreFrag","pozitionMore="+String.valueOf(pozitionMore)+" name_d.size()="+String.valueOf(ImageTextAdapterCategories.name_d.size()));
					loadMore();
				}
			});
			
			
			holderMore.backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Clears the topping link before leaving, then hands the back action to the
					// activity.
					top_numb=0;
					getActivity().onBackPressed();
			        Log.e("PIZZA MoreFrag", "OnPressBack");
					
				}
			});
			
			
			
			holderMore. buttonKollMore.setTypeface(AB);
			holderMore. buttonTopping.setTypeface(AB);
			
			
			// Toppings exist only for category 1; for other categories the button is blanked and
			// gets no listener.
			if (idCatMore!=1)
			{
				holderMore.buttonTopping.setBackgroundResource(0);
				holderMore.buttonTopping.setText("");
			}
			else
			{
			
			holderMore.buttonTopping.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer pr_b=0;
					AlertDialog addToDB;
					
					// Same availability test as the add button: a zero price for the selected size
					// blocks opening toppings.
					if (ImageTextAdapterCategories.index) pr_b=Integer.valueOf(ImageTextAdapterCategories.price1_d.get(pozitionMore));
							else pr_b=Integer.valueOf(ImageTextAdapterCategories.price2_d.get(pozitionMore));
					if (pr_b!=0)
					{
					// A positive top_numb means a topping set already exists, so AdapterTopping is
					// flagged to reopen it from this screen, with kol_top set to the number of its
					// entries.
					if (top_numb>0)
					{
						Log.e("PIZZA MoreFrag", "Starij top");
						AdapterTopping.iz_korz_starij=false;
						AdapterTopping.iz_more_starij=true;
						AdapterTopping.vivodMess=true;
						AdapterTopping.loadTop=true;
						AdapterTopping.provTop=true;
						AdapterTopping.kol_top=0;
						
						// Counts entries among the first product_toppings.kol whose id equals
						// top_numb; ids [3,5,3] with top_numb 3 give kol_top 2.
						for (int j=0;j < product_toppings.kol;j++)
		            	{
		            		if (product_toppings.id.get(j)==top_numb){
		            			AdapterTopping.kol_top=AdapterTopping.kol_top+1;
		            			
		            		}
		            		
		            	}
						
						BaseFragment fCat = new ToppingFragment();
						mActivity.pushFragments(getTabId(), fCat, false, true);
						
					}
					else 
					{
						// No set yet: a new id is taken by incrementing product_toppings.num, and
						// sbros flags AdapterTopping to start from an empty selection.
						product_toppings.num++;
						top_numb=product_toppings.num;
						Log.e("PIZZA MoreFrag", "Novij top");
						AdapterTopping.kol_top=0;
						AdapterTopping.sbros=true;
						AdapterTopping.iz_korz_starij=false;
						AdapterTopping.iz_more_starij=false;
						AdapterTopping.vivodMess=true;
						AdapterTopping.loadTop=true;
						BaseFragment fCat = new ToppingFragment();
						mActivity.pushFragments(getTabId(), fCat, false, true);
					}
					}
					else
					{
						addToDB=new AlertDialog.Builder(getActivity()).create();
						addToDB.setTitle("Сообщение");
						addToDB.setMessage("Извините, в данный момент это блюдо отсутствует и к нему невозможно выбрать топпинги!");
						addToDB.setButton("Продолжить", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						});
						
						addToDB.show();
						
					}
				}
			});
			}
			
			
			// The wheel shows the values 1 to KOL_CAT_MAX, so item index = quantity - 1, which is
			// why the static countItem is restored as countItem-1.
			holderMore.wheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, Constants.KOL_CAT_MAX));
			holderMore.wheel.setCurrentItem(countItem-1);
			
			holderMore.wheel.addChangingListener(changedListener);
			holderMore.wheel.addScrollingListener(scrolledListener);
			// Asks the parent not to intercept touches so that wheel drags are not taken by a
			// scrolling container; returning false lets the wheel still handle the event.
			holderMore.wheel.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					view.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			holderMore.wheel.setCyclic(true);
			holderMore.wheel.setInterpolator(new AnticipateOvershootInterpolator());
	       
	    }

	 /**
	  * The price is recomputed once, when scrolling finishes, rather than on every step of the
	  * wheel.
	  */
	 OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	        public void onScrollingStarted(WheelView wheel) {
	            wheelScrolled = true;
	           
	        }
	        public void onScrollingFinished(WheelView wheel) {
	            wheelScrolled = false;
	            
	            loadPrise();
	           
	        }
	    };

	    // Прослушиваем событие когда колесо меняет позицию
	    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
	        // Keeps countItem in step with the wheel (newValue 0 gives quantity 1) whether or not
	        // a scroll is in progress.
	        public void onChanged(WheelView wheel, int oldValue, int newValue) {
	            if (!wheelScrolled) {
	            	countItem=newValue+1;
	                Log.d("PIZZA MorFrag", "count= "+countItem);
	            } else {
	            	countItem=newValue+1;
	            	Log.d("909", "count= "+countItem);
	            }
	        }
	    };

	    /**
	     * Recomputes weight and total for the current dish; for category 1, total = (size price +
	     * topping sum) × countItem, e.g. (400 + 2×50) × 2 = 1000. Unlike loadMore, it does not
	     * check for a zero price.
	     */
	    void loadPrise()
	    {
	    	Integer summ_top=0;
			if (idCatMore==1)
    		{
			// The topping sum adds kolichestvo_t × price1 over every product_toppings entry whose
			// id equals top_numb.
			for (int i=0; i<product_toppings.id.size();i++)
			{
				
				if (top_numb==product_toppings.id.get(i))
				{
					summ_top=summ_top+product_toppings.kolichestvo_t.get(i)*Integer.valueOf(product_toppings.price1.get(i));
				}
			}
    		
    		if (ImageTextAdapterCategories.index)
    		{
    			
    			holderMore.textWeigthMore.setText(ImageTextAdapterCategories.weight1_d.get(pozitionMore));
    			holderMore. textViewPriseMore.setText(String.valueOf((Integer.valueOf(ImageTextAdapterCategories.price1_d.get(pozitionMore))+summ_top)*countItem));
    		}
    		else 
    		{
    			holderMore.textWeigthMore.setText(ImageTextAdapterCategories.weight2_d.get(pozitionMore));
    			holderMore. textViewPriseMore.setText(String.valueOf((Integer.valueOf(ImageTextAdapterCategories.price2_d.get(pozitionMore))+summ_top)*countItem));
    		}
    		}
    		
    		else 
    		{
    			// Other categories ignore toppings and size: weight1 and price1 × countItem.
    			holderMore.textWeigthMore.setText(ImageTextAdapterCategories.weight1_d.get(pozitionMore));
    			holderMore. textViewPriseMore.setText(String.valueOf(Integer.valueOf(ImageTextAdapterCategories.price1_d.get(pozitionMore))*countItem));
    		}
	    	
	    }
	    
	    
	    /**
	     * Full refresh for pozitionMore: label image, large photo, name, ingredients and fonts,
	     * then weight and price by the same formula as loadPrise, except that a zero price for the
	     * selected size shows "0".
	     */
	    void loadMore()
	    {
	    	
	    	
	    	// info_label_d holds, as a string, an index into the R_id_image.Label_im array of
	    	// drawable ids.
	    	holderMore.imageViewInfo_label.setImageResource(R_id_image.Label_im[Integer.valueOf(ImageTextAdapterCategories.info_label_d.get(pozitionMore))]);
	    	// The large photo is loaded through AQuery from Constants.URL_WEB followed by the
	    	// stored path.
	    	aq.id(holderMore.imageElementMore).image(Constants.URL_WEB+ImageTextAdapterCategories.l_photo_d.get(pozitionMore));	
	    	
	    	//Загружаем наши шрифты 
	    	Typeface GB=Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
	    	Typeface GR=Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Regular);
	    	Typeface AB=Typeface.createFromAsset(getActivity().getAssets(), Fonts.Arial_Bold);
	    	
			holderMore.textNameMore.setText(ImageTextAdapterCategories.name_d.get(pozitionMore));
			holderMore. textNameMore.setTypeface(GB);
			
			holderMore.ingredientsMore.setText(ImageTextAdapterCategories.ingredients_d.get(pozitionMore));
			holderMore. ingredientsMore.setTypeface(GR);
			
			holderMore. textWeigthMore.setTypeface(GR);
			holderMore.  textWeigthMoreVes.setTypeface(GB);
			holderMore.textViewPriseMore.setTypeface(AB);
			holderMore.textViewPriseMoreCena.setTypeface(GB);
			
			
			
			// A zero price for the selected size leaves the weight text untouched and shows the
			// price as "0".
			Integer pr_b=0;
			if (ImageTextAdapterCategories.index) pr_b=Integer.valueOf(ImageTextAdapterCategories.price1_d.get(pozitionMore));
			else pr_b=Integer.valueOf(ImageTextAdapterCategories.price2_d.get(pozitionMore));
			
			if (pr_b!=0)
			{	
				
				if (idCatMore==1)
				{
					
					
					
					int summ_top=0;
					for (int i=0; i<product_toppings.id.size();i++)
					{
						
						if (top_numb==product_toppings.id.get(i))
						{
							summ_top=summ_top+product_toppings.kolichestvo_t.get(i)*Integer.valueOf(product_toppings.price1.get(i));
						}
						
					}
		        	
		        	
					if (ImageTextAdapterCategories.index){ 
						holderMore.textWeigthMore.setText(ImageTextAdapterCategories.weight1_d.get(pozitionMore));
						holderMore. textViewPriseMore.setText(String.valueOf((Integer.valueOf(ImageTextAdapterCategories.price1_d.get(pozitionMore))+summ_top)*countItem));
						}
						else { 
						holderMore.textWeigthMore.setText(ImageTextAdapterCategories.weight2_d.get(pozitionMore));
						holderMore. textViewPriseMore.setText(String.valueOf((Integer.valueOf(ImageTextAdapterCategories.price2_d.get(pozitionMore))+summ_top)*countItem));
						}
				}
				
				else
				{
					holderMore.textWeigthMore.setText(ImageTextAdapterCategories.weight1_d.get(pozitionMore));
					holderMore. textViewPriseMore.setText(String.valueOf(Integer.valueOf(ImageTextAdapterCategories.price1_d.get(pozitionMore))*countItem));
				}
			}
			
			else 
			{
				holderMore.textViewPriseMore.setText("0");
			} 	
			
		}

		 @Override
		 public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			  View v; 
			  DisplayMetrics metrics = new DisplayMetrics();
		 	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 	   Log.e("PIZZA MF", "resolution: " + metrics.widthPixels + " x " + metrics.heightPixels);
		 	  // The normal layout is inflated first and is replaced by the compact one when the
		 	  // height is under 350 pixels, matching the id choice in onActivityCreated.
		 	  v = inflater.inflate(R.layout.more_fragment, null);
		 	  if (metrics.heightPixels<350){
				   v = inflater.inflate(R.layout.more_fragment240, null);
			   }
			   return v;
		 }
	 
	 
	 /**
	  * Clears top_numb so that a topping set is not carried over after leaving, then returns
	  * whatever BaseFragment decides.
	  */
	 @Override
		public boolean onBackPressed() { //event back
		 top_numb=0;
			return super.onBackPressed();
		}

}
