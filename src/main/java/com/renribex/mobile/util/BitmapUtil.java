package com.renribex.mobile.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class BitmapUtil {

    /**
     * Pixels per side asked of the writer.
     */
    private static final int QR_SIZE = 512;

    private BitmapUtil() {
    }

    /**
     * Draws the laid-out view, at its current size, into a new bitmap.
     */
    public static Bitmap createBitmapFromView(View view) {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The card's QR code for the refreshed card info.
     */
    public static Bitmap toBitmap(String qrData) {
        return createQrBitmap(qrData);
    }

    /**
     * Encodes the card info's QR data as a black on white QR code; returns null when the data
     * can't be encoded.
     */
    public static Bitmap createQrBitmap(String qrData) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(qrData, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Pixels are stored row by row. With width 512, x=3 and y=2 land at index 1027.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
