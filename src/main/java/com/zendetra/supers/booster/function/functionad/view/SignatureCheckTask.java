/*
 * Background job that runs the count and only afterwards sets loaded. Because loaded is volatile,
 * isEnabled never sees it set while the counts are still being written.
 */
package com.zendetra.supers.booster.function.functionad.view;

class SignatureCheckTask implements Runnable {
    final SignatureCheckCard card;

    SignatureCheckTask(SignatureCheckCard signatureCheckCard) {
        card = signatureCheckCard;
    }

    @Override
    public void run() {
        card.countSignatureMismatchApps();
        card.loaded = true;
    }
}
