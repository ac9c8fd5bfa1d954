/*
 * Covers the menu, the dish lists and the photos, with StandInServer serving the data. Photos are
 * checked in ImageLoader's file cache, and photoFile builds the same path it uses. Tests change
 * the server's state or the app's database part way through, so that later steps show whether data
 * comes from the cache or the database. row finds a dish's list row by its text, and dialogMessage
 * reads and closes the latest alert.
 */
package ru.calrafen.tab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.calrafen.database.CatsDataBase;
import ru.calrafen.types.product;
import ru.calrafen.util.Constants;
import ru.pelveno.calrafen.ActivityCity;
import ru.pelveno.calrafen.AppTestBase;
import ru.pelveno.calrafen.R;
import server.StandInServer;

public class MenuTest extends AppTestBase {

	/**
	 * down is static, so it is reset after each test, even one that stops part way, and later
	 * tests still get a working server.
	 */
	@After
	public void serverUp() {
		StandInServer.down = false;
	}

	@Test
	public void menuShowsPhotosFetchedOnceAndCityButtonEmptiesBasket() throws Exception {
		startWithCity("Санкт-Петербург");
		// Starting the app has already stored this photo in the file cache.
		assertTrue(photoFile("photos/salad.png").exists());
		assertTrue(screen(), screen().startsWith("Меню | Санкт-Петербург | Пицца | Супы"));
		StandInServer.down = true;
		tap("Супы");
		tap(row("Борщ").findViewById(R.id.buttonVkorzinu));
		tap("Назад");
		// a new grid with a new loader: its photos come from the file cache, as the server is down
		ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gridview);
		assertTrue(grid.getChildCount() > 0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imagepart)).getDrawable());
		}
		StandInServer.down = false;
		// The basket holds only the Борщ. The city button must then empty it.
		assertEquals(1, product.kol);
		tap("Санкт-Петербург");
		assertTrue(activity instanceof ActivityCity);
		assertTrue(screen(), screen().contains("Москва | Санкт-Петербург"));
		assertEquals(0, product.kol);
		assertTrue(product.name_d.isEmpty() && product.summ_d.isEmpty() && product.kolichestvo_d.isEmpty());

		// a dish row past the new city's count, left from an earlier load, is not shown
		new CatsDataBase(activity).getWritableDatabase().execSQL(
				"INSERT INTO dishes (id, category_id, name, price1, price2, info_label) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] { 8, "2", "Окрошка", "250", "0", "0" });
		tap("Москва");
		tap("Салаты");
		// The added row is left out, and the list shows the same two salads as before.
		assertEquals(2, ((AbsListView) activity.findViewById(R.id.gridview_categories)).getCount());
	}

	@Test
	public void dishListQuantityBasketUnavailableAndPhoto() throws Exception {
		startWithCity("Москва");
		tap("Салаты");
		assertEquals(2, ((AbsListView) activity.findViewById(R.id.gridview_categories)).getCount());
		View row = row("Цезарь");
		// A minus at quantity 1 keeps it at 1.
		row.findViewById(R.id.ButtonMinus).performClick();
		assertEquals("1", text(row, R.id.kolichestvoCat));
		// After 30 plus taps the quantity shows 30, not 31, so it stops at 30. 30 × 290 = 8700.
		for (int i = 0; i < 30; i++) {
			row.findViewById(R.id.ButtonPlus).performClick();
		}
		assertEquals("30", text(row, R.id.kolichestvoCat));
		assertEquals("8700", text(row, R.id.textViewPrise));
		tap(row.findViewById(R.id.ButtonMinus));
		// 29 × 290 = 8410.
		assertEquals("8410", text(row, R.id.textViewPrise));
		tap(row.findViewById(R.id.buttonVkorzinu));
		assertEquals("Блюдо добавлено в корзину", dialogMessage());
		assertEquals("29", product.kolichestvo_d.get(0));
		assertEquals("8410", bubble());

		tap("Назад");
		((AbsListView) activity.findViewById(R.id.gridview)).setSelection(4);
		settle();
		// a large photo other than the small one, to tell them apart
		new CatsDataBase(activity).getWritableDatabase().execSQL("UPDATE dishes SET l_photo='photos/dessert.png' WHERE category_id='5'");
		tap("Напитки");
		row = row("Морс клюквенный");
		tap(row.findViewById(R.id.buttonVkorzinu));
		// The dish is unavailable, so it is refused and the basket still holds one entry.
		assertEquals("Извините, в данный момент это блюдо отсутствует!", dialogMessage());
		assertEquals(1, product.kol);

		tap(row.findViewById(R.id.s_photo_d));
		assertTrue(activity instanceof FullImageActivity);
		// The large photo's path is passed on, not the small one's.
		assertEquals("photos/dessert.png", FullImageActivity.url_im);
		assertNotNull(((ImageView) activity.findViewById(R.id.full_image_view)).getDrawable());
		assertEquals(View.GONE, activity.findViewById(R.id.progressGrid_f_i).getVisibility());
		// back closes the photo and shows the dish list again
		activity.onBackPressed();
		settle();
		assertNotNull(view("Морс клюквенный"));
	}

	@Test
	public void pizzaSizeSwitchesPricesAndStoredSize() throws Exception {
		startWithCity("Москва");
		tap("Пицца");
		tap(R.id.button40);
		View row = row("Маргарита");
		assertEquals("590", text(row, R.id.textViewPrise));
		tap(row.findViewById(R.id.ButtonPlus));
		assertEquals("1180", text(row, R.id.textViewPrise));
		tap(row.findViewById(R.id.buttonVkorzinu));
		tap(R.id.button30);
		row = row("Пепперони");
		assertEquals("450", text(row, R.id.textViewPrise));
		tap(row.findViewById(R.id.buttonVkorzinu));
		// summ_d holds the unit price 590 for the two 40 size pizzas. size_d is false for 40 and
		// true for 30. The bubble shows 2 × 590 + 450 = 1630.
		assertEquals(Boolean.FALSE, product.size_d.get(0));
		assertEquals("590", product.summ_d.get(0));
		assertEquals(Boolean.TRUE, product.size_d.get(1));
		assertEquals("450", product.summ_d.get(1));
		assertEquals("1630", bubble());
	}

	@Test
	public void dataReloadRenewsCachedPhotos() throws Exception {
		startApp();
		File photo = photoFile("photos/pizza.png");
		photo.getParentFile().mkdirs();
		// A one-byte file stands where the pizza photo's cache file goes.
		Files.write(photo.toPath(), new byte[] { 1 });
		tap("Москва");
		// ImageLoader.getFile keeps any file that is already there. Choosing a city must still
		// overwrite it with the server's copy.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/photos/pizza.png")), Files.readAllBytes(photo.toPath()));
	}

	/**
	 * The name must be inside a list row. The loop climbs until the parent is an AbsListView and
	 * returns the child of that list.
	 */
	View row(String name) {
		View v = view(name);
		while (!(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * Closes the dialog after reading it, so none is left showing for the next step.
	 */
	static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String m = shadowOf(d).getMessage().toString();
		d.dismiss();
		return m;
	}

	File photoFile(String path) {
		// Uses the same path as ImageLoader.getFile: the images folder under the cache directory,
		// with a name taken from the hashCode of the full url.
		return new File(new File(activity.getCacheDir(), "images"), String.valueOf((Constants.URL_WEB + path).hashCode()));
	}
}
