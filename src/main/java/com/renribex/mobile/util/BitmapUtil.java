package com.renribex.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Draws the laid-out view, at its current size, into a new bitmap.
     */
    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes a Base64-encoded image; returns null when the bytes are not a decodable image.
     */
    public static Bitmap toBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The QR code arrives ready-made from the server as a Base64-encoded image, like the boarding
     * pass barcode.
     */
    public static Bitmap createQrBitmap(String qrData) {
        return toBitmap(qrData);
    }
}
