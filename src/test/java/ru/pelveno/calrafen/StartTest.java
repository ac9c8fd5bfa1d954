package ru.pelveno.calrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.calrafen.database.VersionApp;
import ru.calrafen.util.Constants;
import ru.calrafen.util.R_id_image;
import server.StandInServer;

public class StartTest extends AppTestBase {
	/**
	 * Same day.month.year pattern as the date column of the info table, so it compares to the
	 * stored date as text.
	 */
	static final String TODAY = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
	final File dbFile = RuntimeEnvironment.getApplication().getDatabasePath("db.db");
	final File versionFile = new File(Constants.SAVE_VERSION_APP);

	@After
	public void serverUp() {
		StandInServer.down = false;
	}

	/** Runs a statement on the app's database; for a SELECT, its first column's values, each followed by ",". */
	String db(String sql) {
		// Each call opens and closes its own connection, so a change made here is on disk before
		// the app reads the file again.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		StringBuilder rows = new StringBuilder();
		if (sql.startsWith("SELECT")) {
			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				rows.append(c.getString(0)).append(',');
			}
			c.close();
		} else {
			db.execSQL(sql);
		}
		db.close();
		return rows.toString();
	}

	/** A later start of the app in a new process: static state as at start, the files as they were. */
	Activity restart() throws Exception {
		// resetApp puts the statics back as at start but leaves the database and version file as
		// they are.
		resetApp();
		return startApp();
	}

	@Test
	public void firstStartShowsLoadingScreenThenCityList() throws Exception {
		// The activity is built directly rather than through startApp, so the loading image can be
		// checked before settle() moves on to the city list.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView load = (ImageView) main.findViewById(R.id.progressBarImage);
		assertEquals((int) R_id_image.Load_im[1], shadowOf(load.getDrawable()).getCreatedFromResId());
		activity = main;
		settle();
		assertTrue(activity instanceof ActivityCity);
		ListView cities = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(2, cities.getAdapter().getCount());
		assertTrue(screen(), screen().contains("Москва | Санкт-Петербург"));
	}

	@Test
	public void pickingCityLoadsDataAndOpensMenuWithItsCategories() throws Exception {
		startWithCity("Москва");
		// UNION ALL keeps the four counts in order and keeps equal counts apart; plain UNION could
		// drop or reorder them. The counts are 2 cities, 6 toppings, 8 dishes and 5 categories.
		assertEquals("2,6,8,5,", db("SELECT count(*) FROM cities UNION ALL SELECT count(*) FROM toppings"
				+ " UNION ALL SELECT count(*) FROM dishes UNION ALL SELECT count(*) FROM categories"));
		assertEquals("Москва,Санкт-Петербург,", db("SELECT name FROM cities"));
		assertEquals("Сыр моцарелла 50,", db("SELECT name||' '||price1 FROM toppings WHERE id=1"));
		assertEquals("Маргарита 390 590,", db("SELECT name||' '||price1||' '||price2 FROM dishes WHERE id=0"));
		assertEquals("Пицца,Салаты,Паста,Десерты,Напитки,", db("SELECT name FROM categories"));
		// One info row: id 1, today's date and id_s 0, the position of Москва in the cities list.
		assertEquals("1 " + TODAY + " 0,", db("SELECT id||' '||date||' '||id_s FROM info"));
		assertTrue(activity instanceof TabHostActivity);
		assertEquals("menu", TabHostActivity.mTabHost.getCurrentTabTag());
		assertTrue(screen(), screen().startsWith("Меню | Москва | Пицца | Салаты | Паста | Десерты |"));
	}

	@Test
	public void laterStartUsesTodaysDataAndReloadsAnOlderDate() throws Exception {
		startWithCity("Москва");
		// A start that reloads would refill the deleted toppings, so a count still 0 after the
		// restart shows no data was requested.
		db("DELETE FROM toppings");
		restart();
		assertTrue(activity instanceof TabHostActivity);
		assertEquals("no data request", "0,", db("SELECT count(*) FROM toppings"));
		// substring(0, 6) is the "dd.MM." part with its trailing dot, so the stored date differs
		// from today only in its year, 2000.
		db("UPDATE info SET date='" + TODAY.substring(0, 6) + "2000'");
		restart();
		assertTrue(activity instanceof TabHostActivity);
		assertEquals("6,", db("SELECT count(*) FROM toppings"));
		assertEquals(TODAY + " 0,", db("SELECT date||' '||id_s FROM info"));
	}

	@Test
	public void cityButtonReloadsTheNewCityAndShowsItsCategories() throws Exception {
		startWithCity("Москва");
		tap(R.id.CytiButton);
		assertTrue(activity instanceof ActivityCity);
		tap("Санкт-Петербург");
		assertTrue(activity instanceof TabHostActivity);
		assertEquals("Пицца,Супы,Паста,Десерты,Напитки,", db("SELECT name FROM categories"));
		// id_s is now 1, the position of Санкт-Петербург.
		assertEquals(TODAY + " 1,", db("SELECT date||' '||id_s FROM info"));
		assertTrue(screen(), screen().startsWith("Меню | Санкт-Петербург | Пицца | Супы | Паста | Десерты |"));
	}

	@Test
	public void versionFileBelowTwoOrMissingDeletesTheDatabase() throws Exception {
		// Version 2 keeping the database is what laterStartUsesTodaysDataAndReloadsAnOlderDate rests on.
		startWithCity("Москва");
		// Version 0 stands for a missing file: the file is deleted and nothing is written. Version
		// 1 writes a VersionApp with that number.
		for (int version : new int[] { 0, 1 }) {
			versionFile.delete();
			if (version > 0) {
				VersionApp old = new VersionApp();
				old.Version = version;
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(versionFile));
				out.writeObject(old);
				out.close();
			}
			restart();
			// Either way the start drops the database, goes to the city list and writes version 2
			// back.
			assertTrue("version " + version, activity instanceof ActivityCity);
			assertFalse(dbFile.exists());
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(versionFile));
			assertEquals(2, ((VersionApp) in.readObject()).Version);
			in.close();
			// Picking the city again rebuilds the database for the next round and for the later
			// check.
			tap("Москва");
		}
	}

	@Test
	public void serverDownShowsNoConnectionScreenWhoseButtonStartsAgain() throws Exception {
		// While down is set every request gets HTTP 500, so the first start fails at the city
		// request.
		StandInServer.down = true;
		startApp();
		assertTrue("from ActivityCity", activity instanceof no_internet);
		StandInServer.down = false;
		tap("Повторить");
		assertTrue(activity instanceof ActivityCity);
		// Down again at the city pick, so this time the data request made from MainActivity fails.
		StandInServer.down = true;
		tap("Москва");
		assertTrue("from MainActivity", activity instanceof no_internet);
		assertTrue(screen(), screen().startsWith("Нет подключения к интернету |"));
		StandInServer.down = false;
		tap("Повторить");
		assertTrue(activity instanceof TabHostActivity);
		assertEquals("Пицца,Салаты,Паста,Десерты,Напитки,", db("SELECT name FROM categories"));
	}

	@Test
	public void replyWithoutStatusOkShowsNoConnectionScreen() throws Exception {
		startWithCity("Москва");
		// a stored city the server no longer knows answers {"status":"error"}
		db("UPDATE info SET date='01.01.2000', id_s='99'");
		restart();
		assertTrue(activity instanceof no_internet);
	}
}
