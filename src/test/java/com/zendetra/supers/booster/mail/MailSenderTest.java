package com.zendetra.supers.booster.mail;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class MailSenderTest {

    /**
     * A server that does not speak TLS, and then no server at all: the send reports failure
     * instead of throwing, so the feedback and password-recovery threads end quietly.
     */
    @Test
    public void sendFailsWithoutAMailServer() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread plain = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket client = server.accept();
                    OutputStream out = client.getOutputStream();
                    out.write("220 plain text only\r\n".getBytes("UTF-8"));
                    client.close();
                } catch (IOException ignored) {
                }
            }
        });
        plain.start();
        MailConfig config = config(server.getLocalPort());
        assertFalse(new MailSender().sendMail(config));
        plain.join();
        server.close();

        assertFalse(new MailSender().sendMail(config));
    }

    private static MailConfig config(int port) {
        MailConfig config = new MailConfig();
        config.setHost(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(String.valueOf(port));
        config.setAuth(true);
        config.setUsername("user");
        config.setPassword("secret");
        config.setSender("user@example.com");
        config.setRecipient("feedback@example.com");
        config.setSubject("From:user@example.com");
        config.setBody("text");
        return config;
    }
}
