/*
 * String tags that name each tab of the app's tab host; code that creates or compares tabs must
 * use these same strings for the tags to match.
 */
package ru.calrafen.util;

public class TabConstants {

	public static final String TAB_MENU = "menu";
	public static final String TAB_OFFERS = "offers";
	public static final String TAB_OTHERS = "other";
	public static final String TAB_BASKET = "basket";
	public static final String TAB_SHOPCART = "shopcart";
	public static final String TAB_SHOPS = "shops";
	public static final String TAB_ABOUT = "about";
	public static final String TAB_DELIVERY = "delivery";
}
