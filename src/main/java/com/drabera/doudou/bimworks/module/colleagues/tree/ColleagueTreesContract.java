/*
 * Defines the two sides of the organization tree screen. The presenter loads organizations and
 * colleagues for a type or account string. The view receives organization lists, the colleagues of
 * one account, or a colleague list to show.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.List;

public interface ColleagueTreesContract {


  interface View extends BaseView {

    /**
     * 展示同事
     */
    void showColleagues(String account,List<Colleague> colleagues);

    void showOrganizations(List<Organization> organizations);

    void showColleagueList(List<Colleague> colleagues);



  }


  abstract class Presenter extends BasePresenter {

    /**
     * 加载组织
     */
    abstract void loadOrganizations(String type);

    /**
     * 加载同事
     */
    abstract void loadNodeColleagues(String account, String type);

    /**
     * 加载同事
     */
    abstract void loadRootColleagues(String type);
  }
}
