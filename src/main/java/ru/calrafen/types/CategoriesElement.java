/*
 * Holds one dish's fields, all as strings, with names that follow the parallel lists in product.
 */
package ru.calrafen.types;

public class CategoriesElement
{
	public String category_id_d;
	public String name_d;
	public String size1_d;
	public String size2_d;
	public String weight1_d;
	public String weight2_d;
	public String price1_d;
	public String price2_d;
	public String s_photo_d;
	public String l_photo_d;
	public String info_label_d;
	public String ingredients_d;
}
