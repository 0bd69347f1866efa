/*
 * Defines the two callbacks the presenter uses to report a child-level load back to the screen,
 * plus an empty Presenter base built on BasePresenter.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.List;

public interface OrganizationContract {
    interface View {
        // 显示错误信息
        void onError(String message);

        // 子组织加载完毕以后的回调
        void onChildrenLoaded(String vcOrganID, List<Organization> teams);

    }

    abstract class Presenter extends BasePresenter {
    }
}
