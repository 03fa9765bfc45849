package com.renribex.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Writes the bitmap as "name.png" to the shared external storage, where other apps can read it
     * through a file URI; an existing file of that name is overwritten. Returns null when the file
     * cannot be written.
     */
    public static File saveBitmapToStorage(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // The name is fixed in the storage root, so saving twice under one name replaces the file.
        File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.getMessage();
            return null;
        } finally {
            // Runs even when compress or flush throws. A failing close does not change the file
            // already returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
    }
}
