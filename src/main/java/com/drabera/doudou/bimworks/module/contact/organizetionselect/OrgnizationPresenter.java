/*
 * Fetches the sub-organizations of one node through ContactRepo and passes the result to the view.
 * The requested ID is captured and sent back with the result, so the view can check that the reply
 * belongs to the node it still shows. API errors reach the view's onError after the base handler
 * has run. The presenter keeps no state besides the view.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.colleagues.data.OrData;
import com.drabera.doudou.bimworks.util.RxUtil;

public class OrgnizationPresenter extends OrganizationContract.Presenter {
    private OrganizationContract.View view;

    public OrgnizationPresenter(OrganizationContract.View view) {
        this.view = view;
    }

    // 加载点击组织的子级组织
    public void loadChildren(final String vcOrganID) {
        ContactRepo.getInstance().getSubOrganizations(vcOrganID)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<OrData>() {
                    @Override
                    protected void onSuccess(OrData data) {
                        view.onChildrenLoaded(vcOrganID, data.getOrganizations());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onApiError(e);
                        view.onError(e.getMessage());
                    }
                });
    }
}
