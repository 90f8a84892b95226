package b.h.b;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import c.g.a.a.t0;

/**
 * Builds the video player and opens store pages.
 */
public class f {
    public static t0 S(Context context, c.g.a.a.f1.d trackSelector) {
        return new t0(context, trackSelector);
    }

    /**
     * Opens the store page of packageName. Without a store app nothing else happens.
     */
    public static void V(String packageName, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {

        }
    }
}
