/*
 * Fetches the team slider data and pushes it to the view. The TeamRepo request runs on the IO
 * scheduler and delivers on the main thread. The view's loading indicator is shown when the
 * request subscribes, data goes to showSliders on success, and refresh runs after either
 * completion or an error.
 */
package com.drabera.doudou.bimworks.module.team.teamValue;

import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.TeamSliderData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TeamValuePresenter extends TeamValueContract.Presenter
{
    private TeamValueContract.View view;

    public TeamValuePresenter( TeamValueContract.View view )
    {
        this.view = view;
    }

    /**
     * Each call starts a new request, and the returned subscription is not kept.
     */
    public void loadTeamValues()
    {
        TeamRepo.getInstance()
                .getTeamSliders()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnSubscribe( new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.hideLoading();
                    }
                } )
                .subscribe( new ApiSubscriber<TeamSliderData>()
                {
                    @Override
                    protected void onSuccess( TeamSliderData teamSliderData )
                    {
                        view.showSliders( teamSliderData );
                    }

                    @Override
                    public void onError( Throwable throwable )
                    {
                        // The message is shown first, then the indicator is dismissed, and then
                        // the base subscriber handles the error.
                        view.showError( throwable.getMessage() );
                        view.refresh();
                        super.onError( throwable );
                    }

                    @Override
                    public void onCompleted()
                    {
                        // Dismisses the loading indicator once the stream ends successfully.
                        view.refresh();
                        super.onCompleted();
                    }
                } );
    }
}
