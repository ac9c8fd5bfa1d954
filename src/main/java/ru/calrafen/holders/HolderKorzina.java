/*
 * Plain holder of widget references for one screen: six text views, three images and two buttons.
 * It has no logic, and its fields stay null until assigned.
 */
package ru.calrafen.holders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class HolderKorzina {
	
	public TextView textTitleKorz;
	public TextView tvDeliveryTitleK;
	public TextView textKorzinaNull;
	public TextView textKoll;
	public TextView textRub;
	public TextView textSummK;
	public ImageView ImageKorzinaNull;
	public ImageView imageCart_warning1;
	public ImageView imageCart_warning2;
	public Button buttonClear;
	public Button buttonForm;

}
