/*
 * Renders text as a QR code bitmap with a white margin. createQrImage encodes with UTF-8 and low
 * error correction, and cropToContent trims the encoded matrix to the enclosing rectangle of set
 * modules. toPixels turns that matrix into black and white ARGB pixels, which createQrImage
 * copies, centered, into a white bitmap widened by newSize. An encoding failure is logged and
 * yields null.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.concurrent.ConcurrentHashMap;

public class QrCodeImageCreator {

    public static Bitmap createQrImage(String contents, int width, int height, int newSize) {
        Bitmap output = null;
        try {
            ConcurrentHashMap hints = new ConcurrentHashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            BitMatrix bitMatrix = QrCodeImageCreator.cropToContent(new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints));
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            // Example: a 200x200 cropped matrix with newSize 40 gives a 240x240 bitmap, with the
            // code placed at offset 20 on each axis.
            int outWidth = matrixWidth + newSize;
            int outHeight = matrixHeight + newSize;
            AppLogger.verbose("QRCodeUtil", "createQRImage: outWidth=" + outWidth + " outHeight=" + outHeight);
            output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            // Fills every pixel with -1, which has every ARGB bit set and so is opaque white; this
            // keeps the margin around the code white.
            for (int y = 0; y < outHeight; y++) {
                for (int x = 0; x < outWidth; x++) {
                    output.setPixel(x, y, -1);
                }
            }
            // newSize / 2 rounds down, so an odd newSize leaves the extra column and row on the
            // right and bottom; the stride is matrixWidth because the pixel array holds exactly
            // one row per matrix row.
            output.setPixels(QrCodeImageCreator.toPixels(contents, width, height, bitMatrix), 0, matrixWidth, newSize / 2, newSize / 2, matrixWidth, matrixHeight);
        } catch (WriterException e) {
            AppLogger.warn("QRCodeUtil", "createQRImage: exception");
        }
        return output;
    }

    private static BitMatrix cropToContent(BitMatrix bitMatrix) {
        int width;
        int height;
        int[] r = bitMatrix.getEnclosingRectangle();
        // getEnclosingRectangle returns left, top, width and height, or null when no bit is set;
        // in that case the result is a 0x0 matrix and r is never indexed.
        if (r == null || r.length <= 2) {
            width = 0;
            height = 0;
        } else {
            // Example: a rectangle of {30, 30, 140, 140} yields a 141x141 matrix copied from
            // column 30 and row 30 onward.
            width = r[2] + 1;
            if (r.length > 3) {
                height = r[3] + 1;
            } else {
                height = 0;
            }
        }
        BitMatrix rBitMatrix = new BitMatrix(width, height);
        rBitMatrix.clear();
        for (int j = 0; j < width; j++) {
            for (int i = 0; i < height; i++) {
                if (bitMatrix.get(r[0] + j, r[1] + i)) {
                    rBitMatrix.set(j, i);
                }
            }
        }
        return rBitMatrix;
    }

    private static int[] toPixels(String content, int width, int height, BitMatrix matrix) throws WriterException {
        width = matrix.getWidth();
        height = matrix.getHeight();
        int[] pixels = new int[(width * height)];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become -16777216, which is full alpha with zero colour and so
                    // opaque black; clear modules become -1, opaque white; rows are laid out one
                    // after another, each width pixels long.
                    pixels[offset + x] = -16777216;
                } else {
                    pixels[offset + x] = -1;
                }
            }
        }
        AppLogger.verbose("QRCodeUtil", "createQRImage: deleteWhite size=" + matrix.getWidth());
        return pixels;
    }

}
