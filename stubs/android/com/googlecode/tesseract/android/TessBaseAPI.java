// Stand-in for tess-two's TessBaseAPI: the bitmap is written as a PNG and recognised by Debian's
// tesseract command, with the language code given to init. Language data that the app's data path
// lacks is taken from the system's tessdata.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TessBaseAPI {
    private String dataPath;
    private String language;
    private File image;

    public boolean init(String dataPath, String language) {
        this.dataPath = dataPath;
        this.language = language;
        return true;
    }

    public void setImage(Bitmap bitmap) {
        try {
            image = File.createTempFile("tess", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
