/*
 * Holds a reaction with an _id and a thumb string. isLike and isCancel test that string against
 * the UP and CANCEL constants.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class ThumbData {

    private static final String UP = "UP";
    private static final String CANCEL = "CANCEL";

    private String _id;

    private String thumb;

    /**
     * True only when thumb is exactly UP. A null or any other value gives false.
     */
    public boolean isLike() {
        return TextUtils.equals(UP, thumb);
    }

    /**
     * True only when thumb is exactly CANCEL, so a thumb can satisfy at most one of the two
     * checks.
     */
    public boolean isCancel() {
        return TextUtils.equals(CANCEL, thumb);
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
