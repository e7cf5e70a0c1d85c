package com.obvefen.referral.api.data;

import java.util.List;

/**
 * The referrals sent in one go.
 */
public interface ReferralRequest {

    /**
     * Builds a request from the referrals added to it.
     */
    interface Builder {

        Builder addReferral(Referral referral);

        Builder referrals(List<Referral> referrals);

        ReferralRequest build();
    }

    List<Referral> getReferrals();

    /**
     * What is wrong with the request, or null when it can be sent.
     */
    String checkRequest();
}
