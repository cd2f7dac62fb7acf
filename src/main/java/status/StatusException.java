package status;

import com.google.android.gms.common.api.Status;

/**
 * Exception which contains an {@link Status}.
 */
public class StatusException extends Exception {
    protected final Status status;

    public StatusException(Status status) {
        // The message joins the two status values with ": ". A null second value becomes an empty
        // string, so the message can end in ": ".
        super(status.d() + ": " + (status.e() != null ? status.e() : ""));
        this.status = status;
    }

    /** Returns the {@link Status} from this exception. */
    public Status getStatus() {
        return status;
    }
}
