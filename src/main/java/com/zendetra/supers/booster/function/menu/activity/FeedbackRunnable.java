package com.zendetra.supers.booster.function.menu.activity;

class FeedbackRunnable implements Runnable {

    final String subject;
    final String body;
    final MenuFeedbackActivity activity;

    /**
     * Subject and body are fixed at construction, so the mail sent is what existed when this was
     * created.
     */
    FeedbackRunnable(MenuFeedbackActivity menuFeedbackActivity, String subject, String body) {
        activity = menuFeedbackActivity;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void run() {
        activity.sendMail(subject,body);
    }
}
