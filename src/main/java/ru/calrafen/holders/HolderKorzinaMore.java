/*
 * Plain holder of widget references with no logic, holding text views, buttons, images and a
 * kankan WheelView. Its twenty fields match HolderMore's one for one, each name carrying a Korz
 * part, so code bound to one layout can be mirrored on the other.
 */
package ru.calrafen.holders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

public class HolderKorzinaMore {
	public TextView textNameMoreKorz;
	public TextView tvDeliveryTitleMoreKorz;
	
	public TextView textWeigthMoreKorz;
	public TextView textWeigthMoreVesKorz;
	public TextView ingredientsMoreKorz;
	public TextView textViewPriseMoreKorz;
	public TextView textViewPriseMoreCenaKorz;
	public TextView Text30MoreKorz;
	public TextView Text40MoreKorz;
	public ImageView imageElementMoreKorz;
	public Button backButtonKorz;
	public Button buttonPrevMoreKorz;
	public Button buttonNextMoreKorz;
	public Button buttonKollMoreKorz;
	public Button buttonVkorzinuMoreKorz;
	public Button button30Korz;
	public Button button40Korz;
	public Button buttonToppingKorz;
	public ImageView imageViewInfo_labelKorz;
	/**
	 * The only field here whose type comes from outside the Android platform, from the kankan
	 * wheel library.
	 */
	public WheelView wheelKorz;

}
