package ru.calrafen.types;

import java.util.ArrayList;

/**
 * Basket toppings as static parallel lists, with kol rows in all of them.
 */
public class product_toppings {
	
	/**
	 * Last issued group number; it is incremented before each use, so groups start at 1.
	 */
	public static int num = 0; //номер топа (зависит от номера продукта)
	public static int kol = 0; //кол-во топа всего

	//хранилище всех топов
	public static ArrayList<Integer> id = new ArrayList<Integer>(); //id топ
	public static ArrayList<String> name = new ArrayList<String>(); //название топ
	public static ArrayList<String> price1 = new ArrayList<String>(); //цена1 топа
	public static ArrayList<String> top_kol = new ArrayList<String>();
	public static ArrayList<Integer> kolichestvo_t = new ArrayList<Integer>(); //кол-во элементов в корзине
	public static ArrayList<Integer> topping_t = new ArrayList<Integer>(); //массив номеров топпингов
}
