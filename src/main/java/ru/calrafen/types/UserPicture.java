/*
 * Holds one shared Bitmap buffer, created when the class loads, with MIN_BITMAP_BUF rows and
 * MAX_BITMAP_BUF columns from Constants.
 */
package ru.calrafen.types;

import android.graphics.Bitmap;

import java.io.Serializable;

import ru.calrafen.util.Constants;

public class UserPicture implements Serializable {

	private static final long serialVersionUID = 9103123049458806774L;

	/**
	 * Because the field is static, the buffer is never part of a serialized UserPicture instance.
	 */
	public static Bitmap[][] imageLoadBuf = new Bitmap[Constants.MIN_BITMAP_BUF][Constants.MAX_BITMAP_BUF];
}
