/*
 * Walks the pizza details screen and its topping picker after Москва → Пицца → Подробнее, and
 * checks the prices shown and what "В корзину" stores in product and product_toppings. drag moves
 * the quantity wheel the way a finger does, row and count read one topping's line of the picker by
 * its name, and message reads the latest alert dialog. The assertions use Маргарита at 390 or 590
 * at the 40 size, and the toppings Сыр моцарелла 50, Халапеньо 30, Бекон 70 and Шампиньоны 40.
 */
package ru.calrafen.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.pelveno.calrafen.R;

public class DishTest extends ru.pelveno.calrafen.AppTestBase {

	void details() throws Exception {
		startWithCity("Москва");
		tap("Пицца");
		tap("Подробнее");
	}

	String price() {
		return text(R.id.textViewPriseMore);
	}

	/**
	 * The dialog is not dismissed, so a call can return the message of a dialog shown earlier if
	 * no new one has opened since.
	 */
	String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Drags the quantity wheel up by the given number of items, as a finger does. */
	void drag(int steps) throws Exception {
		View wheel = activity.findViewById(R.id.ivCountList);
		// One item equals 20 dp of drag, scaled to pixels by the screen density.
		float y = 200, step = 20 * activity.getResources().getDisplayMetrics().density;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y - step * steps, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y - step * steps, 0));
		settle();
	}

	/**
	 * The view's parent is that topping's row, so the id is looked up within that topping's line
	 * only.
	 */
	View row(String topping, int id) {
		return ((View) view(topping).getParent()).findViewById(id);
	}

	String count(String topping) {
		return ((TextView) row(topping, R.id.kolichestvoTopping)).getText().toString();
	}

	@Test
	public void detailsBrowseSizeWheelAndAddToBasket() throws Exception {
		details();
		assertEquals("Маргарита", text(R.id.textNameMore));
		assertEquals("390", price());
		tap("< Пред.");
		assertEquals("Четыре сыра", text(R.id.textNameMore));
		assertEquals("490", price());
		tap("След. >");
		assertEquals("Маргарита", text(R.id.textNameMore));
		tap(R.id.button40More);
		assertEquals("590", price());
		assertEquals("750 г", text(R.id.textWeigthMore));
		// The quantity goes from 1 to 3: 590 × 3 = 1770.
		drag(2);
		assertEquals("1770", price());
		tap("В корзину");
		assertEquals("Блюдо добавлено в корзину", message());
		assertEquals("[Маргарита]", product.name_d.toString());
		// The basket keeps the quantity and the unit price apart. The size flag is false for the
		// 40 size.
		assertEquals("[3]", product.kolichestvo_d.toString());
		assertEquals("[590]", product.summ_d.toString());
		assertEquals("[false]", product.size_d.toString());
		assertEquals(1770, Constants.BASKET_PRICE_FULL);
		// Once the pizza is added, the quantity goes back to 1 but the 40 size stays.
		assertEquals("590", price());
		tap(R.id.button30More);
		assertEquals("390", price());
	}

	@Test
	public void toppingsLimitQuantitiesClearAndAddToPizza() throws Exception {
		details();
		tap("Топпинги");
		assertEquals("Выберите до 5 топпингов к пицце", message());
		for (String t : new String[] { "Сыр моцарелла", "Шампиньоны", "Ветчина", "Халапеньо" }) {
			tap(t);
		}
		// Four picks bring no new dialog, so the opening hint is still the latest one.
		assertEquals("Выберите до 5 топпингов к пицце", message());
		tap("Оливки");
		// The fifth pick reaches the limit. The sixth, Бекон, is refused and its count stays 0.
		assertEquals("Вы выбрали максимальное количество топпингов", message());
		tap("Бекон");
		assertEquals("0", count("Бекон"));
		assertEquals("1", count("Оливки"));
		tap(row("Сыр моцарелла", R.id.ButtonPlusTopping));
		tap(row("Сыр моцарелла", R.id.ButtonPlusTopping));
		tap(row("Сыр моцарелла", R.id.ButtonMinusTopping));
		// 1 + 1 + 1 - 1 = 2.
		assertEquals("2", count("Сыр моцарелла"));
		tap("Очистить");
		assertEquals("0", count("Сыр моцарелла"));
		assertEquals("0", count("Оливки"));
		tap(row("Сыр моцарелла", R.id.ButtonPlusTopping));
		tap(row("Сыр моцарелла", R.id.ButtonPlusTopping));
		tap("Халапеньо");
		tap(R.id.buttonDobavitT);
		// 390 + 2 × 50 + 30 = 520. The drag then doubles it to 1040.
		assertEquals("520", price());
		drag(1);
		assertEquals("1040", price());
		tap("В корзину");
		assertEquals(1040, Constants.BASKET_PRICE_FULL);
		assertEquals("[Сыр моцарелла, Халапеньо]", product_toppings.name.toString());
		assertEquals("[2, 1]", product_toppings.kolichestvo_t.toString());
		// Both topping rows carry the id that the basket entry stores in topping_d.
		assertEquals(product_toppings.id.get(0), product.topping_d.get(0));
		assertEquals(product_toppings.id.get(1), product.topping_d.get(0));
		// After adding, the screen shows the plain pizza again.
		assertEquals("390", price());
	}

	@Test
	public void reopenedToppingsUpdateOrCancel() throws Exception {
		details();
		tap("Топпинги");
		tap("Сыр моцарелла");
		tap(R.id.buttonDobavitT);
		assertEquals("440", price());
		tap("Топпинги");
		assertEquals("1", count("Сыр моцарелла"));
		assertEquals("ОБНОВИТЬ", text(R.id.buttonDobavitT));
		tap(row("Сыр моцарелла", R.id.ButtonPlusTopping));
		tap("ОБНОВИТЬ");
		assertEquals("490", price());
		tap("Топпинги");
		assertEquals("2", count("Сыр моцарелла"));
		// Cancel leaves the pizza plain at 390, not at the 490 it had.
		tap(R.id.buttonOtmenaT);
		assertEquals("390", price());
	}

	@Test
	public void reopenAfterBackShowsOnlyThePizzasToppings() throws Exception {
		details();
		tap("Топпинги");
		for (String t : new String[] { "Сыр моцарелла", "Шампиньоны", "Ветчина", "Халапеньо", "Оливки" }) {
			tap(t);
		}
		tap("Назад");
		// Назад drops all five picks, and the picker then opens empty.
		assertEquals("390", price());
		tap("Топпинги");
		assertEquals("0", count("Оливки"));
		tap("Бекон");
		tap(R.id.buttonDobavitT);
		// 390 + 70 = 460.
		assertEquals("460", price());
	}

	@Test
	public void basketItemRestoresItsToppingsAndCancelLeavesTheMenuPizza() throws Exception {
		details();
		tap("Топпинги");
		tap("Сыр моцарелла");
		tap(row("Сыр моцарелла", R.id.ButtonPlusTopping));
		tap(R.id.buttonDobavitT);
		tap("В корзину");
		tap("Топпинги");
		tap("Шампиньоны");
		tap(R.id.buttonDobavitT);
		// The new pick replaces the earlier toppings on the menu pizza: 390 + 40 = 430.
		assertEquals("430", price());
		tap("Корзина");
		tap(R.id.imageElement);
		tap("Топпинги");
		// The basket entry's picker shows that entry's own toppings, not the menu pizza's.
		assertEquals("2", count("Сыр моцарелла"));
		assertEquals("0", count("Шампиньоны"));
		assertEquals("ОБНОВИТЬ", text(R.id.buttonDobavitT));
		tap(R.id.buttonOtmenaT);
		assertEquals(390, Constants.BASKET_PRICE_FULL);
		tap("Меню");
		assertEquals("430", price());
	}
}
