/*
 * Carries a favorites search result that mixes two kinds of hits, message favorites and file
 * favorites, plus the keyword and paging meta of the search. Both getters return the public lists
 * themselves, so callers share them and can change them.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.http.payload.MessageData;

import java.util.List;

@NotProguard
public class CollectionSearchData {

    public List<FavoriteMessage> favoriteMessages;//消息类收藏

    public List<FileNoticeFavoriteData.FavoritesSearchBean> favoriteFiles;//文件类收藏

    public MetaBean meta;


    /**
     * Returns favoriteFiles under a different name.
     */
    public List<FileNoticeFavoriteData.FavoritesSearchBean> getFavoritesBeanList() {
        return favoriteFiles;
    }

    public List<FavoriteMessage> getFavoriteMessages() {
        return favoriteMessages;
    }

    @NotProguard
    public static class MetaBean {
        public String keyword;
        public int page;
        public int limit;
    }


    /**
     * A message favorite as the search returns it, with underscore fields beside their plain
     * counterparts (_id and id, _version and version).
     */
    @NotProguard
    public static class FavoriteMessage {

        public int __v;
        public int _version;
        public String _id;
        public String id;
        public String _toId;
        public String to;
        public MessageData messageData;
        public String content;
        public String message;
        public String creator;
        public String messageId;
        public int version;
        public long createdAt;
        public long updatedAt;

    }
}
