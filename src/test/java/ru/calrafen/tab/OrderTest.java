package ru.calrafen.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import host.AppStart;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.pelveno.calrafen.AppTestBase;
import ru.pelveno.calrafen.R;
import ru.pelveno.calrafen.TabHostActivity;
import server.StandInServer;

/** The order form, its result screens and the failure screen's buttons. */
public class OrderTest extends AppTestBase {
	static final String PHONE = "+7 900 1112233";
	/**
	 * The z_mes part of the recorded line: one entry per basket line, the pizza first, then each
	 * topping labelled with its pizza and category, each with a count of 1 and wrapped in <br>
	 * breaks.
	 */
	static final String MES = "z_mes=<br>Маргарита 30 (Пицца), 1;<br><br>Шампиньоны для Маргарита (Пицца), 1;"
			+ "<br><br>Бекон для Маргарита (Пицца), 1;<br>";

	void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Маргарита 30 with two toppings in the basket (500, the minimum), then the order form opened
	 * from the basket. The topping group ids start above 127, as after many groups, where equal
	 * ids are boxed apart.
	 */
	void toForm() throws Exception {
		// No cleanup is needed here: before the next test, AppTestBase.resetApp restores this
		// static, like every non-final static of the app's ru. classes.
		product_toppings.num = 200;
		startWithCity("Москва");
		tap("Пицца");
		tap("Подробнее");
		tap(R.id.buttonTopping);
		tap("Шампиньоны");
		tap("Бекон");
		tap(R.id.buttonDobavitT);
		tap(R.id.buttonVkorzinuMore);
		tap("Корзина");
		tap(R.id.buttonForm);
	}

	@Test
	public void sentOrderReachesServerWithToppingsAndEmptiesBasket() throws Exception {
		toForm();
		// Lines from earlier tests stay in the orders file, so the later checks count from this
		// number.
		int sent = StandInServer.orders().size();
		type(R.id.etFIO, "Иван");
		// With no phone typed the app only shows a warning dialog and sends nothing, as the
		// unchanged count below shows.
		tap(R.id.btnOformit);
		assertEquals(activity.getString(R.string.shopcart_send_name_and_phone),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(sent, StandInServer.orders().size());

		type(R.id.etPhone, PHONE);
		type(R.id.etStreet, "Тверская");
		type(R.id.etDescription, "домофон 12");
		tap(R.id.btnOformit);
		List<String> orders = StandInServer.orders();
		assertEquals(sent + 1, orders.size());
		// The server writes the city's name, then each order field as key=value after a tab, with
		// an empty value when a field is not sent. z_city is 0 because Москва is first in the
		// cities list.
		assertEquals("Москва\tz_city=0\tz_name=Иван\tz_tell=" + PHONE + "\tz_adr1=Тверская\tz_adr2=\tz_adr3=\tz_adr4="
				+ "\tz_adr5=\tz_adr6=\tz_adr7=\tz_info=домофон 12\t" + MES, orders.get(sent));
		assertTrue(screen(), screen().startsWith("Оформление заказа | Заказ принят! |"));
		assertEquals(0, product.kol);
		assertTrue(screen(), screen().endsWith("| Корзина | Ещё | "));

		// a plain pizza put in the emptied basket is priced alone, without the sent pizza's toppings
		tap("Меню");
		tap(R.id.buttonVkorzinuMore);
		// 390 is Маргарита's first price, so neither topping of the sent order was carried over.
		assertTrue(screen(), screen().endsWith("| Корзина | 390 | Ещё | "));
	}

	@Test
	public void refusedOrderShowsFailureScreenAndKeepsBasketAndDetails() throws Exception {
		toForm();
		int sent = StandInServer.orders().size();
		type(R.id.etFIO, "Иван");
		type(R.id.etPhone, PHONE);
		type(R.id.etMetro, "Пушкинская");
		// Position 7 is past the two cities the server loads, so it answers cancel and records
		// nothing; resetApp restores URL_ID for later tests.
		Constants.URL_ID = "7"; // a city position the order server does not know
		tap(R.id.btnOformit);
		assertTrue(screen(), screen().startsWith("Оформление заказа | Заказ не отправлен |"));
		assertEquals(sent, StandInServer.orders().size());
		assertEquals(1, product.kol);

		// back to the menu, then the basket again: the form shows the saved details
		tap("Вернуться в меню");
		// Tab 1 is the menu.
		assertEquals(1, TabHostActivity.mTabHost.getCurrentTab());
		assertTrue(screen(), screen().contains("| Маргарита |"));
		tap("Корзина");
		assertTrue(screen(), screen().contains("| Оформить заказ |"));
		tap(R.id.buttonForm);
		assertEquals("Иван", text(R.id.etFIO));
		assertEquals(PHONE, text(R.id.etPhone));
		assertEquals("Пушкинская", text(R.id.etMetro));
		// The street was never typed in this test, so it stays empty.
		assertEquals("", text(R.id.etStreet));
	}

	@Test
	public void failureScreenCallsAndRetriesTheOrder() throws Exception {
		toForm();
		int sent = StandInServer.orders().size();
		type(R.id.etPhone, PHONE);
		// resetApp does not reset down, since it only restores the app's ru. classes; the finally
		// puts it back even if the tap throws. While down is set, every request gets HTTP 500.
		StandInServer.down = true;
		try {
			tap(R.id.btnOformit);
		} finally {
			StandInServer.down = false;
		}
		assertTrue(screen(), screen().startsWith("Оформление заказа | Заказ не отправлен |"));
		assertEquals(sent, StandInServer.orders().size());

		AppStart.tap(activity.findViewById(R.id.buttonCallSendF));
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialled number is not the customer's PHONE typed above.
		assertEquals("tel:+7(000)1234567", call.getDataString());

		// The retry resends the kept basket and details. z_name is empty because no name was
		// typed, and the server records the order only if it arrives over https.
		tap(R.id.buttonReplaseF);
		List<String> orders = StandInServer.orders();
		assertEquals(sent + 1, orders.size());
		assertTrue(orders.get(sent), orders.get(sent).startsWith("Москва\tz_city=0\tz_name=\tz_tell=" + PHONE + "\t"));
		assertTrue(orders.get(sent), orders.get(sent).endsWith(MES));
		assertTrue(screen(), screen().startsWith("Оформление заказа | Заказ принят! |"));
		assertEquals(0, product.kol);
	}
}
