package com.drabera.doudou.bimworks.module.session.team;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.team.data.TeamData;

/**
 * Reports invites through onTeamInvited with the returned TeamData, or onInviteFailed with the API
 * error message. presenter must be set before results arrive.
 */
class TeamSessionPresenter$2 extends ApiSubscriber<TeamData> {
	TeamSessionPresenter presenter;

	@Override
	protected void onSuccess(TeamData data) {
		presenter.view.onTeamInvited(data);
	}

	@Override
	protected void onApiError(ApiException apiException) {
		// Unlike inviteMembers, this skips the base onApiError handling.
		presenter.view.onInviteFailed(apiException.getError().getMessage());
	}
}
