package ru.calrafen.types;

import java.util.ArrayList;

/**
 * Basket as static parallel lists. Index i in every list is the same product, and kol must match
 * their size.
 */
public class product {
	
	public static int kol = 0; //кол-во продуктов в корзине

	//хранилище всех продуктов
	public static ArrayList<String> name_d = new ArrayList<String>(); //верхний заголовок продукта
	public static ArrayList<String> category_id_d = new ArrayList<String>(); //категория продукта
	public static ArrayList<String> size1_d = new ArrayList<String>(); //1-ый размер пицы
	public static ArrayList<String> size2_d = new ArrayList<String>(); //2-ой размер пицы
	public static ArrayList<String> weight1_d = new ArrayList<String>();//вес продукта
	public static ArrayList<String> weight2_d = new ArrayList<String>(); //вес пицы
	public static ArrayList<String> price1_d = new ArrayList<String>(); //цена1 продукта
	public static ArrayList<String> price2_d = new ArrayList<String>(); //цена2 продукта (не пиццы)
	public static ArrayList<String> s_photo_d = new ArrayList<String>();//фото мал
	public static ArrayList<String> l_photo_d = new ArrayList<String>();//фото бол
	public static ArrayList<String> info_label_d = new ArrayList<String>(); //лейбл
	public static ArrayList<String> ingredients_d = new ArrayList<String>(); //состав продукта
	public static ArrayList<String> kolichestvo_d = new ArrayList<String>(); //кол-во элементов в корзине
	public static ArrayList<String> summ_d = new ArrayList<String>(); //сумма элементов в корзине
	public static ArrayList<Boolean> tupe_d = new ArrayList<Boolean>(); //тип - пицца или что-то другое
	public static ArrayList<Boolean> size_d = new ArrayList<Boolean>(); //размер пицы, true - тип пицы (1 или 2)
	/**
	 * Group number linking a product to product_toppings.id entries; several toppings may share
	 * one number.
	 */
	public static ArrayList<Integer> topping_d = new ArrayList<Integer>(); //массив номеров топпингов
}
