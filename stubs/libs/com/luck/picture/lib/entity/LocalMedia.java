/*
 * Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library, not served): one picked
 * file, with its compressed and cropped copies when made.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Only plain fields: the compressed and cut flags are set on their own, not derived from whether
 * compressPath or cutPath is set.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }
}
