package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.discoveryteam.DiscoveryTeamData;
import com.drabera.doudou.bimworks.module.discoveryteam.more.SearchTeamsData;
import com.drabera.doudou.bimworks.module.discoveryteam.search.DiscoveryTagData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both search methods hit the same endpoint. They differ only in whether the _tagId or the name
 * query parameter is sent.
 */
public interface DiscoveryTeamApi {

    /**
     * 获取推荐的团队
     *
     * @return 推荐的团队列表
     */
    @GET("groups/teams/recommands")
    Observable<Result<DiscoveryTeamData>> getRecommendedTeams();

    /**
     * 根据标签搜团队
     *
     * @param _tagId 标签id
     * @param page   第几页
     * @param limit  每页条数
     * @return 团队列表
     */
    @GET("groups/teams/search")
    Observable<Result<SearchTeamsData>> searchTeamsByTag(
            @Query("_tagId") String _tagId,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * 获取团队标签
     *
     * @return 标签列表
     */
    @GET("groups/teams/tags")
    Observable<Result<DiscoveryTagData>> getTeamTags();

    /**
     * 根据名称搜索团队
     *
     * @param name  团队名称
     * @param page  第几页
     * @param limit 每页条数
     * @return 团队列表
     */
    @GET("groups/teams/search")
    Observable<Result<SearchTeamsData>> searchTeamsByName(
            @Query("name") String name,
            @Query("page") int page,
            @Query("limit") int limit);
}
