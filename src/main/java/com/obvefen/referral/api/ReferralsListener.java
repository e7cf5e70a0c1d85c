package com.obvefen.referral.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.referral.api.data.Referral;
import com.obvefen.referral.api.data.ReferralError;

import java.util.List;

/**
 * The developer listener of ReferralsManager: results of calls made without a per-call listener.
 */
public interface ReferralsListener extends BaseManager.CallbackFromManager {

    void onReferralsFetched(List<Referral> referrals);

    void onReferralsSent(List<Referral> referrals, List<ReferralError> errors, ObveFenError error);

    @Override
    void onFailure(ObveFenError error);
}
