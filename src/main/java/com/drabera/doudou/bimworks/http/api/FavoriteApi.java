package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.favorite.data.CheckCollectData;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteDelete;
import com.drabera.doudou.bimworks.module.favorite.data.FavoritesResponse;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteDelete;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 收藏夹数据接口
 */
public interface FavoriteApi {

    /**
     * 获取收藏夹消息
     *
     * @param page  第几页
     * @param limit 消息数
     * @return 兜兜信息
     */
    @GET("im/messages/favorite")
    Observable<Result<FavoritesResponse>> getFavoriteMessages(@Query("page") int page, @Query("limit") int limit, @Query("_teamId") String _teamId);

    /***
     * 添加收藏
     * @param data 收藏参数
     */
    @POST("im/messages/favorite")
    Observable<Result<Object>> addFavoriteMessage(@Body FavoriteData data);


    /**
     * 删除收藏
     *
     * @param id 收藏id
     */
    @DELETE("im/messages/favorite/{id}")
    Observable<Result<FavoriteDelete>> deleteFavoriteMessage(@Path("id") String id);

    /**
     * 查询文件通知收藏
     *
     * @param page  第几页
     * @param limit 每页条数
     * @return 文件通知收藏
     */
    @GET("common/files/favorite")
    Observable<Result<FileNoticeFavoriteData>> getFavoriteFiles(@Query("page") int page, @Query("limit") int limit);

    /***
     * 添加文件通知收藏
     * @param fileId 文件fileId
     */
    @POST("common/files/favorite")
    Observable<Result<FileNoticeFavoriteData.FavoritesBean>> addFavoriteFile(@Query("title") String fileName, @Query("fileId") String fileId, @Query("type") int contentType, @Query("source") String source);

    /**
     * 删除文件通知收藏
     *
     * @param ids 收藏ids（fileId）
     * @return 文件通知收藏
     */
    @DELETE("common/files/favorite")
    Observable<Result<FileNoticeFavoriteDelete>> deleteFavoriteFiles(@Query("_fileIds[]") String[] ids);

    /**
     * 检查文件通知收藏
     *
     * @param ids 收藏ids（fileId）
     * @return 文件通知收藏
     */
    @GET("common/files/favorite/checkCollect")
    Observable<Result<CheckCollectData>> checkFavoriteFiles(@Query("_fileIds[]") String[] ids);

    /**
     * 收藏列表
     *
     * @param nextPageToken 第几页
     * @param keyword       关键字
     * @param limit         每页条数
     * @return 收藏列表
     */
    @GET("common/collect")
    Observable<Result<CollectionSearchData>> searchCollections(@Query("page") int nextPageToken,
                                                               @Query("keyword") String keyword,
                                                               @Query("limit") int limit);

}
