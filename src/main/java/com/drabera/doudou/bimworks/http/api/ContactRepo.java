package com.drabera.doudou.bimworks.http.api;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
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
import com.drabera.doudou.bimworks.module.contact.data.Meta;
import com.drabera.doudou.bimworks.module.contact.data.TeamAndMemberData;
import com.drabera.doudou.bimworks.module.contact.discussiongroup.DiscussionContactData;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberData;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;

import rx.Observable;
import rx.functions.Action1;

/**
 * Contact repository to fetch the contacts from server
 */
public class ContactRepo {

    /**
     * Contact api
     */
    private static ContactApi api;

    /**
     * @return the contact repository
     */
    public static ContactRepo getInstance() {
        // Uses the AppManager cookie jar. It only takes effect if this is the first call that
        // creates the instance.
        return getInstance(AppManager.getInstance().getCookieJar());
    }

    /**
     * @return the contact repository
     */
    public static ContactRepo getInstance(CookieJar cookieJar) {
        // The cookieJar is only used when the singleton does not exist yet. Otherwise the existing
        // instance and its service are returned.
        return Holder.getInstance(cookieJar);
    }

    /**
     * Constructor
     *
     * @param cookieJar cookieJar
     */
    private ContactRepo(CookieJar cookieJar) {
        // The static api is created once. Every request from this repository uses the cookie jar
        // of that first construction.
        if (api == null) {
            api = ApiFactory.createService("https://app.example/api/v3/", ContactApi.class, cookieJar);
        }
    }

    /**
     * 获取当前人
     *
     * @param account 当前人信息
     * @return 当前人 所在部门或者机构
     */
    public Observable<Result<CoData>> getSelfEmployee(String account) {
        // No schedulers are applied in this repository. Callers of these pass-through methods must
        // compose their own.
        return api.getSelfEmployee();
    }

    /**
     * 获取parentId 下面人信息
     *
     * @param parentId 当前人部门或者机构id
     * @return 当前人 所在部门或者机构
     */
    public Observable<Result<CoData>> getEmployeesByParent(String parentId) {
        return api.getEmployeesByParent(parentId);
    }

    /**
     * 获取id 下面信息以及人
     *
     * @param id 机构id
     * @return 机构下面信息
     */
    public Observable<Result<OrData>> getSubOrganizations(String id) {
        return api.getSubOrganizations(id);
    }

    /**
     * 获取id 下面信息以及人
     *
     * @param id 机构id
     * @return 机构下面信息
     */
    public Observable<Result<ColleagueAndOrganizationData>> getOrganizationMembers(String id) {
        return api.getOrganizationMembers(id);
    }

    /**
     * 获取当前人所在机构详情
     *
     * @return 当前人 机构 所在机构详情
     */
    public Observable<Result<CoAndOrAndParentData>> getOrganizationWithParent() {
        return api.getOrganizationWithParent();
    }

    /**
     * 搜索同事
     *
     * @param userName 查询关键字
     * @return 同事搜索结果
     */
    public Observable<ColleagueSearchResult<CoData>> searchEmployees(String userName, int limit, int page) {
        return api.searchEmployees(userName, limit, page);
    }

    /**
     * 搜索同事
     *
     * @param mobile 手机号
     * @return 同事具体信息
     */
    public Observable<ColleagueSearchResult<CoData>> searchEmployeesByMobile(String mobile) {
        return api.searchEmployeesByMobile(mobile);
    }

    /**
     * Search user by keyword
     *
     * @param keyword keyword
     * @return user search result
     */
    public Observable<Result<List<ColleagueResult>>> searchUsers(String keyword) {
        return api.searchUsers(keyword);
    }


    /**
     * 我的联系人列表
     *
     * @param page  第几页
     * @param limit 每页多少人
     * @return 联系人列表
     */
    public Observable<Result<ContactCommonData>> getContacts(int page, int limit) {
        return api.getContacts(page, limit);
    }

    /**
     * 添加我的联系人
     *
     * @param id      联系人ID
     * @param account 联系人account
     * @return 添加后的联系人信息
     */
    public Observable<Result<ContactCommonData>> addContactByAccount(@NonNull String id, @NonNull String account) {
        // Sends both the id and the account in one request body, then delegates to addContact.
        ContactRequestBody data = new ContactRequestBody();
        data.id = id;
        data.account = account;

        return addContact(data);
    }

    /**
     * 添加我的联系人
     *
     * @return 添加后的联系人信息
     */
    public Observable<Result<ContactCommonData>> addContact(ContactRequestBody data) {
        return api.addContact(data);
    }

    /**
     * 删除我的联系人
     */
    public Observable<Result> deleteContact(String id) {
        return api.deleteContact(id);
    }

    /**
     * 获取工号查询用户资料
     *
     * @param stuffNo 工号
     * @return 当前用户资料
     */
    public Observable<Result<ColleagueSingleData>> getEmployeeByStuffNo(String stuffNo) {
        return api.getEmployeeByStuffNo(stuffNo);
    }

