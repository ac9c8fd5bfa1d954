/*
 * Shows and edits one basket item, chosen by the static index pozitionMore into the parallel
 * product *_d lists, with lists such as product.name_d and product.price1_d holding one entry per
 * basket item at the same index. onCreateView and onActivityCreated both test screen height
 * against 350 pixels, so the view ids looked up always match the inflated layout.
 * onActivityCreated fills the holder, reads the stored quantity into countItem, then loadMore and
 * loadPrise render the item. Prev/next buttons move pozitionMore, and GoneVizNextMore resyncs the
 * arrows, size buttons and quantity wheel. The size buttons, the wheel and the topping button
 * write back into the shared product lists, and the delete button removes the item's entry from
 * every list.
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
import ru.calrafen.holders.HolderKorzinaMore;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;
import ru.calrafen.util.R_id_image;
import ru.calrafen.util.Utils;

public class KorzinaMoreFragment extends BaseFragment {
	
	/**
	 * Static, so shared by every instance and set by callers before the fragment is shown.
	 * pozitionMore must stay in 0..product.kol-1. countItem is the quantity used to multiply
	 * prices. top_numb is the topping group id last handed to ToppingFragment.
	 */
	public static int pozitionMore=0,  countItem =1, top_numb = 0;
	/**
	 * True between the wheel's scroll start and finish callbacks; changedListener computes the
	 * same quantity either way.
	 */
	private boolean wheelScrolled = false;
	public static String strCategories="Категория";
	
	/**
	 * Filled once in onActivityCreated; loadMore, loadPrise and GoneVizNextMore read every view
	 * from it, so they must not run earlier.
	 */
	HolderKorzinaMore holderMore = new HolderKorzinaMore();
	
	/**
	 * Built in onActivityCreated, once the fragment is attached and has its view.
	 */
	AQuery aQuery;
	/**
	 * AQuery bound to this fragment's view; loadMore loads the item photo through it.
	 */
	AQuery aq;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		aQuery = new AQuery(getActivity());
		aq = aQuery.recycle(getView());
		Log.e("getTabId()", String.valueOf(getTabId()));
		// The 350-pixel height cut must match the one in onCreateView, or the findViewById calls
		// below return null for ids missing from the inflated layout.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    Log.e("PIZZA MF", "resolution: "+displaymetrics.widthPixels+" x "+displaymetrics.heightPixels);
	    
	    Typeface GB = Typeface.createFromAsset(getActivity().getAssets(),Fonts.Garamond_Bold);
	    Typeface GR = Typeface.createFromAsset(getActivity().getAssets(),Fonts.Garamond_Regular);
	    Typeface AB = Typeface.createFromAsset(getActivity().getAssets(),Fonts.Arial_Bold);
	    	    
	    // small screens use the _240 layout
	    if(displaymetrics.heightPixels<350){
	    holderMore.imageElementMoreKorz = (ImageView)getView().findViewById(R.id.imageElementMoreKorz_240);
		
	    holderMore.textNameMoreKorz = (TextView)getView().findViewById(R.id.textNameMoreKorz_240);
	    holderMore.ingredientsMoreKorz = (TextView)getView().findViewById(R.id.ingredientsMoreKorz_240);
		holderMore.textWeigthMoreKorz = (TextView) getView().findViewById(R.id.textWeigthMoreKorz_240);
		holderMore.textWeigthMoreVesKorz = (TextView) getView().findViewById(R.id.textWeigthMoreVesKorz_240);
		holderMore.textViewPriseMoreKorz = (TextView)getView().findViewById(R.id.textViewPriseMoreKorz_240);
		holderMore.textViewPriseMoreCenaKorz = (TextView)getView().findViewById(R.id.textViewPriseMoreCenaKorz_240);
		holderMore.tvDeliveryTitleMoreKorz = (TextView)getView().findViewById(R.id.tvDeliveryTitleMoreKorz_240);
		
		// Lookups through getActivity() search the whole activity window and return the first view
		// with that id, not only one inside this fragment.
		holderMore.button30Korz = (Button)getActivity().findViewById(R.id.button30MoreKorz_240);
		holderMore.button40Korz = (Button)getActivity().findViewById(R.id.button40MoreKorz_240);
        holderMore.buttonVkorzinuMoreKorz = (Button) getView().findViewById(R.id.buttonVkorzinuMoreKorz_240);
		holderMore.backButtonKorz=(Button) getView().findViewById(R.id.backButtonMoreFragKorz_240);
		holderMore.buttonKollMoreKorz=(Button)getActivity().findViewById(R.id.buttonKollMoreKorz_240);
		holderMore.buttonToppingKorz=(Button)getActivity().findViewById(R.id.buttonToppingKorz_240);
		holderMore.wheelKorz=(WheelView)getActivity().findViewById(R.id.ivCountListKorz_240);
		holderMore.imageViewInfo_labelKorz=(ImageView)getActivity().findViewById(R.id.info_label_moreKorz_240);
		holderMore.buttonNextMoreKorz=(Button)getActivity().findViewById(R.id.buttonNextMoreKorz_240);
		holderMore.buttonPrevMoreKorz=(Button)getActivity().findViewById(R.id.buttonPrevMoreKorz_240);
		holderMore.Text30MoreKorz=(TextView)getActivity().findViewById(R.id.Text30MoreKorz_240);
		holderMore.Text40MoreKorz=(TextView)getActivity().findViewById(R.id.Text40MoreKorz_240);   	
	    }else{
	    		holderMore.imageElementMoreKorz = (ImageView)getView().findViewById(R.id.imageElementMoreKorz);		
	    	    holderMore.textNameMoreKorz = (TextView)getView().findViewById(R.id.textNameMoreKorz);
	    	    holderMore.ingredientsMoreKorz = (TextView)getView().findViewById(R.id.ingredientsMoreKorz);
	    		holderMore.textWeigthMoreKorz = (TextView) getView().findViewById(R.id.textWeigthMoreKorz);
	    		holderMore.textWeigthMoreVesKorz = (TextView) getView().findViewById(R.id.textWeigthMoreVesKorz);
	    		holderMore.textViewPriseMoreKorz = (TextView)getView().findViewById(R.id.textViewPriseMoreKorz);
	    		holderMore.textViewPriseMoreCenaKorz = (TextView)getView().findViewById(R.id.textViewPriseMoreCenaKorz);
	    		holderMore.tvDeliveryTitleMoreKorz = (TextView)getView().findViewById(R.id.tvDeliveryTitleMoreKorz);		
	    		holderMore.button30Korz = (Button)getActivity().findViewById(R.id.button30MoreKorz);
	    		holderMore.button40Korz = (Button)getActivity().findViewById(R.id.button40MoreKorz);
	            holderMore.buttonVkorzinuMoreKorz = (Button) getView().findViewById(R.id.buttonVkorzinuMoreKorz);
	    		holderMore.backButtonKorz=(Button) getView().findViewById(R.id.backButtonMoreFragKorz);
	    		holderMore.buttonKollMoreKorz=(Button)getActivity().findViewById(R.id.buttonKollMoreKorz);
	    		holderMore.buttonToppingKorz=(Button)getActivity().findViewById(R.id.buttonToppingKorz);
	    		holderMore.wheelKorz=(WheelView)getActivity().findViewById(R.id.ivCountListKorz);
	    		holderMore.imageViewInfo_labelKorz=(ImageView)getActivity().findViewById(R.id.info_label_moreKorz);
	    		holderMore.buttonNextMoreKorz=(Button)getActivity().findViewById(R.id.buttonNextMoreKorz);
	    		holderMore.buttonPrevMoreKorz= (Button)getActivity().findViewById(R.id.buttonPrevMoreKorz);
	    		holderMore.Text30MoreKorz=(TextView)getActivity().findViewById(R.id.Text30MoreKorz);
	    		holderMore.Text40MoreKorz= (TextView)getActivity().findViewById(R.id.Text40MoreKorz);    		
	    }
			
	    holderMore.Text30MoreKorz.setTypeface(GR);
		holderMore.Text40MoreKorz.setTypeface(GR);
		holderMore.tvDeliveryTitleMoreKorz.setTypeface(GB);
				
		// Must run before loadMore and loadPrise, which multiply prices by countItem;
		// Integer.valueOf throws NumberFormatException on a non-numeric stored quantity.
		countItem=Integer.valueOf(product.kolichestvo_d.get(pozitionMore));
		
		loadMore();
		loadPrise();
					
		holderMore.buttonPrevMoreKorz.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// GoneVizNextMore hides this arrow at index 0, so the check keeps pozitionMore
				// from going below zero. GoneVizNextMore runs before loadMore/loadPrise because it
				// reloads countItem for the new item.
				if(holderMore.buttonPrevMoreKorz.getVisibility()==View.VISIBLE){
					pozitionMore--;
					GoneVizNextMore();
					loadMore();
					loadPrise();
					if(product.tupe_d.get(pozitionMore)==false) holderMore.buttonToppingKorz.setVisibility(View.GONE);
					else holderMore.buttonToppingKorz.setVisibility(View.VISIBLE);
				}			
			}
		});
		
		holderMore.buttonNextMoreKorz.setOnClickListener(new View.OnClickListener() {
					
			public void onClick(View v) {
				// The arrow is hidden at index product.kol-1, so this check keeps pozitionMore
				// inside the lists.
				if(holderMore.buttonNextMoreKorz.getVisibility()==View.VISIBLE){
					pozitionMore++;
					GoneVizNextMore();
					loadMore();
					loadPrise();
					if(product.tupe_d.get(pozitionMore)==false) holderMore.buttonToppingKorz.setVisibility(View.GONE);
					else holderMore.buttonToppingKorz.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// First sync of the arrows, size buttons, topping button and wheel for the starting item.
		GoneVizNextMore();
	
		holderMore.imageElementMoreKorz.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		// FullImageActivity reads the static url_im, so it is set before the activity
	    		// starts.
	    		FullImageActivity.url_im=product.l_photo_d.get(pozitionMore);
				Intent intent1 = new Intent(mActivity, FullImageActivity.class);
				mActivity.startActivity(intent1);				
	    	}
	       });
	    
	    // tupe_d true marks an item with two sizes; size_d true selects the first size (price1,
	    // weight1) and false the second (price2, weight2).
	    if (product.tupe_d.get(pozitionMore)==true) {
			if (product.size_d.get(pozitionMore)==true){
				holderMore.button30Korz.setBackgroundResource(R.drawable.diametr_selected);
				holderMore.button40Korz.setBackgroundResource(R.drawable.diametr);				
			}else{
				holderMore.button30Korz.setBackgroundResource(R.drawable.diametr);
				holderMore.button40Korz.setBackgroundResource(R.drawable.diametr_selected);						
			}
			holderMore.Text30MoreKorz.setText("30 см    ");
			holderMore.Text40MoreKorz.setText("40 см");
		}else{
			// Resource id 0 clears the background, so single-size items show no size buttons.
			holderMore.button30Korz.setBackgroundResource(0);
			holderMore.button40Korz.setBackgroundResource(0);	
			holderMore.Text30MoreKorz.setText("");
			holderMore.Text40MoreKorz.setText("");
		}
			
		holderMore.button30Korz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// pr_b stays 0 when ImageTextAdapterCategories.index is false or the first-size
				// price is "0"; either case shows the unavailable dialog and leaves the item
				// unchanged.
				int pr_b = 0;
				
				if (!ImageTextAdapterCategories.index) {pr_b=0;}else{
					
					pr_b=Integer.valueOf(product.price1_d.get(pozitionMore));
					
					}
				if (pr_b!=0){
					product.size_d.set(pozitionMore, true);
					holderMore.button30Korz.setBackgroundResource(R.drawable.diametr_selected);
					holderMore.button40Korz.setBackgroundResource(R.drawable.diametr);
					// summ_d gets the bare size price string, without toppings or quantity.
					product.summ_d.set(pozitionMore,product.price1_d.get(pozitionMore));
					
					loadMore();
					loadPrise();
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(KorzinaMoreFragment.this.getActivity()).create();
					alertDialog.setTitle("Сообщение");
					alertDialog.setMessage("Извините, в данный момент это блюдо отсутствует!");
					// The empty listener still closes the dialog, since AlertDialog buttons
					// dismiss it after the click.
					alertDialog.setButton("Продолжить", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				          	
				       }});
				    alertDialog.show();
				}
				
						
			}
		});
	    
		// Mirror of the first-size handler, using price2 and setting size_d to false.
		holderMore.button40Korz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				int pr_b = 0;
				
				if (!ImageTextAdapterCategories.index) {pr_b=0;}else{
					
					pr_b=Integer.valueOf(product.price2_d.get(pozitionMore));
					
					}
				if (pr_b!=0){
					Log.e("PIZZA ImTeAdapter", "Buton1=false");
					product.size_d.set(pozitionMore, false);
					holderMore.button30Korz.setBackgroundResource(R.drawable.diametr);
					holderMore.button40Korz.setBackgroundResource(R.drawable.diametr_selected);
					product.summ_d.set(pozitionMore,product.price2_d.get(pozitionMore));
					
					loadMore();
					loadPrise();
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(KorzinaMoreFragment.this.getActivity()).create();
					alertDialog.setTitle("Сообщение");
					alertDialog.setMessage("Извините, в данный момент это блюдо отсутствует!");
					alertDialog.setButton("Продолжить", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				          	
				       }});
				    alertDialog.show();
				}
						
			}
		});
	        
		holderMore.buttonVkorzinuMoreKorz.setTypeface(GB);
		holderMore.buttonVkorzinuMoreKorz.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// All 17 lists are trimmed at the same index so entries of later items stay
				// aligned; pozitionMore is an int, so remove(int index) is chosen, not
				// remove(Object).
				product.name_d.remove(pozitionMore);
				product.category_id_d.remove(pozitionMore);
				product.size1_d.remove(pozitionMore);
				product.size2_d.remove(pozitionMore);
				product.weight1_d.remove(pozitionMore);
				product.weight2_d.remove(pozitionMore);
				product.price1_d.remove(pozitionMore);
				product.price2_d.remove(pozitionMore);
				product.l_photo_d.remove(pozitionMore);
				product.s_photo_d.remove(pozitionMore);
				product.info_label_d.remove(pozitionMore);
				product.ingredients_d.remove(pozitionMore);
				product.kolichestvo_d.remove(pozitionMore);
				product.summ_d.remove(pozitionMore);
				product.tupe_d.remove(pozitionMore);
				product.size_d.remove(pozitionMore);
				product.topping_d.remove(pozitionMore);
				// kol is the item count that GoneVizNextMore compares against; it is kept from
				// going negative.
				if(product.kol>0){product.kol--;}
				Utils.updateBasketPriceIndicator(true);
				// pozitionMore is left unchanged after leaving; callers must set it before showing
				// the fragment again.
				getActivity().onBackPressed();
			}
		});
		
		holderMore.backButtonKorz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
	    	{
	   			getActivity().onBackPressed();
	   			Log.e("PIZZA MoreFrag", "OnPressBack");
	    	}
	    });
		
		holderMore.buttonKollMoreKorz.setTypeface(AB);
		holderMore.buttonToppingKorz.setTypeface(AB);
		
		if (product.tupe_d.get(pozitionMore)==false) holderMore.buttonToppingKorz.setVisibility(View.GONE);
		else holderMore.buttonToppingKorz.setVisibility(View.VISIBLE);
		
		
		// Single-size items get a blank topping button; for two-size items GoneVizNextMore has
		// already set its drawable and text.
		if (product.tupe_d.get(pozitionMore)==false) {
			holderMore.buttonToppingKorz.setBackgroundResource(0);
			holderMore.buttonToppingKorz.setText("");
		}
			holderMore.buttonToppingKorz.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {
					
					// A value above 0 is an existing topping group id: the matching entries in
					// product_toppings.id are counted into kol_top, and ToppingFragment opens with
					// iz_korz_starij true.
					if (product.topping_d.get(pozitionMore)>0){
						AdapterTopping.sbros=true;
						AdapterTopping.iz_korz_starij=true;
						AdapterTopping.iz_more_starij=false;
						AdapterTopping.vivodMess=true;
						AdapterTopping.loadTop=true;
						AdapterTopping.provTop=true;
						
						
						top_numb=product.topping_d.get(pozitionMore);
						AdapterTopping.kol_top=0;
						// The loop is bounded by product_toppings.kol, while loadPrise walks
						// product_toppings.id.size().
						for (int j=0; j<product_toppings.kol; j++){
						if (product_toppings.id.get(j)==top_numb){
							AdapterTopping.kol_top++;
							}
						}
                        Log.e("Topping",String.valueOf(AdapterTopping.kol_top ));
                        Log.e("PIZZA KorTop", "iz_korz_starij=false Top_num="+String.valueOf(top_numb)+" product.topping_d.get="+String.valueOf(product.topping_d.get(pozitionMore)));
                        BaseFragment fCat = new ToppingFragment();  							
						mActivity.pushFragments(getTabId(),fCat, false,true);
					}else{
						// No group yet: a new id is taken by incrementing product_toppings.num and
						// stored on the item, e.g. num 4 gives the item group 5, with kol_top 0.
						product_toppings.num++;
						product.topping_d.set(pozitionMore, product_toppings.num);
						top_numb=product_toppings.num;
						AdapterTopping.kol_top=0;
						AdapterTopping.sbros=true;
						
						AdapterTopping.iz_korz_starij=false;
						AdapterTopping.iz_more_starij=false;
												
						AdapterTopping.vivodMess=true;
						AdapterTopping.loadTop=true;
						Log.e("PIZZA KorTop", "iz_korz_starij=false Top_num="+String.valueOf(top_numb)+" product.topping_d.get="+String.valueOf(product.topping_d.get(pozitionMore)));
						BaseFragment fCat = new ToppingFragment();  							
						mActivity.pushFragments(getTabId(),fCat, false,true);
					}
					Log.e("getTabId()", String.valueOf(getTabId()));
				}
			});
		
	    // Wheel index i shows quantity i+1, so a stored quantity of 3 is set as index 2.
	    holderMore.wheelKorz.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, Constants.KOL_CAT_MAX));
	    holderMore.wheelKorz.setCurrentItem(Integer.valueOf(product.kolichestvo_d.get(pozitionMore))-1);
	    holderMore.wheelKorz.addChangingListener(changedListener);
	    holderMore.wheelKorz.addScrollingListener(scrolledListener);
        holderMore.wheelKorz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                    // Stops parent containers from taking over the drag; returning false still
                    // lets the wheel handle the event itself.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
            }
        });
	    // Cyclic, so scrolling past Constants.KOL_CAT_MAX wraps back to 1.
	    holderMore.wheelKorz.setCyclic(true);
	    holderMore.wheelKorz.setInterpolator(new AnticipateOvershootInterpolator()); 
	 }
	
	 /**
	  * The shown price is refreshed only when scrolling ends, not on each step.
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
	    
		/**
		 * Turns the wheel index into a quantity (index 4 gives 5) and stores it as a string in
		 * kolichestvo_d, so the basket keeps the new count.
		 */
		private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						if (!wheelScrolled) {
							countItem=(newValue+1);
							Log.d("PIZZA MorFrag", "count= "+countItem);
						}else {
							countItem=(newValue+1);
							Log.d("909", "count= "+countItem);
						}
					product.kolichestvo_d.set(pozitionMore, String.valueOf(countItem));			
					}
			};
	    	
	   /**
	    * Hides Next at the last index and Prev at index 0; with a single item both stay hidden.
	    * For two-size items it also restores the topping button drawable and text.
	    */
	   void GoneVizNextMore(){
		   if (pozitionMore==(product.kol-1)){
			   holderMore.buttonNextMoreKorz.setVisibility(View.GONE);
		   }else{holderMore.buttonNextMoreKorz.setVisibility(View.VISIBLE);}
		   
		   if (pozitionMore==0){
			   holderMore.buttonPrevMoreKorz.setVisibility(View.GONE);
		   }else{holderMore.buttonPrevMoreKorz.setVisibility(View.VISIBLE);}
		   
	    if (product.tupe_d.get(pozitionMore)==true) {
			if (product.size_d.get(pozitionMore)==true){
				holderMore.button30Korz.setBackgroundResource(R.drawable.diametr_selected);
				holderMore.button40Korz.setBackgroundResource(R.drawable.diametr);				
			}else{
				holderMore.button30Korz.setBackgroundResource(R.drawable.diametr);
				holderMore.button40Korz.setBackgroundResource(R.drawable.diametr_selected);						
			}
			holderMore.Text30MoreKorz.setText("30 см    ");
			holderMore.Text40MoreKorz.setText("40 см");
			holderMore.buttonToppingKorz.setBackgroundResource(R.drawable.red_button_topp);
			holderMore.buttonToppingKorz.setText(R.string.title_topping);
		}else{
			holderMore.button30Korz.setBackgroundResource(0);
			holderMore.button40Korz.setBackgroundResource(0);	
			holderMore.Text30MoreKorz.setText("");
			holderMore.Text40MoreKorz.setText("");
		}
		   
		   // countItem holds the quantity, and the wheel shows it at index quantity - 1.
		   countItem=Integer.valueOf(product.kolichestvo_d.get(pozitionMore));
		   // The wheel scrolls to the item's quantity with animation.
		   holderMore.wheelKorz.setCurrentItem(countItem-1, true);
	   }
	   
	   /**
	    * The topping sum adds price1 times kolichestvo_t for each topping whose id equals the
	    * item's group id. Example: toppings at 50×1 and 30×2 give 110; a second-size price of 600
	    * with countItem 2 shows (600+110)×2 = 1420. Single-size items ignore toppings.
	    */
	   void loadPrise(){
			Integer summ_top = 0;
			for (int i=0; i<product_toppings.id.size();i ++) {
				// equals compares the boxed Integer values; == would compare references.
				if (product.topping_d.get(pozitionMore).equals(product_toppings.id.get(i))){
					summ_top=summ_top+Integer.valueOf(product_toppings.price1.get(i))*product_toppings.kolichestvo_t.get(i);
				}
			}
			// A zero quantity is treated as 1, so the price never shows 0 for that reason.
			if(countItem==0) countItem=1;
				if (product.tupe_d.get(pozitionMore)==true){
					if (product.size_d.get(pozitionMore)==true){
						holderMore.textWeigthMoreKorz.setText(product.weight1_d.get(pozitionMore));
						holderMore.textViewPriseMoreKorz.setText(String.valueOf((Integer.valueOf(product.price1_d.get(pozitionMore))+summ_top)*countItem));
					}else{
						holderMore.textWeigthMoreKorz.setText(product.weight2_d.get(pozitionMore));
						holderMore.textViewPriseMoreKorz.setText(String.valueOf((Integer.valueOf(product.price2_d.get(pozitionMore))+summ_top)*countItem));
					}
				}else{
							holderMore.textWeigthMoreKorz.setText(product.weight1_d.get(pozitionMore));
							holderMore.textViewPriseMoreKorz.setText(String.valueOf((Integer.valueOf(product.price1_d.get(pozitionMore)))*countItem));
				}		
			Utils.updateBasketPriceIndicator(true);
		}
	   
	   
 /**
  * Renders the fixed parts of the item (label image, photo, name, ingredients, fonts), then
  * computes the price the same way as loadPrise, but without the zero-quantity guard.
  */
 void loadMore(){
	    // info_label_d holds an index into R_id_image.Label_im; a value outside the array throws.
	    holderMore.imageViewInfo_labelKorz.setImageResource(R_id_image.Label_im[Integer.valueOf(product.info_label_d.get(pozitionMore))]);
	    // The photo URL is Constants.URL_WEB followed by the item's stored photo path.
	    aq.id(holderMore.imageElementMoreKorz).image(Constants.URL_WEB+product.l_photo_d.get(pozitionMore));
	    Typeface GB = Typeface.createFromAsset(getActivity().getAssets(),Fonts.Garamond_Bold);
	    Typeface GR = Typeface.createFromAsset(getActivity().getAssets(),Fonts.Garamond_Regular);
	    Typeface AB = Typeface.createFromAsset(getActivity().getAssets(),Fonts.Arial_Bold);
	
	    holderMore.textNameMoreKorz.setText(product.name_d.get(pozitionMore));	
	    holderMore.textNameMoreKorz.setTypeface(GB);
	    holderMore.ingredientsMoreKorz.setText(product.ingredients_d.get(pozitionMore));
	    holderMore.ingredientsMoreKorz.setTypeface(GR);
		holderMore.textWeigthMoreKorz.setTypeface(GR);
		holderMore.textWeigthMoreVesKorz.setTypeface(GB);
		holderMore.textViewPriseMoreKorz.setTypeface(AB);
		holderMore.textViewPriseMoreCenaKorz.setTypeface(GB);
			
	// Same topping sum as in loadPrise.
	Integer summ_top = 0;
		for (int i=0; i<product_toppings.id.size();i ++) {
			if (product.topping_d.get(pozitionMore).equals(product_toppings.id.get(i))){
				summ_top=summ_top+Integer.valueOf(product_toppings.price1.get(i))*product_toppings.kolichestvo_t.get(i);
			}
		}
	
		if (product.tupe_d.get(pozitionMore)==true){
			if (product.size_d.get(pozitionMore)==true){
					holderMore.textWeigthMoreKorz.setText(product.weight1_d.get(pozitionMore));
					holderMore.textViewPriseMoreKorz.setText(String.valueOf((Integer.valueOf(product.price1_d.get(pozitionMore))+summ_top)*countItem));
			}else{
					holderMore.textWeigthMoreKorz.setText(product.weight2_d.get(pozitionMore));
					holderMore.textViewPriseMoreKorz.setText(String.valueOf((Integer.valueOf(product.price2_d.get(pozitionMore))+summ_top)*countItem));
			}
		}else{
				holderMore.textWeigthMoreKorz.setText(product.weight1_d.get(pozitionMore));
				holderMore.textViewPriseMoreKorz.setText(String.valueOf((Integer.valueOf(product.price1_d.get(pozitionMore)))*countItem));
		}		
	Utils.updateBasketPriceIndicator(true);
 }
	
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflating with a null parent means the root's layout_ attributes are not applied; on
		// small screens this layout is replaced by the _240 one.
		View v = inflater.inflate(R.layout.korzina_more_fragment, null);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    if(displaymetrics.heightPixels<350){
		v = inflater.inflate(R.layout.korzina_more_fragment_240, null);
		}
		return v;
	}

}
