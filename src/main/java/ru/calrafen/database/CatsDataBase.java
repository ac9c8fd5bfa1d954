/*
 * Defines the SQLite schema of a local store with five tables (categories, toppings, cities,
 * dishes, info) as string constants and creates them through Android's SQLiteOpenHelper. The
 * helper opens db.db at version 2. When no file exists, onCreate runs the five CREATE statements.
 * When the stored version is lower, onUpgrade only raises the static DATABASE_Update flag and
 * leaves tables and rows as they were. Column-name constants are public so callers can build
 * queries with the same names the CREATE strings use.
 */
package ru.calrafen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CatsDataBase extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of a file stored
     * with a lower version; a file created at version 1 triggers it once.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "db.db";

    /**
     * Static and mutable: onUpgrade sets it to true and nothing in this class resets it, so it
     * stays true for the rest of the process.
     */
    public static boolean DATABASE_Update = false;

    /**
     * Each table name is followed by its column constants; every UID constant resolves to "id" and
     * every plain name constant to "name", so they are interchangeable in SQL.
     */
    public static final String categories = "categories";

    public static final String UID_c = "id";
    public static final String name_c = "name";
    public static final String photo = "photo";

    public static final String toppings = "toppings";

    public static final String UID_t = "id";
    public static final String name_t = "name";
    public static final String price1_t = "price1";

    public static final String cities = "cities";

    public static final String UID = "id";
    public static final String name = "name";
    public static final String phones_c = "phone";
    public static final String facebook_c = "facebook";
    public static final String vkontakte_c = "vkontakte";
    public static final String twitter_c = "twitter";
    public static final String instagram_c = "instagram";

    public static final String dishes = "dishes";

    public static final String UID_d = "id";
    public static final String category_id_d = "category_id";
    public static final String name_d = "name";
    public static final String size1_d = "size1";
    public static final String size2_d = "size2";
    public static final String weight1_d = "weight1";
    public static final String weight2_d = "weight2";
    public static final String price1_d = "price1";
    public static final String price2_d = "price2";
    public static final String s_photo_d = "s_photo";
    public static final String l_photo_d = "l_photo";
    public static final String info_label_d = "info_label";
    public static final String ingredients_d = "ingredients";

    public static final String info = "info";

    public static final String UID_i = "id";
    public static final String date_i = "date";
    public static final String id_s_i = "id_s";

    /**
     * Every table has an autoincrement integer id and otherwise only VARCHAR(255) columns, so
     * prices, sizes and weights are stored and read back as text.
     */
    public static final String SQL_CREATE_categories =
            "CREATE TABLE " + categories + " ("+
                    UID_c +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    photo + " VARCHAR(255), " +
                    name_c + " VARCHAR(255));";

    public static final String SQL_CREATE_toppings =
            "CREATE TABLE " + toppings + " ("+
                    UID_t +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    name_t + " VARCHAR(255), " +
                    price1_t + " VARCHAR(255));";

    public static final String SQL_CREATE_cities =
            "CREATE TABLE " + cities + " ("+
                    UID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    name + " VARCHAR(255), " +
                    phones_c + " VARCHAR(255), " +
                    facebook_c + " VARCHAR(255), " +
                    vkontakte_c + " VARCHAR(255), " +
                    twitter_c + " VARCHAR(255), " +
                    instagram_c + " VARCHAR(255));";

    /**
     * category_id holds a categories id as text; no foreign key links the tables, so SQLite does
     * not check that the category exists.
     */
    public static final String SQL_CREATE_dishes =
            "CREATE TABLE " + dishes + " ("+
                    UID_d +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    category_id_d + " VARCHAR(255), " +
                    name_d + " VARCHAR(255), " +
                    size1_d + " VARCHAR(255), " +
                    size2_d + " VARCHAR(255), " +
                    weight1_d + " VARCHAR(255), " +
                    weight2_d + " VARCHAR(255), " +
                    price1_d + " VARCHAR(255), " +
                    price2_d + " VARCHAR(255), " +
                    s_photo_d + " VARCHAR(255), " +
                    l_photo_d + " VARCHAR(255), " +
                    info_label_d + " VARCHAR(255), " +
                    ingredients_d + " VARCHAR(255));";

    public static final String SQL_CREATE_info =
            "CREATE TABLE " + info + " ("+
                    UID_i +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    date_i + " VARCHAR(255), " +
                    id_s_i + " VARCHAR(255));";

    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + categories + toppings + cities + dishes + info;

    Context c;

    public CatsDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.c = context;
    }


    /**
     * Runs only when db.db does not exist yet, inside the helper's transaction, so if one CREATE
     * fails none of the five tables is kept.
     */
    public void onCreate(SQLiteDatabase db) {
        Log.e("PIZZA CatsDataBase","DB \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u0435");
        db.execSQL(SQL_CREATE_categories);
        db.execSQL(SQL_CREATE_toppings);
        db.execSQL(SQL_CREATE_cities);
        db.execSQL(SQL_CREATE_dishes);
        db.execSQL(SQL_CREATE_info);
        Log.e("PIZZA CatsDataBase","DB \u0441\u043e\u0437\u0434\u0430\u043d\u043d\u0430");
    }

    /**
     * Changes no schema and only flags the upgrade; the helper then records version 2, so later
     * opens do not call it again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("PIZZA", "Upgrede");
        DATABASE_Update = true;
    }
}
