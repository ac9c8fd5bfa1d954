/*
 * Checks the basket as a user reaches it: dishes added from the menu and the details screen, then
 * rows, totals, the tab bubble and the static product lists. The helpers build on each other. menu
 * resets the menu tab before it picks a category, margarita adds a pizza configured on the details
 * and topping screens, and row, tapRow and shown read the basket list that tab(3) brings up. The
 * prices in the assertions come from a few known values: Маргарита 390 or 590 at the 40 size,
 * Пепперони 450, Карбонара 370, and toppings Сыр моцарелла 50, Халапеньо 30, Ветчина 60, Бекон 70.
 */
package ru.calrafen.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;

import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.pelveno.calrafen.AppTestBase;
import ru.pelveno.calrafen.R;
import ru.pelveno.calrafen.TabHostActivity;

/** The basket, the basket item screen and clearing the basket, and the rules they rest on. */
public class BasketTest extends AppTestBase {

	/** Topping group ids above 127, as after many groups, where equal ids are boxed apart. */
	@Before
	public void manyToppingGroups() {
		// Integer.valueOf reuses objects only from -128 to 127, so two boxings of 200 are separate
		// objects, and only equals() treats them as the same.
		product_toppings.num = 200;
	}

	/** Menu tab at its root: a switch, then a re-tap that pops to the root. */
	void menu(String category) throws Exception {
		tab(1);
		tab(1);
		tap(category);
	}

	/**
	 * getChildAt counts the rows laid out on screen, so index i matches basket entry i only while
	 * every row fits. These tests keep two entries at most.
	 */
	View row(int i) {
		return ((ListView) activity.findViewById(R.id.gridviewKorz)).getChildAt(i);
	}

	void tapRow(int i, int id) throws Exception {
		tap(row(i).findViewById(id));
	}

	/**
	 * INVISIBLE and GONE both count as not shown.
	 */
	boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Маргарита (first pizza) through its details screen with these toppings, then "В корзину". */
	void margarita(String... toppings) throws Exception {
		menu("Пицца");
		tap("Подробнее");
		tap(R.id.buttonTopping);
		for (String name : toppings) {
			tap(name);
		}
		tap(R.id.buttonDobavitT);
		tap(R.id.buttonVkorzinuMore);
	}

	/** Drags the wheel by whole steps (up = more), as a finger does. */
	void spin(int wheelId, int steps) throws Exception {
		WheelView wheel = (WheelView) activity.findViewById(wheelId);
		// Moves steps × 20 dp in pixels, upward. At density 2, one step drags from 300 to 260.
		float y = 300, to = y - steps * 20 * wheel.getResources().getDisplayMetrics().density;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
		settle();
	}

