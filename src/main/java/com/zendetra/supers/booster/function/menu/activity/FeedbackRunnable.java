package com.zendetra.supers.booster.function.menu.activity;

class FeedbackRunnable implements Runnable {

    final String content;
    final String email;
    final MenuFeedbackActivity activity;

    /**
     * Content and email are fixed at construction, so the mail sent is what existed when this was
     * created.
     */
    FeedbackRunnable(MenuFeedbackActivity menuFeedbackActivity, String content, String email) {
        activity = menuFeedbackActivity;
        this.content = content;
        this.email = email;
    }

    @Override
    public void run() {
        activity.sendMail(content,email);
    }
}
