/*
 * Serializable holder of one int, Version, with a fixed serialVersionUID.
 */
package ru.calrafen.database;

import java.io.Serializable;

public class VersionApp implements Serializable {
	private static final long serialVersionUID = 9103123049458806774L;
	public int Version;
}
