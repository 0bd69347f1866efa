/*
 * Holds one card count, mapped by Gson from "cardQuantity"; the field is package-private so the
 * Parcelable wrapper reads and writes it directly.
 */
package com.drabera.doudou.bimworks.module.card.data;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.im.data.Extra;

import org.parceler.Parcel;

@Parcel
public class BatchCardData implements Extra {
    @SerializedName("cardQuantity")
    int cardQuantity;

    public int getCardQuantity() {
        return cardQuantity;
    }

    public void setCardQuantity(int cardQuantity) {
        this.cardQuantity = cardQuantity;
    }
}
