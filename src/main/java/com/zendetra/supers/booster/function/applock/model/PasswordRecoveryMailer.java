/*
 * Handles the emailed recovery code for password findback. sendRecoveryCode creates a new
 * six-digit code and keeps it in a static field. It then starts a StringCallTask thread for the
 * recipient and posts EmailResultToast(true) to the main thread at once, without waiting for that
 * thread. sendCodeEmail builds the mail settings and sends a code. verifyCode compares user input
 * with the kept code and posts BooleanEvent(true) on a match.
 */
package com.zendetra.supers.booster.function.applock.model;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.activity.PasswordFindbackActivity;
import com.zendetra.supers.booster.function.applock.event.BooleanEvent;
import com.zendetra.supers.booster.mail.MailConfig;
import com.zendetra.supers.booster.mail.MailSender;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordRecoveryMailer {
    static String expectedCode = "";
    private static MailConfig mailSender;

    public static void sendRecoveryCode(final PasswordFindbackActivity activity, final String recipient) {
        // Each call replaces the kept code, so only the latest code can pass verifyCode.
        expectedCode = generateCode();
        new Thread(new StringCallTask(recipient)).start();
        postCodeSent(true);
    }

    /**
     * Synchronized because every send rebuilds the shared static mailSender field.
     */
    static synchronized void sendCodeEmail(String code, String recipient) {
        mailSender = new MailConfig();
        mailSender.setHost("smtp.gmail.com");
        mailSender.setPort("465");
        mailSender.setAuth(true);
        mailSender.setUsername("YOUR_SMTP_USERNAME");
        mailSender.setPassword("YOUR_SMTP_PASSWORD");
        mailSender.setSender("noreply@mail.example");
        mailSender.setRecipient(recipient);
        mailSender.setSubject("From: noreply@mail.example");
        mailSender.setBody("CODE \uff1a" + code);
        new MailSender().sendMail(mailSender);
    }

    private static String generateCode() {
        String code = "";
        Random random = new SecureRandom();
        // Six draws of 0 to 9 are appended as text, so leading zeros stay; draws 0, 4, 8, 2, 1, 3
        // give "048213".
        for (int i = 0; i < 6; i++) {
            code = new StringBuilder(String.valueOf(code)).append(random.nextInt(10)).toString();
        }
        return code;
    }

    private static void postCodeSent(boolean success) {
        BCleanerApplication.postToMainThread(new EmailResultToast(success));
    }

    public static void verifyCode(String input) {
        // A null input shows the out-of-time message rather than the wrong-code one.
        if (input == null) {
            Toast.makeText(BCleanerApplication.getAppContext(), R.string.forget_check_code_out_of_time, Toast.LENGTH_SHORT).show();
        } else if (!expectedCode.isEmpty() && input.equals(expectedCode)) {
            BCleanerApplication.getEventBus().post(new BooleanEvent(true));
        } else {
            Toast.makeText(BCleanerApplication.getAppContext(), R.string.forget_check_code_not_right, Toast.LENGTH_SHORT).show();
        }
    }
}