	@Test
	public void basketShowsRowsTotalsMinimumAndDeletes() throws Exception {
		startWithCity("Москва");
		menu("Паста");
		tap("В корзину");
		// 390 + 50 + 30 = 470 for the pizza, in the row after the Карбонара at 370.
		margarita("Сыр моцарелла", "Халапеньо");
		tab(3);
		assertEquals("Карбонара", text(row(0), R.id.textNameKorzina));
		assertEquals("370", text(row(0), R.id.textPrice));
		assertEquals("Маргарита", text(row(1), R.id.textNameKorzina));
		assertEquals("470", text(row(1), R.id.textPrice));
		// 370 + 470 = 840.
		assertEquals("840", text(R.id.textSumm));
		assertEquals("840", bubble());
		assertTrue(!shown(R.id.Warning1) && !shown(R.id.ImageKorzinaNull));

		// The quantity goes to 2, so the row costs 2 × 470 = 940 and the total is 370 + 940 =
		// 1310.
		tapRow(1, R.id.buttonPlusKorz);
		assertEquals("2", text(row(1), R.id.textKol));
		assertEquals("940", text(row(1), R.id.textPrice));
		assertEquals("1310", text(R.id.textSumm));
		assertEquals("1310", bubble());
		// Two taps from 2 leave 1, so the quantity stops at 1.
		tapRow(1, R.id.buttonMinusKorz);
		tapRow(1, R.id.buttonMinusKorz);
		assertEquals("1", text(row(1), R.id.textKol));
		assertEquals("840", text(R.id.textSumm));

		// Without a category 3/4 dish the minimum is 500: 470 warns.
		tapRow(0, R.id.buttonDelete);
		assertEquals("Маргарита", text(row(0), R.id.textNameKorzina));
		assertEquals("470", text(R.id.textSumm));
		assertEquals("470", bubble());
		assertTrue(shown(R.id.Warning1));
		assertEquals(R.drawable.warning500,
				shadowOf(activity.findViewById(R.id.Warning1).getBackground()).getCreatedFromResId());
		// The order form is refused, so the screen is still the basket.
		tap(R.id.buttonForm);
		assertTrue(screen(), screen().startsWith("Корзина |"));

		tapRow(0, R.id.buttonDelete);
		assertEquals(0, ((ListView) activity.findViewById(R.id.gridviewKorz)).getChildCount());
		assertEquals("0", text(R.id.textSumm));
		// An empty basket leaves the bubble with no text, where the total field shows "0".
		assertEquals("", bubble());
		assertTrue(shown(R.id.ImageKorzinaNull) && shown(R.id.textKorzinaNull));
	}

	@Test
	public void basketItemScreenPagesEditsAndDeletes() throws Exception {
		startWithCity("Москва");
		// 390 + 50 + 60 = 500. Paging on to Пепперони then adds it plain, for 950 in all.
		margarita("Сыр моцарелла", "Ветчина");
		tap("След. >");
		tap(R.id.buttonVkorzinuMore);
		tab(3);
		assertEquals("950", text(R.id.textSumm));
		tapRow(0, R.id.imageElement);
		assertEquals("Маргарита", text(R.id.textNameMoreKorz));
		assertEquals("500", text(R.id.textViewPriseMoreKorz));
		// With two entries, the first has no previous button and the last has no next.
		assertTrue(!shown(R.id.buttonPrevMoreKorz) && shown(R.id.buttonNextMoreKorz));
		tap(R.id.buttonNextMoreKorz);
		assertEquals("Пепперони", text(R.id.textNameMoreKorz));
		assertEquals("450", text(R.id.textViewPriseMoreKorz));
		assertTrue(shown(R.id.buttonPrevMoreKorz) && !shown(R.id.buttonNextMoreKorz));
		tap(R.id.buttonPrevMoreKorz);
		assertEquals("500", text(R.id.textViewPriseMoreKorz));

		// 590 + 50 + 60 = 700 at the 40 size. The bubble is 700 + 450 = 1150.
		tap(R.id.button40MoreKorz);
		assertEquals("750 г", text(R.id.textWeigthMoreKorz));
		assertEquals("700", text(R.id.textViewPriseMoreKorz));
		assertEquals("1150", bubble());
		// One step makes the quantity 2: 1400, and the bubble 1400 + 450 = 1850.
		spin(R.id.ivCountListKorz, 1);
		assertEquals("1400", text(R.id.textViewPriseMoreKorz));
		assertEquals("1850", bubble());

		tap(R.id.buttonToppingKorz);
		assertEquals("ОБНОВИТЬ", text(R.id.buttonDobavitT));
		tap("Халапеньо");
		tap(R.id.buttonDobavitT);
		assertEquals("Маргарита", text(R.id.textNameMoreKorz));
		// (700 + 30) × 2 = 1460, and 1460 + 450 = 1910.
		assertEquals("1460", text(R.id.textViewPriseMoreKorz));
		assertEquals("1910", bubble());

		// deleting: the deleted pizza's toppings must not pass to the plain one after it
		tap(R.id.buttonVkorzinuMoreKorz);
		assertEquals(1, product.kol);
		assertEquals("Пепперони", text(row(0), R.id.textNameKorzina));
		assertEquals("450", text(row(0), R.id.textPrice));
		assertEquals("450", text(R.id.textSumm));
		assertEquals("450", bubble());
	}

