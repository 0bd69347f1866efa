/*
 * Request body that removes file or notice favorites, by record ids and by file ids.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * 删除文件/通知收藏数据
 */
@NotProguard
public class FileNoticeFavoriteDelete {

    public String[] _ids;
    public String[] _fileIds;//文件id
}
