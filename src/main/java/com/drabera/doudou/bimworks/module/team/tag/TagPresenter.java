/*
 * Fetches the tag list from TeamRepo once per loadTags call and passes the outcome to the view,
 * either the TagData on success or the API error's message.
 */
package com.drabera.doudou.bimworks.module.team.tag;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.TagData;

public class TagPresenter extends TagContract.Presenter {
    private TagContract.View view;

    public TagPresenter(TagContract.View view) {
        this.view = view;
    }

    /**
     * Each call starts a new subscription, and nothing here cancels it when the view goes away.
     */
    public void loadTags() {
        TeamRepo.getInstance()
                .getTags()
                .subscribe(new ApiSubscriber<TagData>() {
                    @Override
                    protected void onSuccess(TagData result) {
                        view.showTags(result);
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        view.showError(error.getError().getMessage());
                    }
                });
    }
}
