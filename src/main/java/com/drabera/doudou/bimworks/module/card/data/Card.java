/*
 * Gson model holding one CardData under the JSON key "card".
 */
package com.drabera.doudou.bimworks.module.card.data;

import com.google.gson.annotations.SerializedName;

public class Card {
    @SerializedName("card")
    private CardData card;

    public CardData getCard() {
        return card;
    }
}
