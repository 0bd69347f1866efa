/*
 * Holds the server's answer on which files are favorited: a list of entries, each pairing a file
 * id with a favorite flag and reached through plain getters and setters.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * 文件收藏实体
 */
@NotProguard
public class CheckCollectData {

    public List<FavoritesCollectFiles> favoriteFiles;//id   收藏状态


    @NotProguard
    public static class FavoritesCollectFiles {
        public String fileId;//文件的id
        public boolean isCollect;//是否收藏 true 代表收藏  false 代表未收藏

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public boolean isCollect() {
            return isCollect;
        }

        /**
         * The setter is named setCollect, while the field it writes keeps the is prefix.
         */
        public void setCollect(boolean collect) {
            isCollect = collect;
        }
    }
}
