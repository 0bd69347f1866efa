/*
 * Models a page of file and notice favorites: paging meta plus a list of entries. The list entry
 * and the search entry share the fields in FavoritesBaseBean. The list form adds a creator object;
 * the search form has only a creator string.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * 收藏文件
 **/
@NotProguard
public class FileNoticeFavoriteData {

    public MetaBean meta;

    public List<FavoritesBean> favorites;


    @NotProguard
    public static class MetaBean {

        public int total;
        /**
         * page is a String here, whereas the search meta carries it as an int.
         */
        public String page;
        public int limit;

    }


    @NotProguard
    public static class FavoritesBean extends FavoritesBaseBean {

        public CreatorBean mCreatorBean;

    }

    @NotProguard
    public static class FavoritesSearchBean extends FavoritesBaseBean {
        public String creator;
    }

    @NotProguard
    public static class CreatorBean {

        public String id;
        public int _version;
        public String initializeId;
        public String type;
        public String account;
        public String name;
        public String avatarUrl;
        public String _id;
    }

    @NotProguard
    public static class FavoritesBaseBean {

        public long createdAt;
        public int __v;
        public long updatedAt;
        public String _id;
        public String id;
        public String title;
        public String source;
        public int type;
        public String fileId;
        public int version;

    }
}
