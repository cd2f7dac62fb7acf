/*
 * Runs Tesseract text recognition on a bitmap and copies the app's bundled assets to external
 * storage. There are two copy paths: manageAsset runs manageAssetFolderToSDcard on an AsyncTask,
 * which copies the whole asset tree with copyDirorfileFromAssetManager only when the
 * Consts.TESSERACT_SD_DIRECTORY_PATH folder is absent, and copyTesseractFilesToSdCard walks the
 * tree synchronously with copyFileOrDir into TESSERACT_PATH. Both treat an asset path with an
 * empty listing as a file and skip folders whose names start with images, sounds or webkit.
 */
package com.zalrevex.lantero.processing;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.utils.Consts;
import com.zalrevex.lantero.utils.LanguageCodes;
import com.zalrevex.lantero.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OCRTesseractEngine
{
	private final static String TAG = OCRTesseractEngine.class.getCanonicalName();
    private final Context mContext;
    /**
     * Computed once when the class loads, from StorageUtils.
     */
    static final String TESSERACT_PATH = StorageUtils.getPathForTesseractFiles().getPath();

    public OCRTesseractEngine(Context context) {
        this.mContext = context;
    }

    /**
     * The context must be the LanteroApplication, because its current language is read through
     * a cast. Tesseract is initialised from the external working directory, not TESSERACT_PATH, so
     * the language data must already be there. A new engine is created and recycled on every call.
     */
    public String extractText(Bitmap bitmap) throws Exception {
        TessBaseAPI tessBaseAPI = new TessBaseAPI();
        // Maps the application's current language to an internal code, then to the Tesseract
        // language name passed to init.
        String lang = LanguageCodes.getInstance().GetTesseractLanguage(LanguageCodes.getInstance().getInternalLanguageCode(((LanteroApplication) mContext).currentLanguage));

        tessBaseAPI.init(Environment.getExternalStorageDirectory() + "/" + Consts.WORKING_DIRECTORY_TEMPORARY_FILES, lang);
        tessBaseAPI.setImage(bitmap);

        String extractedText = tessBaseAPI.getUTF8Text();
        // The native engine is released right after the text is read, so this instance can't be
        // used again.
        tessBaseAPI.recycle();
        return extractedText;
    }

    private class ManageAssetFolders extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... param)
        {
            manageAssetFolderToSDcard();
            return null;
        }
    }

    public void manageAsset()
    {
        new ManageAssetFolders().execute();
    }

    private void manageAssetFolderToSDcard()
    {
        try
        {
            mContext.getPackageName();
            String folderPath = Consts.TESSERACT_SD_DIRECTORY_PATH;
            File f = new File(folderPath);
            // The copy is skipped entirely once the folder exists, so assets added later aren't
            // copied by this path.
            if (!f.exists())
            {
                copyDirorfileFromAssetManager("", folderPath);
            }
        }
        catch (IOException e)
        {
            // An I/O failure stops the copy part-way and is only printed.
            e.printStackTrace();
        }
    }


    public String copyDirorfileFromAssetManager(String arg_assetDir, String arg_destinationDir) throws IOException
    {
        String sDestinationDir = arg_destinationDir; // for now we keep directory structure same as in asset folder

        String f = "";
        String fullSrcPath = "";
        String fullDstPath = "";

        // Targets are under the external storage root; destination "tess" becomes the root
        // followed by "/tess".
        String destinationPath = Environment.getExternalStorageDirectory() + addLeadingSlash(sDestinationDir);
        File destinationDir = new File(destinationPath);
        createDir(destinationDir);
        AssetManager asset_mgr = mContext.getAssets();
        String[] files = asset_mgr.list(arg_assetDir);

        for (int i = 0; i < files.length; i++)
        {
            // addTrailingSlash leaves the empty root name alone, so top-level entries are listed
            // by their bare names.
            f = addTrailingSlash(arg_assetDir) + files[i]; // for now each file is reference from current folder
            String[] children = asset_mgr.list(f);

            // An entry with no children is treated as a file and copied.
            if (children.length == 0)
            // for now we notice by looking if we have further files "underneath" this included file
            {
                fullSrcPath = f;
                fullDstPath = addTrailingSlash(destinationPath) + files[i]; // for now we keep directory structure of original
                // asset sub folder intact
                copyAssetFile(fullSrcPath, fullDstPath);
            }
            else
            {
                // Folders starting with images, sounds or webkit are skipped; others recurse with
                // a relative destination that the next level roots again.
                if (files[i].startsWith("images") || files[i].startsWith("sounds") || files[i].startsWith("webkit"))
                    continue;
                else
                    copyDirorfileFromAssetManager(f, addTrailingSlash(sDestinationDir) + files[i]);
            }
        }
        // Returns the absolute folder this level wrote to.
        return destinationPath;
    }


    public void copyAssetFile(String arg_assetName, String arg_outputName) throws IOException
    {
        File outFile;
        OutputStream myOutput;
        int bufferSize;
        InputStream myInput;
        byte[] buffer;
        AssetManager asset_mgr = mContext.getAssets();
        myInput = asset_mgr.open(arg_assetName);
        outFile = new File(arg_outputName);
        // FileOutputStream replaces an existing file; the parent folder must already exist, which
        // copyDirorfileFromAssetManager ensures with createDir.
        myOutput = new FileOutputStream(outFile);
        buffer = new byte[1024];

        // The loop ends on any read of 0 or less, so -1 at end of stream stops it.
        while ((bufferSize = myInput.read(buffer)) > 0)
        {
            myOutput.write(buffer, 0, bufferSize);
        }
        myInput.close();
        myOutput.close();
    }

    public String addTrailingSlash(String path)
    {
        // Empty stays empty; "tessdata" becomes "tessdata/" and "a/" is unchanged.
        if (!path.equals("") && path.charAt(path.length() - 1) != '/')
        {
            path += "/";
        }
        return path;
    }

    public String addLeadingSlash(String path)
    {
        // path must be non-empty, since charAt(0) throws otherwise; "tess" becomes "/tess".
        if (path.charAt(0) != '/')
        {
            path = "/" + path;
        }
        return path;
    }

    public void createDir(File dir) throws IOException {
        // An existing directory is accepted as is; a file in the way, or a folder mkdirs couldn't
        // make, throws.
        if (dir.exists())
        {
            if (!dir.isDirectory())
            {
                throw new IOException("Can't create directory, a file is in the way");
            }
        }
        else
        {
            dir.mkdirs();
            if (!dir.isDirectory())
            {
                throw new IOException("Unable to create directory");
            }
        }
    }


    public void copyTesseractFilesToSdCard()
    {
        // An empty path lists the root of the assets.
        copyFileOrDir(""); // copy all files in the assets folder
    }

    /**
     * An asset path with an empty listing is treated as a file. Each directory, other than the
     * skipped images, sounds and webkit ones, gets its folder under TESSERACT_PATH.
     */
    private void copyFileOrDir(String path) {
        AssetManager assetManager = mContext.getAssets();
        String assets[] = null;
        try {
            Log.i(TAG, "copyFileOrDir() "+path);
            assets = assetManager.list(path);
            if (assets == null) {
                return;
            }
            if (assets.length == 0) {
                copyFile(path);
            } else {
                // Folders mirror the asset layout under TESSERACT_PATH, so copyFile can write into
                // them.
                String fullPath = TESSERACT_PATH + "/" + path;
                Log.i(TAG, "path = " + fullPath);
                File dir = new File(fullPath);
                if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                {
                    if (!dir.mkdirs())
                        Log.i(TAG, "could not create dir "+fullPath);
                }


                for (int i = 0; i < assets.length; ++i) {
                    String p;
                    if (path.equals(""))
                        p = "";
                    else
                        p = path + "/";

                    // The prefix test is on the folder being listed, not on the entry, so a
                    // skipped folder is still listed once but none of its entries are copied; the
                    // root itself is never skipped.
                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                        copyFileOrDir( p + assets[i]);
                }
            }
        } catch (IOException ex) {
            Log.e(TAG, "I/O Exception", ex);
        }
    }

    private void copyFile(String filename) {
        AssetManager assetManager = mContext.getAssets();

        InputStream in = null;
        OutputStream out = null;
        // Mirrors the asset path under TESSERACT_PATH; an existing file there is replaced.
        String newFileName = TESSERACT_PATH + "/" + filename;
        try {
            Log.i(TAG, "copyFile() "+filename);
            in = assetManager.open(filename);
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            // Any failure is only logged, so the walk goes on with the next asset and a partly
            // written file can remain.
            Log.e(TAG, "Exception in copyFile() of "+newFileName);
            Log.e(TAG, "Exception in copyFile() "+e.toString());
        }

    }

}
