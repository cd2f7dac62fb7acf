/*
 * Client builder override whose buildClient passes options to one helper call, reads
 * ClientImpl.ID, and then throws instead of returning a client.
 */
package app.client;

import android.content.Context;
import android.os.Looper;
import config.ClientConfig;
import impl.ClientImpl;
import status.ClientApi;
import status.ClientConnection;
import status.ClientConnection.ConnectionStatusManager;

final class ClientFactory extends ClientApi.Builder {
    @Override
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientConfig caller, Object options,
                                    ClientConnection.Callbacks connectedCallbacks, ConnectionStatusManager connectionStatusManager) {
        androidx.activity.result.d_2.a(options);
        // no client is built here; this always throws
        int dummy = ClientImpl.ID;
        // throw null raises a NullPointerException.
        throw null;
    }
}
