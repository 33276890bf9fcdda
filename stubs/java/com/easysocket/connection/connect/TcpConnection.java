// Stand-in for EasySocket's TCP connection (not served): a java.net.Socket connected and read on a background thread, raw bytes written on a writer thread, each read chunk delivered as the body of an OriginReadData; all events go to subscribers on the main thread.
package com.easysocket.connection.connect;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easysocket.EasySocket;
import com.easysocket.config.EasySocketOptions;
import com.easysocket.connection.reconnect.AbsReconnection;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.IConnectionManager;
import com.easysocket.interfaces.conn.ISocketActionListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class TcpConnection implements IConnectionManager {
    private static final String TAG = "EasySocket";
    private static final int READ_BUFFER_SIZE = 4096;

    private final EasySocketOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ISocketActionListener> listeners = new CopyOnWriteArrayList<>();

    private int status = CONNECTION_DISCONNECTED;
    /** Bumped by each connect() and disconnect(); a background thread of an older attempt stays silent. */
    private int attempt;
    private Socket socket;
    private ExecutorService writer;

    public TcpConnection(EasySocketOptions options) {
        this.options = options;
        AbsReconnection reconnection = options.getReconnectionManager();
        if (reconnection != null) {
            reconnection.attach(this);
        }
    }

    @Override
    public EasySocketOptions getOptions() {
        return options;
    }

    @Override
    public synchronized int getConnectionStatus() {
        return status;
    }

    @Override
    public void connect() {
        final int myAttempt;
        synchronized (this) {
            if (status != CONNECTION_DISCONNECTED) {
                return;
            }
            status = CONNECTION_CONNECTING;
            myAttempt = ++attempt;
        }
        log("connecting to " + options.getSocketAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectAndRead(myAttempt);
            }
        }, "EasySocket-" + options.getSocketAddress()).start();
    }

    private void connectAndRead(int myAttempt) {
        final SocketAddress address = options.getSocketAddress();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.getIp(), address.getPort()), options.getConnectTimeout());
        } catch (IOException | RuntimeException e) {
            closeQuietly(s);
            synchronized (this) {
                if (attempt != myAttempt) {
                    return;
                }
                status = CONNECTION_DISCONNECTED;
            }
            log("connect to " + address + " failed: " + e);
            dispatch(new Event() {
                @Override
                public void fire(ISocketActionListener l) {
                    l.onSocketConnFail(address, true);
                }
            });
            return;
        }
        synchronized (this) {
            if (attempt != myAttempt) {
                closeQuietly(s);
                return;
            }
            socket = s;
            status = CONNECTION_CONNECTED;
            writer = Executors.newSingleThreadExecutor();
        }
        log("connected to " + address);
        dispatch(new Event() {
            @Override
            public void fire(ISocketActionListener l) {
                l.onSocketConnSuccess(address);
            }
        });
        try {
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[READ_BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (n == 0) {
                    continue;
                }
                final OriginReadData data = new OriginReadData(Arrays.copyOf(buffer, n));
                log("received " + n + " bytes: " + data.getBodyString());
                dispatch(new Event() {
                    @Override
                    public void fire(ISocketActionListener l) {
                        l.onSocketResponse(address, data);
                    }
                });
            }
            log("closed by " + address);
        } catch (IOException e) {
            log("read from " + address + " ended: " + e);
        }
        synchronized (this) {
            if (attempt != myAttempt || socket != s) {
                return;
            }
            closeLocked();
        }
        dispatch(new Event() {
            @Override
            public void fire(ISocketActionListener l) {
                l.onSocketDisconnect(address, true);
            }
        });
    }

    @Override
    public void disconnect(final boolean isNeedReconnect) {
        synchronized (this) {
            if (status == CONNECTION_DISCONNECTED) {
                return;
            }
            attempt++;
            closeLocked();
        }
        log("disconnected from " + options.getSocketAddress());
        final SocketAddress address = options.getSocketAddress();
        dispatch(new Event() {
            @Override
            public void fire(ISocketActionListener l) {
                l.onSocketDisconnect(address, isNeedReconnect);
            }
        });
    }

    @Override
    public IConnectionManager upBytes(final byte[] bytes) {
        final Socket s;
        final ExecutorService w;
        synchronized (this) {
            s = socket;
            w = writer;
        }
        if (s == null || w == null || bytes == null) {
            log("not connected, message dropped");
            return this;
        }
        try {
            w.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream out = s.getOutputStream();
                        out.write(bytes);
                        out.flush();
                        log("sent " + bytes.length + " bytes");
                    } catch (IOException e) {
                        // Closing makes the reader end and report the disconnection.
                        log("send failed: " + e);
                        closeQuietly(s);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            log("connection closing, message dropped");
        }
        return this;
    }

    @Override
    public IConnectionManager subscribeSocketAction(ISocketActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public void unSubscribeSocketAction(ISocketActionListener listener) {
        listeners.remove(listener);
    }

    private void closeLocked() {
        status = CONNECTION_DISCONNECTED;
        if (writer != null) {
            writer.shutdown();
            writer = null;
        }
        if (socket != null) {
            closeQuietly(socket);
            socket = null;
        }
    }

    private interface Event {
        void fire(ISocketActionListener listener);
    }

    /** Runs on the main thread for the listeners subscribed at that time. */
    private void dispatch(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketActionListener listener : listeners) {
                    event.fire(listener);
                }
            }
        });
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static void log(String msg) {
        if (EasySocket.isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
