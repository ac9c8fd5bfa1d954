/*
 * Plain holder of widget references for one category grid cell, with no logic; every field stays
 * null until the code that inflates the cell assigns it.
 */
package ru.calrafen.holders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HolderCategories {
	public ImageView s_photo;
	
	public ImageView imageViewInfo_label;
	public TextView textView_name_d;
	public TextView textView_price1_d;
	public Button buttonVkorzinu;
	public Button buttonPodrobnee;
	public Button ButtonMinus;
	public Button ButtonPlus;
	public TextView kolichestvo;
	public ProgressBar progressGridCategories;
}
