/*
 * Caches one topping row's widgets; AdapterTopping.getView fills it on inflation and stores it as
 * the row's tag, so recycled rows skip findViewById.
 */
package ru.calrafen.holders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HolderTopping {
	public LinearLayout linearTop;
	public TextView textNameTopping;
	public TextView textPriseTopping;
	public TextView textRubTopp;
	public TextView kolichestvo;
	public Button buttonViborT;
	public ImageView imageFalseTopp;
	public Button ButtonMinus;
	public Button ButtonPlus;
}
