// Stand-in for tess-two's TessBaseAPI: the bitmap is written as a grey PGM and recognised by Debian's
// tesseract command, with the language code given to init. Language data that the app's data path
// lacks is taken from the system's tessdata.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TessBaseAPI {
    private String dataPath;
    private String language;
    private File image;

    /**
     * Always returns true and checks nothing, while tess-two rejects a data path without a
     * tessdata folder and returns false when the language cannot be loaded.
     */
    public boolean init(String dataPath, String language) {
        this.dataPath = dataPath;
        this.language = language;
        return true;
    }

    public void setImage(Bitmap bitmap) {
        // Written as a grey PGM from the colour channels; alpha is left out, as Tesseract's own
        // grey conversion does (Robolectric's legacy graphics, the only mode on Arm, keeps RGBA
        // bytes that were copied in as ARGB ints, so ink there is transparent but still dark).
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            image = File.createTempFile("tess", ".pgm");
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(image))) {
                out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                for (int p : pixels) {
                    out.write((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the image for tesseract", e);
        }
    }

    public String getUTF8Text() {
        try {
            ProcessBuilder builder = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", language);
            File tessdata = new File(dataPath, "tessdata");
            if (new File(tessdata, language + ".traineddata").exists()) {
                builder.environment().put("TESSDATA_PREFIX", tessdata.getPath());
            }
            Process process = builder.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(text);
            }
            if (process.waitFor() != 0) {
                return "";
            }
            return text.toString(StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    public void recycle() {
        if (image != null) {
            image.delete();
            image = null;
        }
    }
}
