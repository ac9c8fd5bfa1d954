/*
 * Serializable holder for the customer's delivery form values, all as strings: name, phone,
 * address parts, metro and a note.
 */
package ru.calrafen.types;

import java.io.Serializable;

public class UserData implements Serializable {

	private static final long serialVersionUID = 9103123049458806774L;

	public String etFIO;
	public String etPhone;
	public String etStreet;
	public String etHouse;
	public String etKorpus;
	public String etKvartira;
	public String etEtaz;
	public String etPodezd;
	public String etMetro;
	public String etDescription;
}
