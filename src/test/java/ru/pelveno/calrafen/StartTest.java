package ru.pelveno.calrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import ru.calrafen.util.R_id_image;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsLoadingScreenThenCityList() throws Exception {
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
}
