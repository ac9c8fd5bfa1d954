/*
 * Startup screen that decides whether the local SQLite catalogue can be reused or must be
 * downloaded again, then hands over to the city chooser, the tab screen or the no-internet screen.
 * onCreate runs checkVersionApp first, which deletes the database when the serialized version
 * record is missing or below 2. loadCity then probes for the database, reads the city id and
 * compares the stored date with today. When a download is needed, the asynchronous callbacks chain
 * cities, toppings, dishes and categories through one shared database handle, and loadInfo writes
 * today's date and the city id. actionTab makes one more server request before the tabs open, and
 * the static flags are shared with other activities.
 */
package ru.pelveno.calrafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.calrafen.database.CatsDataBase;
import ru.calrafen.database.VersionApp;
import ru.calrafen.types.Categories;
import ru.calrafen.types.Cities;
import ru.calrafen.types.Dishes;
import ru.calrafen.types.Toppings;
import ru.calrafen.util.Constants;
import ru.calrafen.util.R_id_image;

/**
 * Suppresses the lint warning for SimpleDateFormat built without a locale, used in checkUpdatate
 * and loadInfo.
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends Activity{
	/**
	 * Public and static so other activities can set it; when true, checkUpdatate requests a
	 * download without reading the stored date, and loadInfo sets it back to false once a full
	 * load ends.
	 */
	public static Boolean CityChoice = false;	//нажали в dropdown
	/**
	 * Set to true by loadInfo after a complete download; this class never reads it.
	 */
	public static Boolean update = false;		//таблицы берутся с сервака, когда =true
	/**
	 * actionTab sets this to 1 just before it sends its request to the server.
	 */
	public static int start = 0;
	/**
	 * Created in onCreate before loadCity runs, so every ajax call in the load chain depends on
	 * that order.
	 */
	AQuery aq;
	
	/**
	 * Helper built at field initialization with this activity as context; checkUpdatate, fillCity
	 * and loadData open its writable database, and the end or failure paths of the load chain
	 * close it.
	 */
	CatsDataBase sqh = new CatsDataBase(this);
	/**
	 * Progress image whose resource steps through R_id_image.Load_im entries 0 to 7 as startup
	 * advances.
	 */
	ImageView load;
	int load_id = 0;
	
	/**
	 * Each start opens an analytics session and logs a StartApp event; onStop ends the session.
	 */
	protected void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this,	"YOUR_FLURRY_API_KEY");
	    FlurryAgent.logEvent("StartApp");
	    Log.e("PIZZA MA", "FlurryAgent.onStartSession");
	}
	
	protected void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	    Log.e("PIZZA MA", "FlurryAgent.onEndSession");
	}
	
	/**
	 * The layout must be set before findViewById can return the progress image.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.e("PIZZA MA","***********Start APP***********");
		/*Вывод*/
		load = (ImageView) findViewById(R.id.progressBarImage);
		Log.e("PIZZA MainActivity", "urlID_s="+Constants.URL_ID);
		load.setImageResource(R_id_image.Load_im[0]);
		// Runs before loadCity so a database deleted here makes checkDataBase report no database,
		// which forces a full download.
		checkVersionApp();
		Log.e("PIZZA MA","***********Start loadCyti***********");
		// Must exist before loadCity, since both loadData and actionTab send their requests
		// through it.
		aq = new AQuery(getApplicationContext());
		loadCity();  
	}
	
	/**
	 * Chooses one of four routes, for example: database present, city id found, no city picked and
	 * stored date equal to today leads straight to actionTab; a different date or a picked city
	 * leads to loadData; no city id opens ActivityCity; no database file goes straight to
	 * loadData.
	 */
	public void loadCity(){
		if(checkDataBase()){
			load.setImageResource(R_id_image.Load_im[1]);
			try{
				// fillCity returns true at once if Constants.URL_ID is already set; otherwise it
				// reads the id from the info table.
				if (fillCity()){					//если есть идентификатор город
					load.setImageResource(R_id_image.Load_im[2]);
					if (checkUpdatate()){			//			и нужен  апдейт
						Log.e("PIZZA", "checkUpdatate = true");
						loadData();
					}
					else {							//апдейт не нужен
						load.setImageResource(R_id_image.Load_im[7]);
						Log.e("PIZZA", "checkUpdatate = false");
						actionTab();
					}
				}
				else {
					// Without a city id no URL can be built, so the city chooser takes over and
					// this activity finishes.
					Log.e("PIZZA", "ActivityCity 1");
					Intent intent = new Intent(MainActivity.this, ActivityCity.class);
					startActivity(intent);
					finish();
				}
			}catch (SQLException e) {
				// An SQLException from fillCity or checkUpdatate is only logged, and the screen
				// stays on the current progress image.
				Log.e("PIZZA", "Error loadCyti " + e);
			}
		}
		else{
			// With no database file nothing can be read, so everything is downloaded; loadData
			// itself opens ActivityCity when Constants.URL_ID is still null.
			load.setImageResource(R_id_image.Load_im[2]);
			loadData();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
//********** проверка на написание новых версий приложения
	public void checkVersionApp(){
		// loadSerializedObject returns null on any failure, so a missing file on first run and an
		// unreadable file both take the else branch.
		Log.e("PIZZA MA","******** checkVersionApp *********");
		VersionApp savedVersion = (VersionApp)loadSerializedObject(new File(Constants.SAVE_VERSION_APP));
		if (savedVersion != null){							//проверяем есть ли данные по версиям
			// For a record of Version 1, the database file is deleted,
			// CatsDataBase.DATABASE_Update is cleared and a record of 2 is saved, so the next
			// start takes the branch that does nothing; the new record is saved only if the
			// deletion path does not throw.
			if (savedVersion.Version < 2){
				Log.e("PIZZA MA","********Delite DataBase*********");
				String packageName 	= "ru.pelveno.calrafen";
				// The path is built from a fixed package name; java.io.File collapses the doubled
				// separators.
				final String PATH 	= String.format("//data//data//%s//databases//", packageName);
				File file = new File(PATH, CatsDataBase.DATABASE_NAME);
				try{
					// delete returns false when no file exists and the result is ignored, so a
					// missing database is not treated as an error.
					file.getCanonicalFile().delete();
					CatsDataBase.DATABASE_Update = false;
					Log.e("PIZZA MA","********Delite DataBase OK********");
					VersionApp version = new VersionApp();
					version.Version = 2;
					Log.e("PIZZA MA","********Save VersionApp********");
					saveObject(version);
				} catch (IOException e2) {
					Log.e("PIZZA MA","!!!!!!!!Delite DataBase Error!!!!!!!!!");
					e2.printStackTrace();
				}
				Log.e("PIZZA MA","***********Ubgrade Version DB***********");
			}
			else{
				Log.e("PIZZA MA","***********BD News********");
			}
		}
		else{		//Нет файла записи версии приложения    ||    первый запуск программы
			// First run or unreadable record: unlike the branch above, the version record is
			// written even when the canonical path lookup throws.
			Log.e("PIZZA MA","********Delite DataBase*********\n...");
			String packageName 	= "ru.pelveno.calrafen";
			final String PATH 	= String.format("//data//data//%s//databases//", packageName);
			File file = new File(PATH, CatsDataBase.DATABASE_NAME);
			try{
				file.getCanonicalFile().delete();
				CatsDataBase.DATABASE_Update = false;
				Log.e("PIZZA MA","********Delite DataBase OK********");
			} catch (IOException e2) {
				Log.e("PIZZA MA","!!!!!!!!Delite DataBase Error!!!!!!!!!");
				e2.printStackTrace();
			}
			VersionApp version = new VersionApp();
			version.Version = 2;
			Log.e("PIZZA MA","********Save VersionApp********");
			saveObject(version);
		}
	}
//********** проверка на написание новых версий приложения
	 
//**********проверка на апдейт базы***********
	@SuppressLint("NewApi")
	public boolean checkUpdatate(){
		// Returns true when the data must be downloaded again and false when today's cached data
		// can be used.
		Log.e("PIZZA MA","***********Start checkUpdate***********");
		boolean ok = false;
		// A city picked in the dropdown forces a download without opening the database.
		if (CityChoice == true){					// если нажали на другой город
			ok = true;
			Log.e("PIZZA MA", "CityChoice");
		}
		else{
			SQLiteDatabase db = sqh.getWritableDatabase();
			ArrayList<String> date_id = new ArrayList<String>();
			try {
				// Reads the date column, index 1, of every info row; loadInfo writes only id "1"
				// with INSERT OR REPLACE, so there is normally a single row.
				Cursor c = db.query("info", new String[] { "id", "date"}, null, null, null, null, null, null);
				@SuppressLint("SimpleDateFormat") 
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
				// Today's date in the same dd.MM.yyyy pattern loadInfo stores. A string match
				// therefore means the data was loaded today, while any earlier day gives a
				// different string and triggers a download.
				String tmpdate = sdf.format(Calendar.getInstance().getTime());
				c.moveToFirst();
				if(!c.isAfterLast()){
					do{
						date_id.add(c.getString(1));
					}while(c.moveToNext());
				}
				c.close();
				db.close();
				// set returns the value it replaces, so date holds the first row's stored date
				// while the list entry is overwritten; the list is not read again afterwards. With
				// no row (an earlier load failed), date is null and the data is loaded.
				String date = date_id.isEmpty() ? null : date_id.set(0, "date");
				// equals with a null argument returns false, so an empty info table also leads to
				// a download.
				if (tmpdate.equals(date)){
					ok = false;
					Log.e("PIZZA MA", "1");
				}
				else{
					ok = true;
					Log.e("PIZZA MA", "2");
				}
			} catch (ExceptionInInitializerError ex) {
				Log.e("PIZZA", "Error checkUpdatate" + ex);
			}
		}
		return  ok;
	}
//**********проверка на апдейт базы***********
	
//********проверка наличия БД*********
	private boolean checkDataBase() {
		// Returns true only if the database file opens read-only, so opening it doubles as an
		// existence check.
		Log.e("PIZZA MA","***********Start checkDataBase***********");
		String packageName 	= "ru.pelveno.calrafen";
		final String PATH 	= String.format("//data//data//%s//databases//", packageName);
		SQLiteDatabase checkDB = null;
		try {
			// Opening a missing file throws SQLiteCantOpenDatabaseException, a subclass of
			// SQLException, which the catch turns into false.
			checkDB = SQLiteDatabase.openDatabase(PATH + CatsDataBase.DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
			if (checkDB == null) return false;
		}catch (SQLException e) {
			Log.e("PIZZA", "Нет БД " + e);
			return false;
		}
		// Closes the probe handle so it does not stay open while the helper opens its own handle.
		checkDB.close();
		Log.e("PIZZA", "Есть БД");
		return true;
	}
//********проверка наличия БД*********
	
//****************заполнение id города*************	
	private Boolean fillCity() {
		// Returns true when a city id is known, either already in Constants.URL_ID or read from
		// the info table.
		Log.e("PIZZA MA","***********Start fillCity***********");
		boolean ok = false;
		if (Constants.URL_ID == null){
			SQLiteDatabase db = sqh.getWritableDatabase();
			try {
				// Reads column id_s, index 1; if several rows exist, the last row's value is the
				// one kept.
				Cursor c = db.query("info", new String[] { "id", "id_s" }, null, null, null, null, null, null);
				c.moveToFirst();
				if(!c.isAfterLast()){
					do{
						Constants.URL_ID = c.getString(1);
					}while(c.moveToNext());
				}
				c.close();
				db.close();
				// An empty info table leaves the id null, so loadCity opens the city chooser.
				if (Constants.URL_ID == null) {
					ok=false;
				}
				else ok=true;
			} catch (SQLException ex) {
				// On an SQLException ok stays false, so loadCity treats the city id as unknown.
				Log.e("PIZZA", "Error fillCity" + ex);
			}
		}
		else ok = true;
		return ok;
	}
//****************заполнение id города*************	
	
//***************Нет Интернета***********
	public void actionNoInternetAct(){
		// Reached from every failed step of the load chain and from actionTab when the server
		// reply is missing or not ok.
		Log.e("PIZZA MA","***********Start actionNoInternetAct***********");
		// Closing the helper releases the database handle that the load chain left open when it
		// stopped.
		sqh.close();
		Intent intent = new Intent(MainActivity.this, no_internet.class);
		startActivity(intent);
		finish();
	}
//***************Нет Интернета***********
	
//******************вызов таба*************	
	public void actionTab(){
		// Uses the cities URL as a reachability check before the tabs open, even when the data
		// came from the cache.
		Log.e("PIZZA MA","***********Start actionTab***********");
		start  = 1;
 		Log.e("PIZZA Load data", "Загружаем города");
 		aq.ajax(Constants.URL_CITIES, JSONObject.class, new AjaxCallback<JSONObject>() {
 			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				try {
					if (json != null) {
						// The status is compared without regard to case, so "OK" and "ok" both
						// open TabHostActivity.
						if (json.getString("status").toLowerCase().equalsIgnoreCase("ok")){
							Intent startTab = new Intent();
							startTab .setClass(MainActivity.this, TabHostActivity.class);
							startActivity(startTab);
							finish();
							}
						else {
							// A status other than ok, or a null JSON object (no response or
							// unparsable body), leads to the no-internet screen; a JSONException
							// is only printed and leaves this screen in place.
							actionNoInternetAct();
						}
					}
				else
					actionNoInternetAct();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
 		});
	}
//******************вызов таба*************		
	
//****************Load Data******************
	public void loadData(){
		// Start of the download chain; each later step is started only from the previous step's
		// success branch.
		load.setImageResource(R_id_image.Load_im[1]);
		Log.e("PIZZA MA","***********Start loadData***********");
		// Reached directly from loadCity when no database file exists and no city id has been set
		// elsewhere.
		if (Constants.URL_ID == null){
			Log.e("PIZZA Load dat", "ActivityCity 0");
			Intent intent = new Intent(MainActivity.this, ActivityCity.class);
			startActivity(intent);
			finish();
		}
		else {
			Log.e("PIZZA Load data", "Начало загрузки в базу Constants.URL_ID="+ Constants.URL_ID);
			// This handle is not closed here; it is passed down the chain and closed in loadInfo,
			// or through sqh.close on a failure path.
			final SQLiteDatabase sqdb = sqh.getWritableDatabase();
			Log.e("PIZZA Load data", "Меняем загрузку на 2");
			load.setImageResource(R_id_image.Load_im[2]);
			/**************Cities********************/
			Log.e("PIZZA Load data", "Загружаем города");
	 		// The loaders run as a chain of asynchronous callbacks: cities, then toppings, dishes,
	 		// categories and info, each started only from the previous one's success branch. The
	 		// same open database handle is passed along and closed in loadInfo, or by
	 		// actionNoInternetAct or the JSON error handler when a step fails.
	 		aq.ajax(Constants.URL_CITIES, JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					try {
						if (json != null) {
							if (json.getString("status").toLowerCase().equalsIgnoreCase("ok")){
						  		Cities cities;
						  		// Unlike the later steps, the cities table is not cleared first,
						  		// so rows from earlier loads stay unless an insert replaces them.
						  		JSONArray jarrCities = json.getJSONArray("cities");						
				        		for (int i=0; i<jarrCities.length(); i++ ){
				        			cities = new Cities();
					        		cities.id = jarrCities.getJSONObject(i).getInt("id");
					        		cities.name = jarrCities.getJSONObject(i).getString("name");
					        		cities.facebook = jarrCities.getJSONObject(i).getString("facebook");
					        		cities.twitter = jarrCities.getJSONObject(i).getString("twitter");
					        		cities.vkontakte = jarrCities.getJSONObject(i).getString("vkontakte");
					        		cities.phone = jarrCities.getJSONObject(i).getString("phone");
					        		cities.instagram = jarrCities.getJSONObject(i).getString("instagram");
					        		// Values are bound by position, so their order (id, name,
					        		// phone, facebook, vkontakte, twitter, instagram) must match
					        		// the table's column order rather than the order they were
					        		// parsed.
					        		String SQL_C = "INSERT OR REPLACE INTO cities VALUES (?, ?, ?, ?, ?, ?, ?);";
				    				sqdb.execSQL(SQL_C, new Object[] {
				    					String.valueOf(cities.id),
				    					cities.name,
				    					cities.phone,
				    					cities.facebook,
				    					cities.vkontakte,
				    					cities.twitter,
				    					cities.instagram });
				        		}
				        		/**************Cities********************/
				        		loadToppings(sqdb);
							}
							else {
								// Failure at any step skips the remaining loaders, and the info
								// row is not rewritten.
								actionNoInternetAct();
							}
						}
						else
							actionNoInternetAct();
					} catch (JSONException e) {
						// On a JSON error the helper is closed and the chain stops with no
						// navigation, so the user stays on the progress screen.
						e.printStackTrace();
						sqh.close();
					}
				}
			});
		}
	}
	
	/**
	 * Second step; the URL is the toppings base address followed by the city id.
	 */
	public void loadToppings(final SQLiteDatabase sqdb){
		/**************Toppings********************/
		Log.e("PIZZA Load data", "Меняем загрузку на 3");
		load.setImageResource(R_id_image.Load_im[3]);
		Log.e("PIZZA Load data", "Загружаем Топпинги");
		String urlToppings = Constants.URL_Topping + Constants.URL_ID;
		aq.ajax(urlToppings, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				try {
					if (json != null) {
						if (json.getString("status").toLowerCase().equalsIgnoreCase("ok")){
							JSONArray jarrToppings = json.getJSONArray("toppings");
							// All toppings are deleted before the insert loop, so the table
							// mirrors the response; a JSONException partway through leaves only
							// the rows inserted so far.
							sqdb.delete("toppings", null, null);
							for (int i=0; i<jarrToppings.length(); i++ ){
				        		Toppings toppings = new Toppings();
				        		toppings.id = jarrToppings.getJSONObject(i).getInt("id");
				        		toppings.name = jarrToppings.getJSONObject(i).getString("name");
				        		toppings.price1 = jarrToppings.getJSONObject(i).getString("price1");
				    			String SQL_T = "INSERT OR REPLACE INTO toppings VALUES (?, ?, ?);";
							    sqdb.execSQL(SQL_T, new Object[] {
							    	String.valueOf(toppings.id),
							    	toppings.name,
							    	toppings.price1 });
							}
							
					/**************Toppings********************/
							loadDishes(sqdb);
						}
						else{
							actionNoInternetAct();
						}
					}
			else
				actionNoInternetAct();
				} catch (JSONException e) {
					e.printStackTrace();
					sqh.close();
				}
			}
		});
	}
	
	/**
	 * Third step; the URL is the dishes base address followed by the city id, and it replaces the
	 * whole dishes table.
	 */
	public void loadDishes(final SQLiteDatabase sqdb){
		/**************Dishes********************/
		Log.e("PIZZA Load data", "Меняем загрузку на 4");
		load.setImageResource(R_id_image.Load_im[4]);
		String urlDishes = Constants.URL_DISHES + Constants.URL_ID;
		aq.ajax(urlDishes, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				try {
					if (json != null) {
						if (json.getString("status").toLowerCase().equalsIgnoreCase("ok")){
							JSONArray jarrDishes = json.getJSONArray("dishes");
							// The table is cleared first, and the ids assigned below restart at 0
							// on every load.
							sqdb.delete("dishes", null, null);
							for (int i=0; i<jarrDishes.length(); i++ ){
				        		Dishes dishes = new Dishes();
				        		// The dish row id is the position in the server array, not a
				        		// server id; the rows of the previous load were deleted above.
				        		dishes.id = i;
				        		dishes.category_id = jarrDishes.getJSONObject(i).getString("category_id");
				        		dishes.name = jarrDishes.getJSONObject(i).getString("name");
				        		dishes.size1 = jarrDishes.getJSONObject(i).getString("size1");
				        		dishes.size2 = jarrDishes.getJSONObject(i).getString("size2");
				        		dishes.weight1 = jarrDishes.getJSONObject(i).getString("weight1");
				        		dishes.weight2 = jarrDishes.getJSONObject(i).getString("weight2");
				        		dishes.price1 = jarrDishes.getJSONObject(i).getString("price1");
				        		dishes.price2 = jarrDishes.getJSONObject(i).getString("price2");
				        		dishes.s_photo = jarrDishes.getJSONObject(i).getString("s_photo");
				        		dishes.l_photo = jarrDishes.getJSONObject(i).getString("l_photo");
				        		dishes.info_label = jarrDishes.getJSONObject(i).getString("info_label");
				        		dishes.ingredients = jarrDishes.getJSONObject(i).getString("ingredients");
				    			// Thirteen placeholders bound in the order id, category_id, name,
				    			// sizes, weights, prices, photos, info_label and ingredients,
				    			// which must match the table's columns.
				    			String SQL_D = "INSERT OR REPLACE INTO dishes VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
				    			sqdb.execSQL(SQL_D, new Object[] {
				    				String.valueOf(dishes.id),
					    			dishes.category_id,
					    			dishes.name,
					    			dishes.size1,
					    			dishes.size2,
					    			dishes.weight1,
					    			dishes.weight2,
					    			dishes.price1,
					    			dishes.price2,
					    			dishes.s_photo,
					    			dishes.l_photo,
					    			dishes.info_label,
					    			dishes.ingredients });
							}
					/**************Dishes********************/
							loadCategories(sqdb);
						}
						else
							actionNoInternetAct();
					}
			else
				actionNoInternetAct();
				} catch (JSONException e) {
					e.printStackTrace();
					sqh.close();
				}
			}
		});
	}
	
	/**
	 * Fourth step; categories are fetched for the city id, and after they are stored the chain
	 * finishes in loadInfo.
	 */
	public void loadCategories(final SQLiteDatabase sqdb){
		/**************Categories********************/
		Log.e("PIZZA Load data", "Меняем загрузку на 5");
		load.setImageResource(R_id_image.Load_im[5]);
		Log.e("PIZZA Load data", "Загружаем Категории");
		String urlCategories = Constants.URL_CATEGORIES + Constants.URL_ID;
		aq.ajax(urlCategories, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				try {
					if (json != null) {
						if (json.getString("status").toLowerCase().equalsIgnoreCase("ok")){
							JSONArray jarrCategories = json.getJSONArray("categories");
							// Categories are cleared and refilled from the response, like toppings
							// and dishes.
							sqdb.delete("categories", null, null);
							for (int i=0; i<jarrCategories.length(); i++ ){
				        		Categories categories = new Categories();
				        		categories.id = jarrCategories.getJSONObject(i).getInt("id");
				        		categories.photo = jarrCategories.getJSONObject(i).getString("photo");
				        		categories.name = jarrCategories.getJSONObject(i).getString("name");
				    			String SQL_C = "INSERT OR REPLACE INTO categories VALUES (?, ?, ?);";
					    		sqdb.execSQL(SQL_C, new Object[] {
					    			String.valueOf(categories.id),
					    			categories.photo,
					    			categories.name });
							}
					/**************Categories********************/
							loadInfo(sqdb);
						}
						else
							actionNoInternetAct();
					}
			else
				actionNoInternetAct();
				} catch (JSONException e) {
					e.printStackTrace();
					sqh.close();
				}
			}
		});
	}
	
	/**
	 * Final, synchronous step: it records the load and opens the next screen, and makes no request
	 * of its own.
	 */
	public void loadInfo(final SQLiteDatabase sqdb){
		/**************Info********************/
		Log.e("PIZZA Load data", "Меняем загрузку на 6");
		load.setImageResource(R_id_image.Load_im[6]);
		Log.e("PIZZA Load data", "Загружаем Info");
		// The date pattern must stay identical to the one in checkUpdatate, or the cached data
		// would never count as current.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		String date = sdf.format(Calendar.getInstance().getTime());
		// Writes the single info row, id "1", with today's date and the city id; checkUpdatate and
		// fillCity read this row on the next start.
		String SQL_I = "INSERT OR REPLACE INTO info VALUES (?, ?, ?);";		// добавление
		sqdb.execSQL(SQL_I, new Object[] {
			"1",
			date,
			Constants.URL_ID });
		Log.e("PIZZA Load data", "Загрузка закончена!");
		
		// Closes the handle shared through the chain and the helper before the flags change.
		sqdb.close();
		sqh.close();
		// Clearing CityChoice means the next start uses the date check again instead of forcing a
		// download.
		CityChoice = false;
		update = true;
		Log.e("PIZZA Load data", "Меняем загрузку на 7");
		load.setImageResource(R_id_image.Load_im[7]);
		// Even after a fresh download, actionTab makes one more server request before the tabs
		// open.
		actionTab();
	}
	
//****************Load Data******************
	
//********записываем версию приложения в файл
	public void saveObject(VersionApp version) {
		// Overwrites the file at Constants.SAVE_VERSION_APP with the record; any exception is only
		// logged, so the next start takes the first-run branch again and deletes the database.
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(Constants.SAVE_VERSION_APP)))) {
			oos.writeObject(version);
			oos.flush();
			oos.close();
			Log.e("Serialization Save: " , "OK");
			} catch (Exception ex) {
				Log.e("Serialization Save Error : " , ex.getMessage());
				ex.printStackTrace();
			}
	}
//********записываем версию приложения в файл
	
//******считываем данные из файла*****
	public Object loadSerializedObject(File f)	{
		// Returns the deserialized object, or null on any exception such as a missing file, a
		// class mismatch or a stream error, so callers must handle null; checkVersionApp casts the
		// result to VersionApp.
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f))) {
			Object o = ois.readObject();
			Log.e("loadSerializedObject", " True");
			return o;
		} catch (Exception ex)
		{
			Log.e("Serialization " , ex.getMessage());
			ex.printStackTrace();
			Log.e("loadSerializedObject", " False");
			return null;
		}
	}
//****считываем данные из файла** 
}
