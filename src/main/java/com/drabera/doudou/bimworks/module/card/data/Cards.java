/*
 * Gson model for a JSON "cards" array; getCards returns null when the key is absent.
 */
package com.drabera.doudou.bimworks.module.card.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cards {
    @SerializedName("cards")
    List<CardData> cards;

    public List<CardData> getCards() {
        return cards;
    }
}
