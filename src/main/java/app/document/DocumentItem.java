/*
 * Holds one document's display data, computing a shortened name, shortened content and a date
 * label once at construction. formatDate compares a millisecond timestamp with today's and
 * yesterday's local midnights, which clearTime produces, and falls back to a numeric date.
 */
package app.document;

import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.air.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DocumentItem {
    public int documentId;
    public String name;
    public String shortName;
    public long createdAt;
    public String dateText;
    public String content;
    public String shortContent;
    public int scanCount;
    public String language;

    /**
     * A null name or content throws NullPointerException at its length check, and an empty one
     * gives an empty short form.
     */
    public DocumentItem(final int documentId, final String documentName, final long createdAt, final String content,
            final int scanCount, final String language)
    {
        super();
        this.documentId = documentId;
        this.name = documentName;
        String shortenedName = "";
        if (documentName.length() > 0) {
            // Over 25 characters keeps the first 19 plus an ellipsis, so a 30-character name
            // becomes 22 characters; 25 or fewer is kept whole.
            if (documentName.length() > 25) {
                shortenedName = documentName.substring(0, 19) + "...";
            }
            else {
                shortenedName = documentName;
            }
        }
        this.shortName = shortenedName;
        this.dateText = formatDate(createdAt);
        this.createdAt = createdAt;
        this.content = content;
        String shortenedContent = "";
        if (content.length() > 0) {
            // Over 25 characters keeps the first 24 plus an ellipsis, giving 27 characters.
            if (content.length() > 25) {
                shortenedContent = content.substring(0, 24) + "...";
            }
            else {
                shortenedContent = content;
            }
        }
        this.shortContent = shortenedContent;
        this.scanCount = scanCount;
        this.language = language;
    }

    /**
     * Mutates and returns the same Calendar, moving it to midnight of its day.
     */
    private static Calendar clearTime(final Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static String formatDate(final long createdAt) {
        final Calendar todayDate = clearTime(Calendar.getInstance());
        final Calendar yesterdayDate = Calendar.getInstance();
        // add() carries across month and year boundaries.
        yesterdayDate.add(Calendar.DAY_OF_YEAR, -1);
        final Calendar yesterday = clearTime(yesterdayDate);
        // The checks are strict, so a timestamp exactly at today's midnight is labelled Yesterday
        // and one exactly at yesterday's midnight gets a date; any later timestamp, including a
        // future one, is Today.
        if (createdAt > todayDate.getTimeInMillis()) {
            return LanteroApplication.getContext().getString(R.string.Today);
        }
        if (createdAt > yesterday.getTimeInMillis()) {
            return LanteroApplication.getContext().getString(R.string.Yesterday);
        }
        final Date createdDate = new Date(createdAt);
        return new SimpleDateFormat("dd/MM/yyyy").format(createdDate);
    }
}
