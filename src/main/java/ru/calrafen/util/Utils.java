/*
 * Static helpers for Java serialization to bytes and from streams, underlined HTML text, stream
 * copying, and the basket total shown on the fourth tab. The total is found by walking the
 * parallel static lists in product and product_toppings. It is stored in both summ and
 * Constants.BASKET_PRICE_FULL, so the indicator can be redrawn later without recomputing.
 */
package ru.calrafen.util;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import ru.pelveno.calrafen.R;
import ru.pelveno.calrafen.TabHostActivity;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;

public class Utils {

	public static final int IO_BUFFER_SIZE = 8 * 1024;

	/**
	 * Serializes obj with Java serialization and returns the bytes, or returns null if any
	 * exception occurs, such as obj or one of its fields not being Serializable.
	 */
	public static byte[] writeObjectToByteArray(Object obj) {
		byte[] bNext = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			bNext = bos.toByteArray();
			
			bos.close();
			oos.close();
		} catch (Exception e) {
			Log.e("123", "Error in writeObjectToByteArray: " + e);
			bNext = null;
		}
	
		return bNext;
	}
	
	/**
	 * Reads one serialized object from is; the finally block closes the streams whether reading
	 * succeeds or throws, and read errors pass through to the caller.
	 */
	public static Object readObjectFromInputStream(final InputStream is) throws IOException, ClassNotFoundException {
      ObjectInputStream ois = null;
      try {
    	  ois = new ObjectInputStream(is);
          return ois.readObject();
      }
      finally {
          try {
              is.close();
          }
          catch (final IOException e) {
          // A failure to close is only printed, so it never replaces the returned object or the
          // original exception.
          System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"
                  + e);
          }
          if (ois != null) {
              try {
                  ois.close();
              }
              catch (final IOException e) {
                  System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ObjectInputStream"
                          + e);
              }
          }
      }
	}
	
	/**
	 * Wraps the text in u tags and parses it as HTML, so "Menu" becomes an underlined "Menu"; any
	 * markup or entities already in the input are parsed as well.
	 */
	public static Spanned toLowerUnderline(String _text)
	{		
		String startLowerUnderline = "<u>";
		String endLowerUnderline = "</u>";
		_text = startLowerUnderline + _text + endLowerUnderline;		
		Spanned textLowerUnderline = Html.fromHtml(_text);		
		return textLowerUnderline;
	}

	/**
	 * Running basket total, kept in a static field between calls.
	 */
	public static int summ = 0;
	/**
	 * With summBuff true the total is recomputed; with false the indicator is only redrawn from
	 * the stored BASKET_PRICE_FULL.
	 */
	public static void updateBasketPriceIndicator(boolean summBuff)
	{
		if (summBuff)
		{
			int summTopp = 0;
			if (summ>0)
			{
				summ = 0;
			}

			// Each product adds price times quantity, and each topping whose id equals the
			// product's group number adds topping price times topping count times product
			// quantity; for example, 400 x 2 plus a topping of 50 x 1 x 2 gives 900.
			// Integer.valueOf throws NumberFormatException on non-numeric strings.
			for (int i=0; i <product.kol; i++) {
				summ += Integer.valueOf(product.summ_d.get(i)) * Integer.valueOf(product.kolichestvo_d.get(i));

				for (int j=0; j<product_toppings.kol; j++) {
					if (product_toppings.id.get(j).equals(product.topping_d.get(i))) {
						summTopp = (Integer.valueOf(product_toppings.price1.get(j)) * product_toppings.kolichestvo_t.get(j)) * Integer.valueOf(product.kolichestvo_d.get(i));
						summ += summTopp;
						Log.e("PIZZA KorFrag", "summTopp=" + String.valueOf(summ) + " kolTopp="+ String.valueOf(product_toppings.kolichestvo_t.get(j)) );
					}
				}
				Log.e("PIZZA KorFrag", "summ=" + String.valueOf(summ) + " kol=" + String.valueOf(product.kol));
			}
			Constants.BASKET_PRICE_FULL = summ;
		}
		
		// The indicator lives on tab index 3: a zero total hides it, and any other total is shown
		// there as text.
		if(Constants.BASKET_PRICE_FULL==0)
		{
			View viewshopcart = TabHostActivity.mTabHost.getTabWidget().getChildAt(3);
			((RelativeLayout) viewshopcart.findViewById(R.id.button_basket_price_indicator_rl)).setVisibility(View.GONE);
		}
		else
		{
			Log.e("123", "updating indicator...");
			View viewshopcart = TabHostActivity.mTabHost
				     .getTabWidget().getChildAt(3);
			((TextView) viewshopcart.findViewById(R.id.button_basket_price_indicator)).
				     setText(String.valueOf(Constants.BASKET_PRICE_FULL));
 			
			((RelativeLayout) viewshopcart.findViewById(R.id.button_basket_price_indicator_rl)).
					setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Copies is to os in 1024-byte chunks until read returns -1; any exception stops the copy
	 * without being reported, and neither stream is closed.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }
}
