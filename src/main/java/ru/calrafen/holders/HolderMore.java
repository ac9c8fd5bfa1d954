/*
 * Plain holder of widget references with no logic: nine text views, two images, eight buttons and
 * a kankan WheelView, all null until assigned. HolderKorzinaMore mirrors these fields name for
 * name.
 */
package ru.calrafen.holders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

public class HolderMore {
	public TextView textNameMore;
	public TextView tvDeliveryTitleMore;
	public TextView textWeigthMore;
	public TextView textWeigthMoreVes;
	public TextView ingredientsMore;
	public TextView textViewPriseMore;
	public TextView textViewPriseMoreCena;
	public TextView Text30More;
	public TextView Text40More;
	public ImageView imageElementMore;
	public Button backButton;
	public Button buttonPrevMore;
	public Button buttonNextMore;
	public Button buttonKollMore;
	public Button buttonVkorzinuMore;
	public Button button30;
	public Button button40;
	public Button buttonTopping;
	public ImageView imageViewInfo_label;
	public WheelView wheel;
	
}
