/*
 * Defines how the tree picker screen and its loader fit together. The presenter fetches three
 * things: sub-organizations by parent id, the employees of an organization, and the user's
 * colleague list. The view receives each result through its matching show method.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.List;

public interface ColleagueTreesPickContract {

    interface View extends BaseView {
        /**
         * nodeId is the organization that was requested, passed back so the view can record which
         * node the list belongs to.
         */
        void showEmployees(String nodeId, List<Colleague> employees);

        void showOrganizations(List<Organization> organizations);

        void showColleagues(List<Colleague> colleagues);
    }

    abstract class Presenter extends BasePresenter {

        abstract void loadOrganizations(String parentId);

        abstract void loadEmployees(String orgId, String account);

        abstract void loadAllColleagues(String account);
    }
}
