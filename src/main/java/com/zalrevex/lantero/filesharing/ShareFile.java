/*
 * Pairs a name and text content that SaveDocumentTask writes to a matching .txt file.
 */
package com.zalrevex.lantero.filesharing;

public class ShareFile
{
    public CharSequence fileName;
    public CharSequence fileContent;

    public ShareFile(final CharSequence fileName, final CharSequence fileContent)
    {
        this.fileName = fileName;
        this.fileContent = fileContent;
    }
}
