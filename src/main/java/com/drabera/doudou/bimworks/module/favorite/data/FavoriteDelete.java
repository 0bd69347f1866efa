/*
 * Request body naming one message favorite to delete; the id serializes under the JSON key _id.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;

/**
 * Delete message from collection
 */
@NotProguard
public class FavoriteDelete {

    @SerializedName("_id")
    public String id;

}
