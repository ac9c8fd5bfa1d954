/*
 * Shows a grid of toppings for one product and, on confirm, copies the chosen toppings into the
 * shared product_toppings lists. onCreateView inflates the layout, and onActivityCreated then
 * finds the views, binds the adapter and buttons, so it needs that view to exist already. State
 * moves through static fields of AdapterTopping, product, product_toppings, MoreFragment and
 * KorzinaMoreFragment rather than through arguments. The iz_more_starij and iz_korz_starij flags
 * pick which caller gets the new topping group number, and every button that leaves the screen
 * goes through the activity's back handling.
 */
package ru.calrafen.tab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import ru.pelveno.calrafen.R;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Fonts;

public class ToppingFragment extends BaseFragment {
	Drawable background = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.topping_fragment, null);
	}
	
	/**
	 * Holds the view references looked up once in onActivityCreated; it is a local object and is
	 * not kept between calls.
	 */
	private class TopHolder {
		TextView TitleTopp;
		Button backButton;
		Button buttonOtmenaT;
		Button buttonOchistitT;
		Button buttonDobavitT;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final TopHolder holder = new TopHolder();
		Log.e("getTabId()", String.valueOf( getTabId() ));

		Typeface GB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
		Typeface AB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Arial_Bold);

		// The grid and title are looked up through the activity, while the buttons are looked up
		// through this fragment's own view.
		final GridView gridview1 = (GridView) getActivity().findViewById(R.id.gridview_topping);
		// A new adapter is built each time, so what the grid shows comes from AdapterTopping's
		// static fields, not from this fragment.
		gridview1.setAdapter(new AdapterTopping(getActivity()));

		holder.TitleTopp = (TextView) getActivity().findViewById(R.id.TitleTopp);
		holder.backButton = (Button) getView().findViewById(R.id.backButtonTopping);//кнопка назад
		holder.buttonOtmenaT = (Button) getView().findViewById(R.id.buttonOtmenaT);//кнопка отмена
		holder.buttonOchistitT = (Button) getView().findViewById(R.id.buttonOchistitT);//кнопка очистить
		holder.buttonDobavitT = (Button) getView().findViewById(R.id.buttonDobavitT);//кнопка добавить

		holder.TitleTopp.setTypeface(GB);
		
		// The notice appears only while AdapterTopping.vivodMess is set; its button has an empty
		// listener, so pressing it just closes the dialog.
		if (AdapterTopping.vivodMess)
		{
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("Сообщение");
			alertDialog.setMessage(getString(R.string.send_topping));

			alertDialog.setButton("Продолжить", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			// Showing Alert Message
			alertDialog.show();
		}

		//---------------------------------кнопка назад---------------------------
		holder.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving by Back zeroes the shared count of chosen toppings first.
				AdapterTopping.kol_top = 0;
				getActivity().onBackPressed();
			}
		});//кнопка Назад клик

		//---------------------------------кнопка отмена----------------------------
		holder.buttonOtmenaT.setTypeface(AB);
		// Cancel starts hidden and is shown only in the edit case checked further down.
		holder.buttonOtmenaT.setVisibility(View.GONE);
		holder.buttonOtmenaT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel, like Add, takes the next group number and gives it to the product being
				// edited, but it adds no toppings under that number.
				if (AdapterTopping.iz_korz_starij)
				{
					product_toppings.num++;
					// pozitionMore must be a valid index into topping_d, or set throws
					// IndexOutOfBoundsException.
					product.topping_d.set(KorzinaMoreFragment.pozitionMore, product_toppings.num);
				}
				if (AdapterTopping.iz_more_starij)
				{
					product_toppings.num++;
					MoreFragment.top_numb = product_toppings.num;
				}
				getActivity().onBackPressed();
			}
		});//кнопка Отмена клик

		//---------------------------------кнопка очистить----------------------------
		holder.buttonOchistitT.setTypeface(AB);
		holder.buttonOchistitT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The counters and flags are reset before the new adapter is built, because the
				// adapter reads them when it is created.
				AdapterTopping.kol_top = 0;
				AdapterTopping.loadTop = true;
				AdapterTopping.provTop = false;
				AdapterTopping.sbros = true;
				gridview1.setAdapter(new AdapterTopping(getActivity()));
			}
		});//кнопка Очистить клик

		//---------------------------------кнопка добавить----------------------------
		holder.buttonDobavitT.setTypeface(GB);
		// Checked once, when the screen is created: if the user is editing a product that already
		// has toppings, Add reads "update" and Cancel is shown.
		if ((AdapterTopping.iz_more_starij || AdapterTopping.iz_korz_starij) && AdapterTopping.kol_top != 0) {
			holder.buttonDobavitT.setText("ОБНОВИТЬ");
			holder.buttonOtmenaT.setVisibility(View.VISIBLE);
		}

		holder.buttonDobavitT.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Each confirm takes the next group number; for example, num 3 becomes 4, and
				// every topping chosen below is stored under id 4.
				if (AdapterTopping.iz_more_starij)
				{
					product_toppings.num++;
					MoreFragment.top_numb = product_toppings.num;
				}
				if (AdapterTopping.iz_korz_starij)
				{
					product_toppings.num++;
					product.topping_d.set(KorzinaMoreFragment.pozitionMore, product_toppings.num);
				}
				// Each of the adapter's kol entries whose add flag is true is inserted at index
				// product_toppings.kol in all four lists, and kol then grows by one, so the lists
				// keep the same length.
				for (int i = 0; i < AdapterTopping.kol; i++) {
					// Comparing the Boolean with true unboxes it, so a null entry in add throws a
					// NullPointerException.
					if (AdapterTopping.add.get(i) == true) {
						product_toppings.id.add(product_toppings.kol, product_toppings.num);
						product_toppings.name.add(product_toppings.kol, AdapterTopping.name.get(i));
						product_toppings.price1.add(product_toppings.kol, AdapterTopping.price1.get(i) );
						product_toppings.kolichestvo_t.add(product_toppings.kol, AdapterTopping.kolichestvo_t.get(i) );
						product_toppings.kol++;
					}
				}
				Log.e("PIZZA ToppingF", "Номер топ=" + String.valueOf(product_toppings.num));

				getActivity().onBackPressed();
			}
		});//кнопка Добавить клик
	}

	@Override
	public boolean onBackPressed() {
		// Marks the adapter for reset on every back press, then leaves the result to
		// BaseFragment's handling.
		AdapterTopping.sbros = true;
		return super.onBackPressed();
	}
}
