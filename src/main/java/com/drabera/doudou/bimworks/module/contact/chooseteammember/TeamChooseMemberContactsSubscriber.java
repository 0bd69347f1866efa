/*
 * Shows the result of a contacts request on the presenter's view: a non-null contact list goes to
 * showUsers, and an API error message is shown as the title.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.contact.data.ContactCommonData;

class TeamChooseMemberContactsSubscriber extends ApiSubscriber<ContactCommonData> {

    /**
     * Must be set before any event arrives, since both callbacks read its view.
     */
    TeamChooseMemberPresenter presenter;

    @Override
    protected void onSuccess(ContactCommonData contactCommonData) {
        if (contactCommonData != null && contactCommonData.getContacts() != null)
            presenter.view.showUsers(contactCommonData.getContacts());
    }

    @Override
    protected void onApiError(ApiException e) {
        presenter.view.showTitle(e.getMessage());
    }
}
