/*
 * Text view that sets the Josefin Sans regular font from app assets, taking it from a shared font
 * cache keyed by file name or loading and caching it on first use.
 */
package com.draritro.videosplitter.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.slicing.ui.fonts.FontCache;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reuse the cached typeface so the font asset is only loaded once
        Typeface myTypeFace = FontCache.cache.get("josefinsansregular.ttf");
        if (myTypeFace == null) {
            try {
                myTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/josefinsansregular.ttf");
            } catch (Exception e) {
                // On a failed load the default typeface is used and nothing is cached, so the next
                // view retries.
                setTypeface(null);
                return;
            }
            // Key must match the lookup key above, not the asset path.
            FontCache.cache.put("josefinsansregular.ttf", myTypeFace);
        }
        setTypeface(myTypeFace);
    }
}
