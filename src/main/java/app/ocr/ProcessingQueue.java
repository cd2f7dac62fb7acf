/*
 * Keeps a first-in first-out list of scans and starts the head one in a local or cloud processing
 * service. Callers enqueue items, call startHead to launch the first one, and call removeHead when
 * it is done, which clears busy. startHead leaves the item in the list, so calling it again before
 * removeHead starts the same item again. busy becomes true only when a LOCAL or CLOUD head is
 * launched.
 */
package app.ocr;

import android.content.Context;
import android.content.Intent;

import com.zalrevex.lantero.actDocuments;
import com.zalrevex.lantero.services.CloudProcessingService;
import com.zalrevex.lantero.services.LocalProcessingService;

import java.util.ArrayList;

public class ProcessingQueue {

    public enum ProcessingMode {NONE, LOCAL, CLOUD}

    private final static String TAG = ProcessingMode.class.getName();

    public boolean busy = false;
    private ArrayList<QueueItem> queue;
    /**
     * Incremented before use, so the first id handed out is 1; removeHead lowers it again.
     */
    private int nextId = 0;

    public ProcessingQueue() {
        queue = new ArrayList<>();
    }

    private class QueueItem {
        public int id;
        public byte[] data;
        public int orientation;
        public String filePath;
        public Context context;
        public ProcessingMode mode = ProcessingMode.NONE;

        public QueueItem(int id, byte[] data, int orientation, String filePath, Context context, ProcessingMode mode) {
            this.id = id;
            this.data = data;
            this.orientation = orientation;
            this.filePath = filePath;
            this.context = context;
            this.mode = mode;
        }
    }

    public void enqueue(byte[] data, int orientation, String filePath, Context context, ProcessingMode mode) {
        QueueItem item = new QueueItem(++nextId, data, orientation, filePath, context, mode);
        if (queue != null) {
            queue.add(item);
        }
    }

    public boolean isEmpty() {
        return (queue == null || queue.isEmpty());
    }

    /**
     * Clears busy even when the list is already empty and lowers nextId on each call: enqueue,
     * enqueue, removeHead takes nextId from 0 to 2 and back to 1, so the next enqueue gets id 2
     * again.
     */
    public void removeHead() {
        if (queue != null) {
            busy = false;
            if (!queue.isEmpty()) {
                queue.remove(0);
            }
            --nextId;
        }

    }

    /**
     * Does nothing for an empty list, a null head context or NONE mode, leaving busy as it was.
     * The head context must be an actDocuments instance, since both services receive it cast to
     * that type and any other class throws ClassCastException.
     */
    public void startHead() {
        if (queue != null) {
            if (!queue.isEmpty()) {
                QueueItem head = queue.get(0);
                if (head != null) {
                    if (head.context != null) {
                        switch (head.mode) {
                            case LOCAL:
                                busy = true;
                                Intent localIntent = LocalProcessingService.createIntent((actDocuments)head.context, head.context, head.data);
                                if (localIntent != null) {
                                    head.context.startService(localIntent);
                                }
                                break;
                            case CLOUD:
                                busy = true;
                                Intent cloudIntent = CloudProcessingService.createIntent((actDocuments)head.context, head.context, head.data, head.orientation, head.filePath);
                                if (cloudIntent != null) {
                                    head.context.startService(cloudIntent);
                                }
                        }
                    }
                }
            }
        }
    }
}
