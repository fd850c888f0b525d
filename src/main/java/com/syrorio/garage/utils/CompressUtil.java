package com.syrorio.garage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload.
 */
public class CompressUtil {
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the image subsampled (by powers of two) until it fits maxWidth x maxHeight and
     * writes it as a JPEG next to the original ("compress_" + name). If the file cannot be
     * decoded or written, the original is returned.
     */
    public static File compressFile(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }

        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File compressed = new File(file.getParentFile(),
                "compress_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(compressed);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return compressed;
    }
}
