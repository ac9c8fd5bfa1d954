package ru.calrafen.types;

import java.io.Serializable;

/**
 * Dish record. Sizes, weights and prices are strings; the 1 and 2 variants describe the two pizza
 * sizes.
 */
public class Dishes implements Serializable {

	private static final long serialVersionUID = 9103123049458806774L;

	public Integer id;
	public String category_id; // Категория
	public String name; // Название
	public String size1; //рассмер пицы 1 (если пица)
	public String size2; //рассмер пицы 2 (если пица)
	public String weight1; //вес пицы 1 (если пица)
	public String weight2; //вес пицы 2 (если пица)
	public String price1; // Цена
	public String price2; // Цена
	public String s_photo; // Маленькое фото
	public String l_photo; // Большое фото
	public String info_label; // xit, new, sale etc.
	public String ingredients; // В составе (информация о блюде)
}
