/*
 * Checks the tabs other than ordering: the web pages of the offers tab and of the other tab's
 * sections, the contacts links, the about texts, and how each tab keeps its own fragment stack.
 * Pages are checked by the URL last loaded into their WebView and links by the intent the tap
 * starts. Screens are checked by the joined texts from AppTestBase.screen().
 */
package ru.calrafen.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppStart;
import ru.pelveno.calrafen.AppTestBase;
import ru.pelveno.calrafen.R;
import ru.pelveno.calrafen.TabHostActivity;

/** The offers, more, contacts and about tabs, and the tabs' own stacks and back. */
public class TabsTest extends AppTestBase {
	/**
	 * Every page URL is this prefix, the section's action and the city's position; Санкт-Петербург
	 * is position 1.
	 */
	static final String API = "http://pizza-api.example/api.php?action=";

	/**
	 * The fragment now in the tab content area, used to tell which screen of a tab's stack is on
	 * top.
	 */
	Fragment shown() {
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	String url(int id) {
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void offersAndMorePagesLoadTheirSectionForTheCity() throws Exception {
		startWithCity("Санкт-Петербург");
		tab(2);
		assertEquals(API + "offers&city=1", url(R.id.webView));
		tab(4);
		String[][] pages = { { "Хроника", "news" }, { "Розыск", "jobs" }, { "Доставка", "delivery_info" },
				{ "Рекомендуем", "recommendations" } };
		// Each section is opened from the list and checked for its URL and title. It is then
		// closed with its back button so the next name can be found on the list again.
		for (String[] page : pages) {
			tap(page[0]);
			assertEquals(API + page[1] + "&city=1", url(R.id.wvFranchise));
			assertEquals(page[0], ((TextView) activity.findViewById(R.id.tvDeliveryTitleH)).getText().toString());
			tap(R.id.backButtonHronika);
		}
	}

	@Test
	public void contactsOpenTheirLinks() throws Exception {
		startWithCity("Москва");
		tab(4);
		tap("Контакты");
		String[][] links = { { "VK", "http://vk.example/calrafen.msk" }, { "Facebook", "http://facebook.example/calrafen.msk" },
				{ "Twitter", "http://twitter.example/calrafen_msk" }, { "Instagram", "http://instagram.example/calrafen.msk" },
				{ "pizza-api.example", "http://pizza-api.example/" } };
		for (String[] link : links) {
			// Each link is tapped without AppTestBase's settle step, then the ACTION_VIEW intent
			// it started is taken from the application's shadow.
			AppStart.tap(view(link[0]));
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(link[1], intent.getDataString());
		}
	}

	@Test
	public void aboutShowsItsTexts() throws Exception {
		startWithCity("Москва");
		tab(0);
		// Tab 0 is the about tab.
		assertTrue(shown() instanceof AboutFragment);
		assertTrue(screen(), screen().startsWith("О нас | О нас | Доставка | Ежедневно с 10:00 до 23:00 | "
				+ "Бесплатно при заказе от 500 руб. | Оплата | Наличными курьеру | Сдачу курьер привезёт с собой. | "
				+ "Время доставки | От 60 минут | Зависит от адреса и загрузки кухни. | Качество | "
				+ "Готовим из свежих продуктов. | Приятного аппетита! | Ваша пиццерия | "));
	}

	@Test
	public void eachTabKeepsItsStackAndBackPopsThenExits() throws Exception {
		startWithCity("Москва");
		tap("Пицца");
		tap(R.id.buttonPodrobnee);
		assertTrue(shown() instanceof MoreFragment);
		// Switching to tab 4 and back must leave the menu's detail screen on top. Tapping tab 1
		// again while it is current returns to the menu's root.
		tab(4);
		tap("Хроника");
		tab(1);
		assertTrue(shown() instanceof MoreFragment);
		tab(1);
		assertTrue(shown() instanceof MenuFragment);
		tab(4);
		assertTrue(shown() instanceof HronikaFragment);
		// Back first pops the section opened in tab 4; settle lets the pop finish before the
		// check.
		activity.onBackPressed();
		settle();
		assertTrue(shown() instanceof More_Tab_Fragment);
		// At a tab's root the first back only shows a toast, and only the second one finishes the
		// activity.
		activity.onBackPressed();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Нажмите"));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
