/*
 * Loads the font asset for the stored theme number: theme 0 uses TektonPro, themes 1 to 3 use
 * HARNGTON, and any other number keeps the TektonPro face loaded first.
 */
package pearl.alert.flash.utils;

import android.content.Context;
import android.graphics.Typeface;

public class CommonUtility {
	public static Typeface getTypeface(Context context) {
		// Loaded up front so the default branch has a face to return.
		Typeface ttf = Typeface.createFromAsset(context.getAssets(),"font/TektonPro.otf");
		switch (CommonPref.getThemesPref(context)) {
		case 0:
			ttf = Typeface.createFromAsset(context.getAssets(), "font/TektonPro.otf");
			break;
		case 1:
			ttf = Typeface.createFromAsset(context.getAssets(), "font/HARNGTON.TTF");
			break;
		case 2:
			ttf = Typeface.createFromAsset(context.getAssets(), "font/HARNGTON.TTF");
			break;
		case 3:
			ttf = Typeface.createFromAsset(context.getAssets(), "font/HARNGTON.TTF");
			break;
		default:
			break;
		}
		return ttf;
}
}
