/*
 * Holds two bitmaps in one process-wide instance; ScanProcessor stores the expanded raw scan image
 * as primary and the OCR image as secondary, for other code to read later.
 */
package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapCache {

	public Bitmap primaryBitmap = null;
	public Bitmap secondaryBitmap = null;

    private static Context appContext;
    private static BitmapCache instance;

    private BitmapCache(Context context)
    {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        primaryBitmap = null;
        secondaryBitmap = null;
    }

    /**
     * The first call creates the instance and later calls ignore their context, so a null context
     * on that first call leaves appContext unset for good.
     */
    public static BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }
        return instance;
    }

    /**
     * Drops both references whatever their recycled state; Bitmap.recycle is not called here.
     */
    public void recycle () {
        if (primaryBitmap != null && (!primaryBitmap.isRecycled())) {
            primaryBitmap = null;
        }
        if (secondaryBitmap != null && (!secondaryBitmap.isRecycled())) {
            secondaryBitmap = null;
        }
        primaryBitmap = null;
        secondaryBitmap = null;
    }

	public void setSecondaryBitmap(Bitmap bitmap){
		this.secondaryBitmap = bitmap;
	}

	public void setPrimaryBitmap(Bitmap bitmap){
		this.primaryBitmap = bitmap;
	}

}
