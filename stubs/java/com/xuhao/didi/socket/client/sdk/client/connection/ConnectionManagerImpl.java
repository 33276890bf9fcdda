// Stand-in for OkSocket 4.x's connection manager (not served): a java.net.Socket connected and read on a background thread, ISendable.parse() bytes written on a writer thread, replies read as 4-byte big-endian length header + body; events go to receivers on the main thread.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ConnectionManagerImpl implements IConnectionManager {
    private static final String TAG = "OkSocket";
    private static final int HEADER_LENGTH = 4;

    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_RESPONSE = "action_read_response";
    public static final String ACTION_WRITE_RESPONSE = "action_write_response";
    public static final String ACTION_READ_THREAD_START = "action_read_thread_start";
    public static final String ACTION_READ_THREAD_SHUTDOWN = "action_read_thread_shutdown";

    private final ConnectionInfo info;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ISocketActionListener> receivers = new CopyOnWriteArrayList<>();
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();

    private boolean connecting;
    /** Bumped by each connect() and disconnect(); a background thread of an older attempt stays silent. */
    private int attempt;
    private Socket socket;
    private ExecutorService writer;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !receivers.contains(listener)) {
            receivers.add(listener);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        receivers.remove(listener);
        return this;
    }

    @Override
    public synchronized boolean isConnect() {
        return socket != null;
    }

    @Override
    public void connect() {
        final int myAttempt;
        synchronized (this) {
            if (connecting || socket != null) {
                return;
            }
            connecting = true;
            myAttempt = ++attempt;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectAndRead(myAttempt);
            }
        }, "OkSocket-" + info).start();
    }

    private void connectAndRead(int myAttempt) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (final IOException | RuntimeException e) {
            closeQuietly(s);
            synchronized (this) {
                if (attempt != myAttempt) {
                    return;
                }
                connecting = false;
            }
            // A failed connect is reported once and not retried here, and an unexpected
            // disconnection further down is not retried either; OkSocket's default reconnection
            // manager would try to connect again in both cases.
            Log.d(TAG, "connect to " + info + " failed: " + e);
            dispatch(new Event() {
                @Override
                public void fire(ISocketActionListener l) {
                    l.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e);
                }
            });
            return;
        }
        synchronized (this) {
            if (attempt != myAttempt) {
                closeQuietly(s);
                return;
            }
            connecting = false;
            socket = s;
            writer = Executors.newSingleThreadExecutor();
        }
        dispatch(new Event() {
            @Override
            public void fire(ISocketActionListener l) {
                l.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS);
            }
        });
        dispatch(new Event() {
            @Override
            public void fire(ISocketActionListener l) {
                l.onSocketIOThreadStart(ACTION_READ_THREAD_START);
            }
        });
        Exception error;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] head = new byte[HEADER_LENGTH];
                in.readFully(head);
                // The header is always read here as a 4-byte big-endian body length, whereas
                // OkSocket takes the reader protocol and byte order from its options and also
                // rejects bodies above its configured maximum read size; here any non-negative
                // length is allocated and read.
                int length = ByteBuffer.wrap(head).getInt();
                if (length < 0) {
                    throw new IOException("invalid body length " + length);
                }
                byte[] body = new byte[length];
                in.readFully(body);
                final OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(new Event() {
                    @Override
                    public void fire(ISocketActionListener l) {
                        l.onSocketReadResponse(info, ACTION_READ_RESPONSE, data);
                    }
                });
            }
        } catch (EOFException e) {
            error = new IOException("closed by " + info, e);
        } catch (IOException e) {
            error = e;
        }
        final Exception shutdownError = error;
        boolean stillCurrent;
        synchronized (this) {
            stillCurrent = attempt == myAttempt && socket == s;
            if (stillCurrent) {
                closeLocked();
            }
        }
        // A disconnect() by the app already reported itself; the thread end is reported either way.
        final Exception reason = stillCurrent ? shutdownError : null;
        dispatch(new Event() {
            @Override
            public void fire(ISocketActionListener l) {
                l.onSocketIOThreadShutdown(ACTION_READ_THREAD_SHUTDOWN, reason);
            }
        });
        if (stillCurrent) {
            dispatch(new Event() {
                @Override
                public void fire(ISocketActionListener l) {
                    l.onSocketDisconnection(info, ACTION_DISCONNECTION, shutdownError);
                }
            });
        }
    }

    @Override
    public void disconnect() {
        boolean wasOpen;
        synchronized (this) {
            wasOpen = connecting || socket != null;
            attempt++;
            connecting = false;
            closeLocked();
        }
        if (wasOpen) {
            dispatch(new Event() {
                @Override
                public void fire(ISocketActionListener l) {
                    l.onSocketDisconnection(info, ACTION_DISCONNECTION, null);
                }
            });
        }
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        final Socket s;
        final ExecutorService w;
        synchronized (this) {
            s = socket;
            w = writer;
        }
        if (s == null || w == null || sendable == null) {
            Log.d(TAG, "not connected to " + info + ", message dropped");
            return this;
        }
        try {
            w.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream out = s.getOutputStream();
                        out.write(sendable.parse());
                        out.flush();
                        dispatch(new Event() {
                            @Override
                            public void fire(ISocketActionListener l) {
                                l.onSocketWriteResponse(info, ACTION_WRITE_RESPONSE, sendable);
                            }
                        });
                    } catch (IOException e) {
                        // Closing makes the reader end and report the disconnection.
                        Log.d(TAG, "send to " + info + " failed: " + e);
                        closeQuietly(s);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            Log.d(TAG, "connection to " + info + " closing, message dropped");
        }
        return this;
    }

    private void closeLocked() {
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

    /** Runs on the main thread for the receivers registered at that time. */
    private void dispatch(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketActionListener listener : receivers) {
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
}
