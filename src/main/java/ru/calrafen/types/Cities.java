/*
 * Serializable record for one city: id, name, phone and social network links.
 */
package ru.calrafen.types;

import java.io.Serializable;

public class Cities implements Serializable {

	private static final long serialVersionUID = 9103123049458806774L;

	public Integer id;
	public String name;
	public String phone;
	public String instagram;
	public String facebook;
	public String vkontakte;
	public String twitter;
}
