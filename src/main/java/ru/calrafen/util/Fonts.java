/*
 * Asset paths for the bundled typefaces, relative to the assets folder, to be passed to
 * Typeface.createFromAsset as ToppingFragment does.
 */
package ru.calrafen.util;

public class Fonts {

    public static final String Arial_Regular = "fonts/ARICYR.ttf";
    public static final String Arial_Bold = "fonts/arial_bold.ttf";
    public static final String Garamond_Regular = "fonts/EB_Garamond.ttf";
    public static final String Garamond_Bold = "fonts/843023.ttf";
    public static final String Georgia_Bold = "fonts/744567.ttf";
    public static final String B52_Regular = "fonts/B52.ttf";

}
