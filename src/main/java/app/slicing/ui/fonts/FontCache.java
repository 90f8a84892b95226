package app.slicing.ui.fonts;

import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces by font file name, so each font asset is loaded once per process.
 */
public class FontCache {
	public static final HashMap<String, Typeface> cache = new HashMap<>();
}