    /**
     * 获取计算机账号查询用户资料
     *
     * @param account 计算机账号
     * @return 用户资料
     */
    public Observable<Result<ColleagueSingleData>> getEmployeeByAccount(String account) {
        return api.getEmployeeByAccount(account);
    }

    /**
     * 获取多个成员列表
     *
     * @param groupId group id
     * @param next    the next action to handle
     */
    public void loadDiscussionMembers(String groupId, Action1<Observable<List<User>>> next) {
        // Starts at page 1 with a new list. All pages are accumulated into this one list, which is
        // handed to next once loading ends.
        fetchDiscussionMembersPage(groupId, 1, new ArrayList<>(), next);
    }

    /**
     * @param groupId       the current conversation group id
     * @param lastCount     the page to fetch
     * @param contactResult contact result
     * @param next          next action after batched members loaded
     */
    private void fetchDiscussionMembersPage(String groupId, int lastCount,
                                            List<User> contactResult,
                                            final Action1<Observable<List<User>>> next) {
        // Pages are requested 15 members at a time. The same contactResult list is passed down
        // each recursive call, so members append in page order.
        api.getGroupMembers(groupId, lastCount, 15)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<DiscussionContactData>() {
                    @Override
                    protected void onSuccess(DiscussionContactData contact) {
                        // A null response ends loading. next receives whatever was collected from
                        // earlier pages.
                        if (contact != null) {
                            if (!ListUtil.isEmpty(contact.getMembers())) {
                                contactResult.addAll(contact.getMembers());
                            }

                            // The total member count is only known from the meta, so pages are fetched until all are loaded
                            Meta meta = contact.getMeta();
                            // Without meta the total is unknown, so the current page is treated as
                            // the last one.
                            if (meta != null) {
                                int count = meta.getTotal();
                                int requestPage = meta.getPage();
                                // Another page is needed while the total exceeds limit times page.
                                // For example, with total 40 and limit 15, page 1 gives 40 > 15
                                // and page 2 gives 40 > 30, so both continue. Page 3 gives 40 >
                                // 45, which is false, so loading stops after three pages.
                                if (count > meta.getLimit() * requestPage) {
                                    // The next page comes from the local counter, not from the
                                    // page reported in meta.
                                    int nextPage = lastCount + 1;
                                    fetchDiscussionMembersPage(groupId, nextPage, contactResult, next);
                                } else {
                                    // next is called before the members are saved through
                                    // DataSync. The saved list is the same object handed to next.
                                    next.call(Observable.just(contactResult));
                                    DataSync.getInstance().saveGroupMembers(groupId, contactResult);
                                }
                            } else {
                                // Same finish as above: hand over the collected list, then save it
                                // for this group.
                                next.call(Observable.just(contactResult));
                                DataSync.getInstance().saveGroupMembers(groupId, contactResult);
                            }
                        } else {
                            // Same finish: the members gathered so far are delivered and saved
                            // even though this page had no data.
                            next.call(Observable.just(contactResult));
                            DataSync.getInstance().saveGroupMembers(groupId, contactResult);
                        }
                    }

                    // On failure, next gets only the error. Members from earlier pages are not
                    // delivered and nothing is saved.
                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the stack trace is printed and the
                        // error is forwarded.
                        super.onError(e);
                        ThrowableExtension.printStackTrace(e);
                        next.call(Observable.error(e));
                    }
                });
    }

    /**
     * 获取我的团队和成员列表
     *
     * @return 我的团队和成员列表
     */
    public Observable<Result<TeamAndMemberData>> getTeamAndMembers() {
        return api.getTeamAndMembers();
    }

    /**
     * 上传手机通讯录
     *
     * @param phones 要上传的通讯录
     * @return 匹配的同事
     */
    public Observable<Result<ContactPhoneData>> addContactPhones(PhoneData phones) {
        return api.addContactPhones(phones);
    }

    /**
     * 更新手机通讯录（全部替换）
     *
     * @param phones 要更新的通讯录
     * @return 匹配的同事
     */
    public Observable<Result<ContactPhoneData>> updateContactPhones(PhoneData phones) {
        return api.updateContactPhones(phones);
    }

    /**
     * 我加入的团队成员
     *
     * @param page  页数
     * @param limit 每页多大
     * @param name  名称
     * @return 团队人员列表
     */
    public Observable<Result<TeamMemberData>> getJoinedTeamMembers(int page, int limit, String name) {
        return api.getJoinedTeamMembers(page, limit, name);
    }

    /**
     * 根据用户计算机账号获取机构详情
     *
     * @param account  用户计算机账号
     * @return 机构集合
     */
    public Observable<Result<CoData>> getOrganizationByAccount(String account, Boolean tiny) {
        return api.getOrganizationByAccount(account, tiny);
    }

    /**
     * A holder to get a singleton instance
     */
    private static class Holder {
        /**
         * Held lazily. The first getInstance call decides the cookie jar for the whole process.
         */
        private static ContactRepo instance;

        static ContactRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new ContactRepo(cookieJar);
            }
            return instance;
        }
    }
}
