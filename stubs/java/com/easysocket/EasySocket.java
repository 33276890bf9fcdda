// Stand-in for EasySocket (not served): holds the one current TCP connection the app creates, sends through it and destroys it.
package com.easysocket;

import android.content.Context;
import android.util.Log;

import com.easysocket.config.EasySocketOptions;
import com.easysocket.connection.connect.TcpConnection;
import com.easysocket.connection.reconnect.AbsReconnection;
import com.easysocket.interfaces.conn.IConnectionManager;

public class EasySocket {

    private static final EasySocket INSTANCE = new EasySocket();
    private static volatile boolean debug;

    private IConnectionManager connection;

    public static EasySocket getInstance() {
        return INSTANCE;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Connects to options' address and returns the connection. A connection to the same address
     * that is still connecting or connected is kept and returned; any other current connection is
     * destroyed first.
     */
    public synchronized IConnectionManager createConnection(EasySocketOptions options, Context context) {
        if (connection != null) {
            boolean sameAddress = connection.getOptions().getSocketAddress() != null
                    && connection.getOptions().getSocketAddress().equals(options.getSocketAddress());
            if (sameAddress && connection.getConnectionStatus() != IConnectionManager.CONNECTION_DISCONNECTED) {
                return connection;
            }
            destroyConnection();
        }
        connection = new TcpConnection(options);
        connection.connect();
        return connection;
    }

    /** Sends the bytes as they are over the current connection. */
    public synchronized EasySocket upMessage(byte[] bytes) {
        if (connection == null) {
            Log.w("EasySocket", "no connection, message dropped");
        } else {
            connection.upBytes(bytes);
        }
        return this;
    }

    /** Detaches the reconnection manager and closes the current connection for good. */
    public synchronized void destroyConnection() {
        IConnectionManager current = connection;
        connection = null;
        if (current == null) {
            return;
        }
        AbsReconnection reconnection = current.getOptions().getReconnectionManager();
        if (reconnection != null) {
            reconnection.detach();
        }
        current.disconnect(false);
    }

    /** Logs connection traffic to logcat (tag EasySocket) when on. */
    public EasySocket setDebug(boolean on) {
        debug = on;
        return this;
    }
}
