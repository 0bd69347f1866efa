/*
 * Hands a row's captured list to CardSectionAdapter.onInviteClick when its view is clicked, so the
 * adapter's invite listener receives it.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.view.View;

import java.util.List;

final class InviteClickListener implements View.OnClickListener {

    private List cards;

    private CardSectionAdapter adapter;

    InviteClickListener(CardSectionAdapter adapter, List cards) {
        this.adapter = adapter;
        this.cards = cards;
    }

    @Override
    public void onClick(View v) {
        adapter.onInviteClick(cards, v);
    }
}
