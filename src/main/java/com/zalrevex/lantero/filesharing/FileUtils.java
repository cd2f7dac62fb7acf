package com.zalrevex.lantero.filesharing;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

public class FileUtils
{
    private static final int BUFFER_SIZE = 1024;

    /**
     * Copies newString into the file in 1024-char chunks, replacing any earlier content. Returns
     * false when fileToWrite is null or any read, write or close throws. A null newString throws inside
     * the try, so it also yields false.
     */
    public static final boolean writeStringToFile(String newString, File fileToWrite)
    {
        if (fileToWrite == null) return false;

        BufferedReader inputStream = null;
        BufferedWriter outputStream = null;
        try
        {
            inputStream = new BufferedReader(new StringReader(newString));
            outputStream = new BufferedWriter(new FileWriter(fileToWrite));

            char[] buffer = new char[BUFFER_SIZE];
            int count;
            while ((count = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1)
            {
                outputStream.write(buffer, 0, count);
            }
            // Closing writes out the buffered text, so a failure there fails the write too.
            outputStream.close();
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            IOUtils.close(inputStream);
            IOUtils.close(outputStream);
        }

        return true;
    }

    public static final void createParentDirectories(File file)
    {
        if (file == null) return;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
        {
            parent.mkdirs();
        }
    }
}
