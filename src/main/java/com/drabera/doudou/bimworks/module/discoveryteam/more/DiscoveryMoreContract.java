/*
 * Pairs a view that receives a page of teams, flagged as replacing or appending, with a presenter
 * base class.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.more;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

public interface DiscoveryMoreContract {
    interface View extends BaseView{void showTeams(List<Team> list, boolean isReset);}
    abstract class Presenter extends BasePresenter{}
}
