/*
 * Serializable record for one topping: id, name and price stored as a string.
 */
package ru.calrafen.types;

import java.io.Serializable;

public class Toppings implements Serializable {

	private static final long serialVersionUID = 9103123049458806774L;

	public Integer id;
	public String name;
    public String price1;
}
