/*
 * Forwards each click to the owning WhatsappFileFragment's toggleSelectAll; the fragment attaches
 * it to its list-header check box.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

class HeaderCheckClickListener implements View.OnClickListener {
    final WhatsappFileFragment fragment;

    HeaderCheckClickListener(WhatsappFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleSelectAll();
    }
}
