/*
 * Plain holder of widget references for one basket row: images, text views, delete, plus and minus
 * buttons and a progress bar. It has no logic, and its fields stay null until assigned.
 */
package ru.calrafen.holders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HolderImTextAdKorzina {
	public ImageView imageElement;
	public ImageView info_label_korzina;
	public ImageView imageRazmer;
	public TextView textName;
	public TextView textRazmer;
	public TextView textWeight;
	public TextView textPrice;
	public TextView textRub;
	public TextView textKol;
	public Button buttonDelete;
	public Button ButtonMinus;
	public Button ButtonPlus;
	public ProgressBar progressGridCategories;
}
