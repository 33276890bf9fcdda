// Stand-in for EasySocket's reconnection-manager base (not served): attached to one connection, it hears that connection's events on the main thread and decides when to call connect() again.
package com.easysocket.connection.reconnect;

import com.easysocket.interfaces.conn.IConnectionManager;
import com.easysocket.interfaces.conn.SocketActionListener;

/**
 * Subclasses override onSocketConnFail / onSocketDisconnect (reconnect only when
 * isNeedReconnect is true) and onSocketConnSuccess, and call connectionManager.connect() to retry.
 * A detached manager (connectionManager == null) must not reconnect; a subclass that schedules
 * retries overrides detach() to cancel them and calls super.detach().
 */
public abstract class AbsReconnection extends SocketActionListener {

    /** The connection served; null when detached. */
    protected volatile IConnectionManager connectionManager;

    /** Called by the connection when it is created: remembers it and subscribes to its events. */
    public synchronized void attach(IConnectionManager manager) {
        if (connectionManager == manager) {
            return;
        }
        detach();
        connectionManager = manager;
        manager.subscribeSocketAction(this);
    }

    /** Called by EasySocket.destroyConnection(): stops listening to the connection. */
    public synchronized void detach() {
        IConnectionManager manager = connectionManager;
        connectionManager = null;
        if (manager != null) {
            manager.unSubscribeSocketAction(this);
        }
    }

    /** True while a reconnection is scheduled or in progress. */
    public abstract boolean isReconning();
}
