/*
 * Robolectric tests for Wi-Fi setup of a seal over a plain TCP socket, with an in-test Device
 * server on the loopback interface. A fresh Device and logged-in activity are made before each
 * test, and the device's socket is closed after it. The tests check what the start button sends
 * and the acknowledgment, reuse of a link opened by init, and that init and stop only connect, as
 * well as recovery from a refused connection. Device records each message, accepted connection and
 * closed connection so the test thread can check them while the device thread runs.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the stand-in's certificate for firmware.example
public class SealWifiDistributionActivityTest {

    /** The seal's Wi-Fi module on 127.0.0.1: answers "ok" to a message with the Wi-Fi account and password, "error" to another. */
    static final class Device implements Runnable {
        /**
         * Bound to an ephemeral port, which fill() writes into the port field.
         */
        final ServerSocket server;
        /**
         * The device thread writes and the test thread reads, so a copy-on-write list keeps the
         * reads free of locking.
         */
        final List<String> messages = new CopyOnWriteArrayList<>();
        /**
         * Counts connections taken from accept, read by the tests to tell a reused link from a new
         * one.
         */
        final AtomicInteger accepted = new AtomicInteger();
        /**
         * Incremented each time a loop round ends, including the final round when the closed
         * server makes accept throw.
         */
        final AtomicInteger closed = new AtomicInteger();

        Device() throws IOException {
            // Port 0 lets the system choose a free port, and the backlog of 5 allows a few pending
            // connections.
            server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread(this, "device");
            // A daemon thread does not keep the JVM alive if a test ends without closing the
            // server.
            t.setDaemon(true);
            t.start();
        }

        @Override
        public void run() {
            // Serves one connection at a time; a second client would wait in the backlog until the
            // first disconnects.
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    accepted.incrementAndGet();
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // Each read is treated as a whole message, so a message split across two reads
                    // would be recorded and answered as two.
                    while ((n = in.read(buf)) != -1) {
                        String msg = new String(buf, 0, n, UTF_8);
                        messages.add(msg);
                        s.getOutputStream().write(answer(msg).getBytes(UTF_8));
                    }
                } catch (IOException ignored) {
                }
                closed.incrementAndGet();
            }
        }

        /**
         * Returns "ok" only for a JSON object with both keys. For example, {"wifiAccount":"a"}
         * gives "error", and text that is not JSON makes parsing throw, which also gives "error".
         */
        static String answer(String msg) {
            try {
                JsonObject o = JsonParser.parseString(msg).getAsJsonObject();
                return o.has("wifiAccount") && o.has("wifiPassword") ? "ok" : "error";
            } catch (RuntimeException e) {
                return "error";
            }
        }
    }

    private Device device;
    private SealWifiDistributionActivity a;

    @Before
    public void open() throws IOException {
        device = new Device();
        SealSession.login();
        a = Robolectric.buildActivity(SealWifiDistributionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SealWifiDistributionActivity.class)).setup().get();
        // the firmware list's reply shows its row; unawaited, it could land in the next test
        Wait.until(() -> a.findViewById(R.id.llUpdate).getVisibility() == View.VISIBLE);
    }

    @After
    public void close() throws IOException {
        // Closing the server makes the blocked accept throw, which ends the device loop.
        device.server.close();
    }

    /**
     * Fills all four fields start needs; the server address is the loopback, so connections reach
     * the Device.
     */
    private void fill(int port) {
        ((EditText) a.findViewById(R.id.etWifiName)).setText("office");
        ((EditText) a.findViewById(R.id.etWifiPassword)).setText("pw123");
        ((EditText) a.findViewById(R.id.etServerUrl)).setText("127.0.0.1");
        ((EditText) a.findViewById(R.id.etServerPort)).setText(String.valueOf(port));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. A match inside a
     * nested group is searched for twice, once to test and once to return it.
     */
    private static TextView item(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup && item((ViewGroup) v, text) != null) {
                return item((ViewGroup) v, text);
            }
        }
        return null;
    }

    @Test
    public void startSendsTheWifiAndPickedFirmwareAndTheDeviceAcknowledges() {
        SealSession.click(a.findViewById(R.id.tvFirmwareVersion));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's rows are found by text in the dialog's view tree, and the click sets the
        // chosen version on the screen.
        item((ViewGroup) sheet.getWindow().getDecorView(), "V2.2.0").performClick();
        assertEquals("V2.2.0", ((TextView) a.findViewById(R.id.tvFirmwareVersion)).getText().toString());

        fill(device.server.getLocalPort());
        View start = a.findViewById(R.id.rl_start);
        assertTrue(start.isEnabled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600)); // past the double-click guard
        start.performClick();
        assertFalse(start.isEnabled()); // the device's answer is handled only when the main looper runs
        Wait.until(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The first recorded message must be the whole JSON payload, since the device thread
        // records each read as one message.
        JsonObject sent = JsonParser.parseString(device.messages.get(0)).getAsJsonObject();
        assertEquals("office", sent.get("wifiAccount").getAsString());
        assertEquals("pw123", sent.get("wifiPassword").getAsString());
        // The url is built from the version picked in the sheet.
        assertEquals("https://firmware.example/files/seal_V2.2.0.bin", sent.get("url").getAsString());
        // Start is enabled again once the answer has been handled.
        assertTrue(start.isEnabled());
        Wait.until(() -> device.closed.get() == 1); // disconnected after the "ok"
    }

    @Test
    public void startAfterInitSendsTheWifiOverTheOpenConnection() {
        fill(device.server.getLocalPort());
        SealSession.click(a.findViewById(R.id.btn_init_socket));
        Wait.until(() -> a.mLoadingDialog != null && a.mLoadingDialog.isShow()); // "已连接"
        View start = a.findViewById(R.id.rl_start);
        SealSession.click(start);
        Wait.until(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));

        // Sending over the link opened by init means the first message is the Wi-Fi payload,
        // because init sends nothing.
        JsonObject sent = JsonParser.parseString(device.messages.get(0)).getAsJsonObject();
        assertEquals("office", sent.get("wifiAccount").getAsString());
        assertEquals("pw123", sent.get("wifiPassword").getAsString());
        assertEquals(1, device.accepted.get()); // the link opened by init, not a new one
        // Start is enabled again once the answer has been handled.
        assertTrue(start.isEnabled());
    }

    @Test
    public void initAndStopOnlyConnectAndARefusedConnectionReenablesStart() throws IOException {
        fill(device.server.getLocalPort());
        SealSession.click(a.findViewById(R.id.btn_init_socket));
        // Init only opens the link: a connection is accepted but no message arrives.
        Wait.until(() -> device.accepted.get() == 1);
        SealSession.click(a.findViewById(R.id.btn_stop_socket));
        // Stop closes the link from the app side, which ends the device's read loop and raises the
        // closed count.
        Wait.until(() -> device.closed.get() == 1);
        assertTrue(device.messages.isEmpty());

        int refused;
        // Binding and then closing a socket yields a port on which nothing listens, so connecting
        // there is refused.
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            refused = gone.getLocalPort();
        }
        ((EditText) a.findViewById(R.id.etServerPort)).setText(String.valueOf(refused));
        View start = a.findViewById(R.id.rl_start);
        SealSession.click(start);
        Wait.until(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, start must be enabled again so the user can retry.
        assertTrue(start.isEnabled());
    }
}
