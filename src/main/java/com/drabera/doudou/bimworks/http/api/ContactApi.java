package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.data.ColleagueResult;
import com.drabera.doudou.bimworks.module.colleagues.data.ColleagueSingleData;
import com.drabera.doudou.bimworks.module.colleagues.data.OrData;
import com.drabera.doudou.bimworks.module.colleagues.search.ColleagueSearchResult;
import com.drabera.doudou.bimworks.module.contact.colleague.data.CoAndOrAndParentData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueAndOrganizationData;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.module.contact.data.ContactCommonData;
import com.drabera.doudou.bimworks.module.contact.data.ContactRequestBody;
import com.drabera.doudou.bimworks.module.contact.data.TeamAndMemberData;
import com.drabera.doudou.bimworks.module.contact.discussiongroup.DiscussionContactData;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Contact api to fetch all contact related data
 */
public interface ContactApi {

    /**
     * 我的联系人列表
     * @param page 第几页
     * @param limit 每页多少人
     * @return 联系人列表
     */
    @GET("users/contacts")
    Observable<Result<ContactCommonData>> getContacts(@Query("page") int page, @Query("limit") int limit);

    /**
     * Search user by keyword
     *
     * @param keyword keyword
     * @return user search result
     */
    @GET("users")
    Observable<Result<List<ColleagueResult>>> searchUsers(@Query("keyword") String keyword);

    /**
     * 搜索同事
     *
     * @param keyword 查询关键字
     * @return 同事搜索结果
     */
    @GET("colleagues/employees")
    Observable<ColleagueSearchResult<CoData>> searchEmployees(@Query("name") String keyword, @Query("limit") int limit, @Query("page") int page);

    /**
     * 手机通讯录匹配同事
     *
     * @param mobile 手机号
     * @return 同事搜索结果
     */
    @GET("colleagues/employees/mobile/{mobile}")
    Observable<ColleagueSearchResult<CoData>> searchEmployeesByMobile(@Path("mobile") String mobile);

    /**
     * 添加我的联系人
     *
     * @param data 联系人ID
     * @return 添加后的联系人信息
     */
    @POST("users/contacts")
    Observable<Result<ContactCommonData>> addContact(@Body ContactRequestBody data);

    /**
     * 上传通讯录匹配同事
     *
     * @return 同事搜索结果
     */
    @POST("users/contacts/phones")
    Observable<Result<ContactPhoneData>> addContactPhones(@Body PhoneData phones);

    /**
     * 删除我的联系人
     */
    @DELETE("users/contacts/{id}")
    Observable<Result> deleteContact(@Path("id") String id);

    /**
     * 查询当前人详情
     *
     * @return 当前人
     */
    @GET("colleagues/employees/me")
    Observable<Result<CoData>> getSelfEmployee();

    /**
     * 机构与人集合
     *
     * @param id 机构id
     * @return 人机构集合
     */
    @GET("colleagues/organizations/{id}/organizations")
    Observable<Result<OrData>> getSubOrganizations(@Path("id") String id);

    /**
     * 机构集合
     *
     * @param id 机构id
     * @return 人机构集合
     */
    @GET("colleagues/organizations/{id}/all")
    Observable<Result<ColleagueAndOrganizationData>> getOrganizationMembers(@Path("id") String id);

    /**
     * 机构与人集合
     *
     * @param parentId 机构id
     * @return 人机构集合
     */
    @GET("colleagues/employees")
    Observable<Result<CoData>> getEmployeesByParent(@Query("parentId") String parentId);

    /**
     * 获取当前人所在机构详情
     *
     * @return 当前人 机构 所在机构详情
     */
    @GET("colleagues/organizations/me/withParentData")
    Observable<Result<CoAndOrAndParentData>> getOrganizationWithParent();

    /**
     * 更新手机通讯录联系人（全部替换）
     *
     * @param phones 要更新的通讯录
     * @return 匹配的同事
     */
    @PUT("users/contacts/phones")
    Observable<Result<ContactPhoneData>> updateContactPhones(@Body PhoneData phones);

    /**
     * 群组成员列表
     *
     * @param groupId 群组id
     * @param page    第几页
     * @param limit   每页多少个
     * @return 成员列表
     */
    @GET("groups/{groupId}/members")
    Observable<Result<DiscussionContactData>> getGroupMembers(@Path("groupId") String groupId, @Query("page") int page, @Query("limit") int limit);

    /**
     * 获取我的团队以及团队成员
     *
     * @return 团队以及团队成员列表
     */
    @GET("groups/teams/members")
    Observable<Result<TeamAndMemberData>> getTeamAndMembers();

    /**
     * 获取工号查询用户资料
     *
     * @param stuffNo 工号
     * @return 当前用户资料
     */
    @GET("colleagues/employees/stuffNo/{stuffNo}")
    Observable<Result<ColleagueSingleData>> getEmployeeByStuffNo(@Path("stuffNo") String stuffNo);

    /**
     * 获取计算机账号查询用户资料
     *
     * @param account 计算机账号
     * @return 用户资料
     */
    @GET("colleagues/employees/account/{account}")
    Observable<Result<ColleagueSingleData>> getEmployeeByAccount(@Path("account") String account);

    /**
     * 我加入的团队成员
     *
     * @param page  页数
     * @param limit 每页多大
     * @param name  名称
     * @return 团队人员列表
     */
    @GET("teams/joined/members")
    Observable<Result<TeamMemberData>> getJoinedTeamMembers(@Query("page") int page, @Query("limit") int limit, @Query("name") String name);

    /**
     * 根据用户计算机账号获取机构详情
     *
     * @param account  用户计算机账号
     * @return 机构集合
     */
    @GET("colleagues/organizations/account/all")
    Observable<Result<CoData>> getOrganizationByAccount(@Query("account") String account, @Query("tiny") Boolean tiny);
}
