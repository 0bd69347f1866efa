/*
 * Carries one card change and its kind over the event bus. CardListActivity applies it to each of
 * its cached card lists.
 */
package com.drabera.doudou.bimworks.module.card.list;

import com.drabera.doudou.bimworks.module.card.data.CardData;

public class CardDataEvent {
    public int type; // 0-更新 1-删除 2-新增
    public CardData card;

    public CardDataEvent(int type, CardData card) {
        this.type = type;
        this.card = card;
    }
}
