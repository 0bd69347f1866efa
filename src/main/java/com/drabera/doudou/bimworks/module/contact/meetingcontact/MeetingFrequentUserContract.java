/*
 * Declares the contract between the meeting contact screen and its presenter. The presenter loads
 * frequent contacts, uploads phone numbers in batches and searches users and colleagues. It
 * reports back through the View callbacks: grouped items, search results, pages of colleagues,
 * empty results and errors.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

import me.drakeet.multitype.Items;

public interface MeetingFrequentUserContract {
    interface View extends BaseView {
        void showItems(Items items);

        void showErrorMessage(String message);

        /**
         * 显示搜索结果
         */
        void showSearchResult(List<SearchItem<User>> pageResult);

        /**
         * 拉取企业内部联系人后显示结果
         */
        void showColleagueList(List<Colleague> employees, boolean forceRefresh, boolean hasMore);

        /**
         * 显示搜索结果为空的情况
         */
        void showEmptyResult(String keyword);

        /**
         * Called when a keyword search on users has completed.
         */
        void onSearchFinished();
    }

    abstract class Presenter extends BasePresenter {
        abstract void loadFrequentUsers();

        /**
         * index is the zero-based batch to send. The implementation asks for the following batch
         * itself.
         */
        abstract void uploadPhoneBatch(List<String> phones, int index);

        /**
         * 搜索关键词
         *
         * @param keyword
         */
        abstract void searchUsers(String keyword);

        /**
         * 根据关键词去拉取企业内部的联系人
         */
        abstract void searchColleagues(String keyword, boolean forceRefresh, int page);
    }
}
