/*
 * Defines the contract between the team project screen and its presenter: the view learns whether
 * deleting a project succeeded, with the updated team, or failed, with a message.
 */
package com.drabera.doudou.bimworks.module.team.teamProject;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.ProjectData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;

public interface TeamProjectContract {
    interface View extends BaseView {
        void onDeleteSuccess(TeamData team, ProjectData projectData);

        void onDeleteFailed(String msg, ProjectData projectData);
    }

    abstract class Presenter extends BasePresenter  {

    }
}
