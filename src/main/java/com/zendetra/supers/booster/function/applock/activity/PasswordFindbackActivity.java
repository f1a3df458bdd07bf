/*
 * Recovery screen for a forgotten app-lock password. On creation it asks AppLockManager to load
 * stored data through PasswordFindbackCallback and registers a BooleanEvent listener on the event
 * bus. The send button passes the text of forgetEmailText to
 * PasswordRecoveryMailer.sendRecoveryCode, the reset button passes the typed code to verifyCode,
 * and the title area acts as back. The listener is unregistered in onDestroy.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.event.BooleanEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.PasswordRecoveryMailer;

public class PasswordFindbackActivity extends AppLockerBaseActivity implements View.OnClickListener {

    TextView forgetEmailText;
    private TextView sendEmailButton;
    private EditText emailInput;
    private TextView resetPasswordButton;
    private RelativeLayout titleBackLayout;

    MainEventListener<BooleanEvent> findbackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_findback);
        forgetEmailText = (TextView) findViewById(R.id.forget_email);
        sendEmailButton = (TextView) findViewById(R.id.forget_send_email);
        sendEmailButton.setOnClickListener(this);
        emailInput = (EditText) findViewById(R.id.forget_edit);
        resetPasswordButton = (TextView) findViewById(R.id.forget_reset_pwd);
        resetPasswordButton.setOnClickListener(this);

        titleBackLayout = (RelativeLayout) findViewById(R.id.common_title_back_and_text);
        titleBackLayout.setOnClickListener(this);
        ((TextView) findViewById(R.id.common_title_main_text)).setText(getString(R.string.forget_title));
        AppLockManager.getInstance().loadPassword(new PasswordFindbackCallback(this));

        findbackListener = new PasswordFindbackEventListener(this);
        BCleanerApplication.getEventBus().register(findbackListener);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each click matches at most one of these three distinct
        // views.
        if (v == sendEmailButton) {
            PasswordRecoveryMailer.sendRecoveryCode(this, forgetEmailText.getText().toString());
        }
        if (v == resetPasswordButton) {
            PasswordRecoveryMailer.verifyCode(emailInput.getText().toString());
        }
        if (v == titleBackLayout) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener stays null if the instance is destroyed before onCreate reaches
        // registration.
        if (findbackListener != null) {
            BCleanerApplication.getEventBus().unregister(findbackListener);
        }
    }
}
