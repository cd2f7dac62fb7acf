package com.zalrevex.lantero.ListItems;

import android.content.Context;
import android.text.format.DateUtils;

import com.zalrevex.lantero.R;
import com.zalrevex.lantero.LanteroApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DocumentItem {
    public int id;
    public String documentName;
    public String firstCharsFromDocumentName;
    public String createdAt;
    public long createdAtLong;
    public String content;
    public String firstCharsFromContent;
    public int numberOfScans;
    public String languageScan;

    public Context context;
    public DocumentItem(int id, String documentName, long createdAt, String content, int numberOfScans, String languageScan) {
        this.id = id;
        this.documentName = documentName;
        if (documentName.length() > 0) {
            if (documentName.length() > 25) {
                this.firstCharsFromDocumentName = documentName.substring(0, 19) + "...";
            } else {
                this.firstCharsFromDocumentName = documentName;
            }
        } else {
            this.firstCharsFromDocumentName = "";
        }
        this.createdAt = convertSimpleDayFormat(createdAt);
        this.createdAtLong = createdAt;
        this.content = content;
        if (content.length() > 0) {
            if (content.length() > 25) {
                this.firstCharsFromContent = content.substring(0, 24) + "...";
            } else {
                this.firstCharsFromContent = content;
            }
        } else {
            this.firstCharsFromContent = "";
        }
        this.numberOfScans = numberOfScans;

        this.languageScan = languageScan;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private String convertToDate(long inputTimeMS) {
        return DateUtils.getRelativeTimeSpanString(inputTimeMS, new Date().getTime(),DateUtils.FORMAT_NUMERIC_DATE).toString();
    }
    @SuppressWarnings("SpellCheckingInspection")
    public static String convertSimpleDayFormat(long inputTimeMS) {
        Calendar today = clearTimes(Calendar.getInstance());

        Calendar dayBefore = Calendar.getInstance();
        dayBefore.add(Calendar.DAY_OF_YEAR, -1);
        Calendar yesterday = clearTimes(dayBefore);

        // Create a date object from the saved long value
        Date date = new Date(inputTimeMS);

        if (inputTimeMS > today.getTimeInMillis()) {
            return LanteroApplication.getContext().getString(R.string.Today);
        } else if (inputTimeMS > yesterday.getTimeInMillis()) {
            return LanteroApplication.getContext().getString(R.string.Yesterday);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            //get the date string in the fixed day/month/year format
            return dateFormat.format(date);
        }
    }

    private static Calendar clearTimes(Calendar calendar) {

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
