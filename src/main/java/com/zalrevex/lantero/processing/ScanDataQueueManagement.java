/*
 * Holds scan jobs in first-in, first-out order and starts them one at a time on the local or cloud
 * processing service. addItem appends a job. sendForProcessing starts the service for the head job
 * without removing it and sets processingInProgress. removeItem drops the head and clears the
 * flag, so after each job the caller removes it and sends the next.
 */
package com.zalrevex.lantero.processing;

import android.content.Context;
import android.content.Intent;

import com.zalrevex.lantero.actDocuments;
import com.zalrevex.lantero.services.CloudProcessingService;
import com.zalrevex.lantero.services.LocalProcessingService;

import java.util.ArrayList;

public class ScanDataQueueManagement {
    private static final String TAG = ProcessingTarget.class.getName();

    /**
     * Rises on each add and falls on each remove; each new item takes the incremented value as its
     * index.
     */
    private int mIndexOfQueue = 0;
    private ArrayList<QueueManagementStruct> mScanDataQueue = new ArrayList<>();

    /**
     * Set when the head job is dispatched as LOCAL or CLOUD and cleared only by removeItem; a NONE
     * job never sets it.
     */
    public boolean processingInProgress = false;

    public void addItem(byte[] imageRawData, int languageCode, String languageName, Context context, ProcessingTarget target) {
        mIndexOfQueue++;
        QueueManagementStruct queueItem = new QueueManagementStruct(mIndexOfQueue, imageRawData, languageCode, languageName, context, target);
        if (mScanDataQueue != null)
            mScanDataQueue.add(queueItem);
    }

    public void removeItem() {
        if (mScanDataQueue != null) {
            processingInProgress = false;
            if (!mScanDataQueue.isEmpty())
                mScanDataQueue.remove(0);

            mIndexOfQueue--;
        }
    }

    public boolean isQueueEmpty() {
        return mScanDataQueue == null || mScanDataQueue.isEmpty();
    }

    /**
     * Looks only at the head item and leaves it queued, so a second call before removeItem starts
     * the same job again. The item's context must be an actDocuments instance, or the cast throws
     * ClassCastException.
     */
    public void sendForProcessing() {
        if (mScanDataQueue != null && !mScanDataQueue.isEmpty()) {
            QueueManagementStruct item = mScanDataQueue.get(0);
            if (item != null && item.context != null) {
                switch (item.processingTarget) {
                    // A NONE job starts nothing and stays at the head until removeItem drops it.
                    case NONE:
                        break;
                    case LOCAL:
                        processingInProgress = true;
                        Intent callingIntent = LocalProcessingService.createIntent((actDocuments) item.context, item.context, item.data);
                        if (callingIntent != null)
                            item.context.startService(callingIntent);
                        break;
                    case CLOUD:
                        processingInProgress = true;
                        Intent cloudIntent = CloudProcessingService.createIntent((actDocuments) item.context, item.context, item.data, item.languageCode, item.languageName);
                        if (cloudIntent != null)
                            item.context.startService(cloudIntent);
                        break;
                }
            }
        }
    }

    public enum ProcessingTarget {
        NONE,
        LOCAL,
        CLOUD
    }

    /**
     * Per-job inputs captured at addItem; the image byte array is stored as the caller's
     * reference.
     */
    private class QueueManagementStruct {

        public int index;
        public byte[] data;
        public int languageCode;
        public String languageName;
        public Context context;
        public ProcessingTarget processingTarget;

        public QueueManagementStruct(int index, byte[] imageRawData, int languageCode, String languageName, Context context, ProcessingTarget processingTarget) {
            this.index = index;
            this.data = imageRawData;
            this.languageCode = languageCode;
            this.languageName = languageName;
            this.context = context;
            this.processingTarget = processingTarget;
        }
    }
}
