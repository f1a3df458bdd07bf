/*
 * Collects a feedback message and an optional reply address and submits them. A submit tap in the
 * title bar checks the spinner and the shared fast-click guard and rejects blank text. It then
 * starts the spinner, and submitFeedback either fails at once when the network is down, or logs
 * the feedback to Firebase, reports success and starts a background thread with FeedbackRunnable.
 * onSendResult stops the spinner and shows the outcome; the activity registers itself with
 * CallbackHolder in initViews and clears it in onDestroy.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.function.callback.CallbackHolder;
import com.zendetra.supers.booster.function.menu.FastClickGuard;
import com.zendetra.supers.booster.mail.MailConfig;
import com.zendetra.supers.booster.mail.MailSender;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.Timer;

public class MenuFeedbackActivity extends BaseActivity implements CommonTitle.TitleBackListener, CommonTitle.OnExtraListener, CallbackHolder.Callback {

    private CommonTitle title;
    EditText contentEdit;
    private EditText emailEdit;
    private TextView noticeView;

    /**
     * Holds the mail settings built by the latest sendMail call; each call replaces it.
     */
    private MailConfig mailSender;

    private ProgressWheel progressWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackHolder.clearCallback(this);
    }

    private void initViews() {
        title = (CommonTitle) findViewById(R.id.title_setting_feedback);
        title.setTitleName(R.string.title_feedback_setting);
        title.setExtraBtn(R.drawable.submit_setting_feedback);
        progressWheel = (ProgressWheel) findViewById(R.id.feedback_progresswheel);
        title.setOnExtraListener(this);
        title.setOnBackListener(this);
        contentEdit = (EditText) findViewById(R.id.container_setting_feedback);
        contentEdit.setHint(R.string.container_hint_setting_feedback);

        emailEdit = (EditText) findViewById(R.id.mail_setting_feedback);

        // Pre-fills the reply field with the name of the first Google account on the device, or
        // null when there is none.
        emailEdit.setText(getAccountEmail(this));

        Timer timer = new Timer();
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        // The keyboard task runs on a Timer thread 100 ms later, after the content field has been
        // made focusable and has requested focus.
        timer.schedule(new ShowKeyboardTask(this), 100);

        noticeView = (TextView) findViewById(R.id.notice_setting_feedback);
        noticeView.setText(R.string.notice_setting_feedback);

		CallbackHolder.setCallback(this);

    }

    public static String getAccountEmail(Context context){
        AccountManager accountManager =
                AccountManager.get(context );
        Account account = getGoogleAccount(accountManager);
        if (account == null) {
            return null;
        }
        return account.name;
    }

    private static Account getGoogleAccount(AccountManager accountManager) {
        // Only accounts of type com.google are considered, and the first one returned wins; an
        // empty array yields null, which getAccountEmail passes straight through.
        Account [] accountsByType = accountManager.getAccountsByType(
                "com.google");

        if(accountsByType.length > 0){
            return accountsByType[0];
        }
        return null;
    }

    @Override
    public void onExtraClick() {
        // While the wheel spins a submission is in progress, so further taps are ignored. Because
        // of trimming, text made only of spaces counts as empty and gets the no-content toast.
        if(!progressWheel.isSpinning()) {
            if (!FastClickGuard.isFastClick()) {
                String feedbackContent = contentEdit.getText().toString().trim();
                String feedbackEmail = emailEdit.getText().toString().trim();
                if(feedbackContent.equals("")) {
                    Toast.makeText(this,
                            getString(R.string.no_contain_setting_feedback),
                            Toast.LENGTH_SHORT).show();
                } else {
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.startSpinning();
                    submitFeedback(feedbackContent,feedbackEmail);
                }
            }
        }
    }

    @Override
    public void onBack() {
        finish();
    }


    private void submitFeedback(String content, String email) {
        if(NetworkUtil.isNetworkOK(getApplicationContext()) == false) {
            // Stops the wheel too, so the user can send again once online.
            onSendResult(false, -1);
        } else {
            FirebaseTracker.getInstance(getApplicationContext()).logFeedback(content,email);
            // Success is reported, and the activity finished, before the background send is
            // started, so this toast reflects the network check and the Firebase log rather than
            // mail delivery.
            onSendResult(true, -1);
            sendInBackground(content,email);
        }
    }

    private void sendInBackground(String content, String email) {
        new Thread(new FeedbackRunnable(this, content, email)).start();
    }

    final void sendMail(String content, String email) {
        mailSender = new MailConfig();
        mailSender.setHost("smtp.gmail.com");
        mailSender.setPort("465");
        mailSender.setAuth(true);
        mailSender.setUsername("YOUR_SMTP_USERNAME");
        mailSender.setPassword("YOUR_SMTP_PASSWORD");
        // The sender falls back to a fixed address when the entered email lacks '@', while the
        // subject always uses the raw text: entering bob gives the fixed sender and the subject
        // From:bob, and an empty field gives the subject From:.
        if ( email.contains("@") ) {
            mailSender.setSender(email);
        } else {
            mailSender.setSender("feedback@mail.example");
        }
        mailSender.setRecipient("feedback@mail.example");
        mailSender.setSubject("From:" + email);
        mailSender.setBody("用户反馈内容："+content);
        MailSender sender = new MailSender();
        sender.sendMail(mailSender);
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
	public void onSendResult(boolean success, int errorCode) {
		// The wheel stops in both cases; only success closes the screen, while a failure keeps the
		// typed text so the user can try again.
		progressWheel.stopSpinning();
		if (success) {
			showToast(R.string.sendok_setting_feedback);
	            finish();
		} else {
			showToast(R.string.checknet_setting_feedback);
		}
	}
}
