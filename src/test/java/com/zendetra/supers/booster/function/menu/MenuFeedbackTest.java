package com.zendetra.supers.booster.function.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.widget.EditText;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.menu.activity.MenuFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The feedback form mails what the user typed. The mail goes to a small SMTP listener on this
 * machine: the default TLS socket factory is swapped for one that opens plain local sockets, so no
 * host is contacted.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFeedbackTest {

    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> hostsAsked = new CopyOnWriteArrayList<>();

    private void submit(MenuFeedbackActivity screen, String content, String email) {
        ((EditText) screen.findViewById(R.id.container_setting_feedback)).setText(content);
        ((EditText) screen.findViewById(R.id.mail_setting_feedback)).setText(email);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.common_title_extra_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedbackIsRefusedWhenEmptyOrOfflineAndMailedOtherwise() throws Exception {
        Context app = TestApp.started();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        MenuFeedbackActivity screen = Robolectric.buildActivity(MenuFeedbackActivity.class).setup().get();

        submit(screen, "   ", "user@example.org");
        assertEquals(app.getString(R.string.no_contain_setting_feedback), ShadowToast.getTextOfLatestToast());

        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(screen, "too slow", "user@example.org");
        assertEquals(app.getString(R.string.checknet_setting_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        SSLContext saved = SSLContext.getDefault();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread smtp = new Thread(() -> serve(server));
            smtp.start();
            SSLContext.setDefault(localContext(server.getLocalPort()));
            submit(screen, "Boost works", "user@example.org");
            assertEquals(app.getString(R.string.sendok_setting_feedback), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
            smtp.join(20000);
        } finally {
            SSLContext.setDefault(saved);
        }
        assertEquals("smtp.gmail.com", hostsAsked.get(0));
        assertTrue(received.toString(), received.contains("MAIL FROM:<user@example.org>"));
        String body = received.get(received.indexOf("") + 1);
        assertTrue(new String(Base64.decode(body, Base64.DEFAULT), "UTF-8").contains("Boost works"));
        assertEquals("QUIT", received.get(received.size() - 1));
    }

    /** Answers each SMTP command as a willing server would and keeps the lines it got. */
    private void serve(ServerSocket server) {
        try (Socket client = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            OutputStream out = client.getOutputStream();
            out.write("220 ready\r\n".getBytes());
            boolean inData = false;
            int logins = 0;
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                String reply = null;
                if (inData) {
                    if (line.equals(".")) {
                        inData = false;
                        reply = "250 queued";
                    }
                } else if (line.startsWith("AUTH") || (logins > 0 && logins < 3)) {
                    reply = ++logins < 3 ? "334 go on" : "235 welcome";
                } else if (line.equals("DATA")) {
                    inData = true;
                    reply = "354 send";
                } else if (line.equals("QUIT")) {
                    out.write("221 bye\r\n".getBytes());
                    return;
                } else {
                    reply = "250 ok";
                }
                if (reply != null) {
                    out.write((reply + "\r\n").getBytes());
                }
            }
        } catch (Exception e) {
            received.add("error " + e);
        }
    }

    private SSLContext localContext(final int port) {
        final SSLSocketFactory local = new SSLSocketFactory() {
            @Override
            public Socket createSocket(String host, int p) throws java.io.IOException {
                hostsAsked.add(host);
                return new Socket(InetAddress.getLoopbackAddress(), port);
            }

            @Override
            public Socket createSocket(Socket s, String host, int p, boolean autoClose) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Socket createSocket(String host, int p, InetAddress la, int lp) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Socket createSocket(InetAddress host, int p) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Socket createSocket(InetAddress host, int p, InetAddress la, int lp) {
                throw new UnsupportedOperationException();
            }

            @Override
            public String[] getDefaultCipherSuites() {
                return new String[0];
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return new String[0];
            }
        };
        return new SSLContext(new SSLContextSpi() {
            @Override
            protected void engineInit(KeyManager[] k, TrustManager[] t, java.security.SecureRandom r) {
            }

            @Override
            protected SSLSocketFactory engineGetSocketFactory() {
                return local;
            }

            @Override
            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                return null;
            }

            @Override
            protected SSLEngine engineCreateSSLEngine() {
                return null;
            }

            @Override
            protected SSLEngine engineCreateSSLEngine(String host, int p) {
                return null;
            }

            @Override
            protected SSLSessionContext engineGetServerSessionContext() {
                return null;
            }

            @Override
            protected SSLSessionContext engineGetClientSessionContext() {
                return null;
            }
        }, null, "TLS") {
        };
    }
}
