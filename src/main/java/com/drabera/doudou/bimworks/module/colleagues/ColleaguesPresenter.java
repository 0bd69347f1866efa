/*
 * Implements the invite contract for the invite screen, keeping the View passed to its
 * constructor.
 */
package com.drabera.doudou.bimworks.module.colleagues;

public class ColleaguesPresenter extends ColleaguesContract.Presenter {

    private ColleaguesContract.View view;

    public ColleaguesPresenter(ColleaguesContract.View view) {
        this.view = view;
    }

    @Override
    void inviteByEmail(String email) {

    }

    @Override
    void inviteByAccount(String account) {

    }
}
