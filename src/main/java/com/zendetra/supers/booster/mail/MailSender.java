package com.zendetra.supers.booster.mail;

import android.util.Base64;

import com.zendetra.supers.booster.util.log.Loger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one plain-text mail over SMTP with implicit TLS (as on port 465), logging in with AUTH
 * LOGIN when the config asks for it. Blocks, so callers run it off the main thread.
 */
public class MailSender {

    private static final String TAG = "MailSender";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int TIMEOUT = 30000;

    private BufferedReader in;
    private OutputStream out;

    /**
     * False when the server refused a step or could not be reached.
     */
    public boolean sendMail(MailConfig config) {
        Socket socket = null;
        try {
            socket = SSLSocketFactory.getDefault().createSocket(config.getHost(), Integer.parseInt(config.getPort()));
            socket.setSoTimeout(TIMEOUT);
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(config.getHost(), sslSocket.getSession())) {
                    throw new IOException("server certificate does not match host " + config.getHost());
                }
            }
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
            out = socket.getOutputStream();
            expect(220);
            command("EHLO localhost", 250);
            if (config.isAuth()) {
                command("AUTH LOGIN", 334);
                command(base64(config.getUsername()), 334);
                command(base64(config.getPassword()), 235);
            }
            command("MAIL FROM:<" + config.getSender() + ">", 250);
            command("RCPT TO:<" + config.getRecipient() + ">", 250);
            command("DATA", 354);
            String message = "From: " + config.getSender() + "\r\n"
                    + "To: " + config.getRecipient() + "\r\n"
                    + "Subject: =?UTF-8?B?" + base64(config.getSubject()) + "?=\r\n"
                    + "MIME-Version: 1.0\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n"
                    + "Content-Transfer-Encoding: base64\r\n\r\n"
                    + Base64.encodeToString(config.getBody().getBytes(UTF_8), Base64.DEFAULT).replace("\n", "\r\n")
                    + "\r\n.";
            command(message, 250);
            command("QUIT", 221);
            return true;
        } catch (Exception e) {
            Loger.e(TAG, "send failed: " + e);
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    private void command(String line, int expectedCode) throws IOException {
        out.write((line + "\r\n").getBytes(UTF_8));
        out.flush();
        expect(expectedCode);
    }

    /**
     * Reads one reply, with its continuation lines ("250-..."), and checks its code.
     */
    private void expect(int expectedCode) throws IOException {
        String line;
        do {
            line = in.readLine();
            if (line == null) {
                throw new IOException("connection closed");
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(String.valueOf(expectedCode))) {
            throw new IOException("unexpected reply: " + line);
        }
    }
}
