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

    public DocumentItem(final int documentId, final String documentName, final long createdAt, final String content,
            final int scanCount, final String language)
    {
        super();
        this.documentId = documentId;
        this.name = documentName;
        String shortenedName = "";
        // An empty name gives an empty shortName. A name over 25 characters keeps its first 19
        // plus "...", so 30 characters become 22.
        if (documentName.length() > 0) {
            if (documentName.length() > 25) {
                shortenedName = String.valueOf(documentName.substring(0, 19)) + "...";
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
            // Content over 25 characters keeps its first 24 plus "...", so 40 characters become
            // 27.
            if (content.length() > 25) {
                shortenedContent = String.valueOf(content.substring(0, 24)) + "...";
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
     * Sets HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND to zero, giving local midnight. The same
     * calendar is changed and returned.
     */
    private static Calendar clearTime(final Calendar c) {
        c.set(11, 0);
        c.set(12, 0);
        c.set(13, 0);
        c.set(14, 0);
        return c;
    }

    /**
     * The comparisons are strict, so a time exactly at today's midnight shows as Yesterday and
     * future times show as Today. Anything at or before yesterday's midnight is shown as
     * dd/MM/yyyy.
     */
    public static String formatDate(final long createdAt) {
        final Calendar todayDate = clearTime(Calendar.getInstance());
        final Calendar yesterdayDate = Calendar.getInstance();
        // 6 is DAY_OF_YEAR. add() carries across month and year boundaries.
        yesterdayDate.add(6, -1);
        final Calendar yesterday = clearTime(yesterdayDate);
        if (createdAt > todayDate.getTimeInMillis()) {
            final String todayStr = LanteroApplication.getContext().getString(R.string.Today);
            return todayStr;
        }
        if (createdAt > yesterday.getTimeInMillis()) {
            final String yesterdayStr = LanteroApplication.getContext().getString(R.string.Yesterday);
            return yesterdayStr;
        }
        final Date createdDate = new Date(createdAt);
        return new SimpleDateFormat("dd/MM/yyyy").format(createdDate);
    }
}
