/*
 * Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library), which no registry serves:
 * opens the gallery or the camera for a result (see PictureSelectorActivity) and reads the picked files back.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /**
     * mimeType is ignored in this stub, so the gallery and the camera give images only, whereas
     * the library can also offer videos or audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data != null ? data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION) : null;
        return result != null ? (List<LocalMedia>) result : new ArrayList<>();
    }
}
