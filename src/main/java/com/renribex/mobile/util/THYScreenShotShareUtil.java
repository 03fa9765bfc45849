/*
 * Saves a fragment's view as an image file and builds a chooser intent that shares it, passing the
 * same title string for both builder arguments.
 */
package com.renribex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.lorberix.mea.android.utils.MTSShareIntentHelper;
import com.renribex.mobile.R;

import java.io.File;

public final class THYScreenShotShareUtil {

    public static File captureFragmentToFile(Fragment f) {
        // Needs the fragment's view to exist, so call it only after the view has been created.
        Bitmap bmp = BitmapUtil.createBitmapFromView(f.getView());
        return FileUtil.saveBitmapToStorage(f.getContext(), bmp, "paid_flight_desc");
    }

    public static Intent createShareIntent(Context context, File file) throws MTSShareIntentHelper.NoAppForShareException {
        MTSShareIntentHelper.Builder builder = new MTSShareIntentHelper.Builder(context.getString(R.string.bp_share_flight_detail_title), context.getString(R.string.bp_share_flight_detail_title));
        builder.attachImage("file://" + file.getPath());
        return builder.build().createChooser(context);
    }

}
