/*
 * Keeps one process-wide pair of bitmaps, a raw one and an OCR one, that callers set from a file
 * path or from a Bitmap and clear together with resetImages. The first getInstance call creates
 * it, and later context arguments are ignored.
 */
package com.zalrevex.lantero.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Singleton bitmap image holder
 */
public class ImageBMPHolder {

    private static ImageBMPHolder mInstance;
    private static Context mContext;
    public Bitmap rawBMPImage;
    public Bitmap ocrBMPImage;

    private ImageBMPHolder(Context context){
        mContext = context;
        rawBMPImage = null;
        ocrBMPImage = null;
    }

    public static ImageBMPHolder getInstance(Context context){
        if (mInstance == null)
            mInstance = new ImageBMPHolder(context);
        return mInstance;
    }
    public void setRawImage(String path){
        // decodeFile gives null when the file can't be decoded, so the field is cleared in that
        // case.
        rawBMPImage = BitmapFactory.decodeFile(path);
    }

    public void setOCRImage(String path){
        ocrBMPImage = BitmapFactory.decodeFile(path);
    }

    public void setRawImage (Bitmap bmpImage){
        rawBMPImage = bmpImage;
    }

    public void setOCRImage (Bitmap bmpImage){
        ocrBMPImage = bmpImage;
    }

    public void resetImages(){
        rawBMPImage = null;
        ocrBMPImage = null;
    }
}