	@Test
	public void basketItemScreenPricesTheEntrysQuantityAndOffersToppingsAfterPaging() throws Exception {
		startWithCity("Москва");
		menu("Салаты");
		tap("В корзину");
		margarita();
		tab(3);
		// Row 1 is the pizza, now with a quantity of 2. Its screen at the 40 size shows 590 × 2 =
		// 1180.
		tapRow(1, R.id.buttonPlusKorz);
		tapRow(1, R.id.imageElement);
		tap(R.id.button40MoreKorz);
		assertEquals("1180", text(R.id.textViewPriseMoreKorz));

		// opened on the salad, which has no toppings, then paged to the pizza
		tap(R.id.backButtonMoreFragKorz);
		tapRow(0, R.id.imageElement);
		assertTrue(!shown(R.id.buttonToppingKorz));
		tap(R.id.buttonNextMoreKorz);
		assertEquals("Топпинги", text(R.id.buttonToppingKorz));
		tap(R.id.buttonToppingKorz);
		assertTrue(screen(), screen().contains("| Сыр моцарелла |"));
	}

	@Test
	public void clearBasketYesEmptiesNoKeeps() throws Exception {
		startWithCity("Москва");
		margarita("Бекон");
		tab(3);
		tap("Очистить");
		tap("Нет");
		assertEquals("Маргарита", text(row(0), R.id.textNameKorzina));
		assertEquals("460", text(R.id.textSumm));
		tap("Очистить");
		tap("Да");
		assertEquals(0, product.kol);
		// Да empties the static lists, not just the screen.
		assertTrue(product.name_d.isEmpty() && product.topping_d.isEmpty());
		assertEquals("0", text(R.id.textSumm));
		assertEquals("", bubble());
		assertTrue(shown(R.id.ImageKorzinaNull));
	}

	@Test
	public void categoryThreeOrFourLowersTheMinimumTo350() throws Exception {
		startWithCity("Москва");
		menu("Паста");
		tap("В корзину");
		tab(3);
		// 370 is above the lower minimum of 350, so no warning shows and the form opens.
		assertEquals("370", text(R.id.textSumm));
		assertTrue(!shown(R.id.Warning1));
		tap(R.id.buttonForm);
		assertTrue(screen(), screen().contains("Оформление заказа"));
	}

	@Test
	public void totalsCountToppingQuantitiesAndItemQuantities() throws Exception {
		startWithCity("Москва");
		menu("Пицца");
		tap("Подробнее");
		tap(R.id.buttonTopping);
		tap("Сыр моцарелла");
		// A second cheese through the row's plus button, so that topping has a quantity of 2.
		tap(((View) view("Сыр моцарелла").getParent()).findViewById(R.id.ButtonPlusTopping));
		tap(R.id.buttonDobavitT);
		// Two steps take the quantity from 1 to 3.
		spin(R.id.ivCountList, 2);
		tap(R.id.buttonVkorzinuMore);
		// Маргарита (390 + 2 × 50) × 3 = 1470, the tab bubble from Utils.updateBasketPriceIndicator
		assertEquals("1470", bubble());
		menu("Пицца");
		// Child 1 of the pizza list is Пепперони. Its plus makes 2 × 450 = 900, and 1470 + 900 =
		// 2370.
		View pepperoni = ((ListView) activity.findViewById(R.id.gridview_categories_pizza)).getChildAt(1);
		tap(pepperoni.findViewById(R.id.ButtonPlus));
		tap(pepperoni.findViewById(R.id.buttonVkorzinu));
		assertEquals("2370", bubble());
		tab(3);
		assertEquals("1470", text(row(0), R.id.textPrice));
		assertEquals("900", text(row(1), R.id.textPrice));
		assertEquals("2370", text(R.id.textSumm));
		assertEquals("2370", bubble());
	}
}
