/*
 * Shares app-wide settings through static fields: API endpoint strings, paths for saved files, the
 * loaded lists of cities, dishes and categories, and numeric limits. Most fields are mutable
 * statics, so any class can change them at run time; for example, Utils writes the basket total
 * into BASKET_PRICE_FULL. Config and Extra group a build flag and intent extra keys.
 */
package ru.calrafen.util;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import ru.calrafen.types.Categories;
import ru.calrafen.types.Cities;
import ru.calrafen.types.Dishes;

@SuppressLint("SdCardPath")
public class Constants {
	
	public static String URL_CITIES = "http://pizza-api.example/api.php?action=cities";
	/**
	 * The city-scoped endpoints end with "city=", so callers append a city id to the string.
	 */
	public static String URL_DISHES = "http://pizza-api.example/api.php?action=dishes&city=";
	public static String URL_CATEGORIES = "http://pizza-api.example/api.php?action=categories&city=";
	
	public static String URL_Action = "http://pizza-api.example/api.php?action=offers&city=";
	public static String URL_Hronika = "http://pizza-api.example/api.php?action=news&city=";
	public static String URL_Rozisk = "http://pizza-api.example/api.php?action=jobs&city=";
	public static String URL_Dostavka = "http://pizza-api.example/api.php?action=delivery_info&city=";
	public static String URL_Recommend = "http://pizza-api.example/api.php?action=recommendations&city=";
	public static String URL_Topping = "http://pizza-api.example/api.php?action=toppings&city=";
	/**
	 * Starts as null, so reading it before any assignment gives null.
	 */
	public static String URL_ID = null;
	public static String URL_WEB = "http://pizza-api.example/";
	/**
	 * These paths point into the app's private data directory; doubled slashes in a path resolve
	 * as single separators.
	 */
	public static String SAVE_USER_DATA = "//data//data//ru.pelveno.calrafen//databases//saveuserdata.bin";
	public static String SAVE_VERSION_APP = "//data//data//ru.pelveno.calrafen//databases//versionapp.bin";
	public static String SAVE_PICTURE = "//data//data//ru.pelveno.calrafen//databases//savepicture.bin";
	
	public static List<Cities> cities = new ArrayList<Cities>();
    public static List<Dishes> dishes = new ArrayList<Dishes>();
    public static List<Categories> categories = new ArrayList<Categories>();
    
    /**
     * Holds the basket total last computed by Utils.updateBasketPriceIndicator; a value of 0 hides
     * the indicator on the basket tab.
     */
    public static int BASKET_PRICE_FULL = 0;
    public static int KOL_TOPP_MAX = 10; //кол-во показываемых топпингов
    public static int KOL_CAT_MAX = 30; //кол-во категорий в настройках города
    public static int MAX_ITAL = 350; //разбиение лого сткранице
    public static int MAX_YAP = 500; //разбиение лого сткранице
    /**
     * These two values give the size of the UserPicture bitmap buffer: MIN_BITMAP_BUF rows by
     * MAX_BITMAP_BUF columns.
     */
    public static int MAX_BITMAP_BUF = 300; //ширина массивв с прогроссбаром
    public static int MIN_BITMAP_BUF = 50; //высота массивв с прогроссбаром

	/**
	 * The private constructor stops anyone from creating an instance, since every member is
	 * static.
	 */
	private Constants() {
	}

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * The keys carry the package name as a prefix, so they do not clash with other intent extras.
	 */
	public static class Extra {
		public static final String IMAGES = "ru.calrafen.util.IMAGES";
		public static final String IMAGE_POSITION = "ru.calrafen.util.IMAGE_POSITION";
	}
	
	/**
	 * The array reference is final, but its elements can still be reassigned.
	 */
	public static final String[] IMAGES = {
        "http://image.donga.com/mlbpark/fileUpload/201401/52dde15113c53b01da3b.jpg",
        "https://lh6.googleusercontent.com/-55osAWw3x0Q/URquUtcFr5I/AAAAAAAAAbs/rWlj1RUKrYI/s1024/A%252520Photographer.jpg",
        "https://lh4.googleusercontent.com/--dq8niRp7W4/URquVgmXvgI/AAAAAAAAAbs/-gnuLQfNnBA/s1024/A%252520Song%252520of%252520Ice%252520and%252520Fire.jpg"};
}
