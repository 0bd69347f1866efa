/*
 * Gson-mapped translation reply: dst holds the translated text, src the original text and id an
 * identifier; Parceler can also parcel it.
 */
package com.drabera.doudou.bimworks.im.data;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class TranslationResult {
    // 翻译结果
    @SerializedName("dst")
    public String dst;
    // 原文
    @SerializedName("src")
    public String src;

    @SerializedName("id")
    public String id;
}
