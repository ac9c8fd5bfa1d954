/*
 * Serializable record for one menu category: numeric id, name and photo.
 */
package ru.calrafen.types;

import java.io.Serializable;

public class Categories implements Serializable {

	private static final long serialVersionUID = 9103123049458806774L;

	public Integer id;
	public String name;
	public String photo;
}
