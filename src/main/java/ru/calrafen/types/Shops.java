package ru.calrafen.types;

import java.io.Serializable;

/**
 * Shop record; lat and lon are coordinates in degrees.
 */
public class Shops implements Serializable {

	private static final long serialVersionUID = 9103123049458806774L;

	public int idShops;
	public String name; // Название магазина
	public String adress; // Адрес магазина
	public String openHours; // Часы работы магазина + телефон
	public String phone; //телефон магазина
	public String metro; //Метро возле магазина
	public double lat; // Широта
	public double lon; // Долгота
}
