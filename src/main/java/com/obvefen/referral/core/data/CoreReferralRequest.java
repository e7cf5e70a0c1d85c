/*
 * Collects the referrals to send and checks them before sending. The Builder writes straight into
 * the private list of its one request, and build returns that request itself. getReferrals gives
 * callers a read-only view of the list.
 */
package com.obvefen.referral.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.referral.api.data.Referral;
import com.obvefen.referral.api.data.ReferralRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The body sending referrals: {"referrals": [...]}.
 */
public class CoreReferralRequest implements ReferralRequest {

    private final List<Referral> referrals = new ArrayList<>();

    private CoreReferralRequest() {
    }

    @Override
    public List<Referral> getReferrals() {
        // The view is read-only but live, so referrals the builder adds after this call still show
        // up in it.
        return Collections.unmodifiableList(referrals);
    }

    /**
     * A request needs at least one referral, and each referral a valid email or phone number.
     */
    @Override
    public String checkRequest() {
        // An empty request is reported before the loop runs, since the loop alone would return
        // null for it.
        if (referrals.isEmpty()) {
            return "A referral request needs at least one referral.";
        }
        for (Referral referral : referrals) {
            // Either field is enough. A referral with a bad email but a valid phone number passes,
            // and the first referral failing both stops the check.
            if (!Util.isEmailValid(referral.getEmail()) && !Util.isPhoneNumberValid(referral.getPhoneNumber())) {
                return "Each referral needs a valid email or phone number.";
            }
        }
        return null;
    }

    public static class Builder implements ReferralRequest.Builder {
        private final CoreReferralRequest request = new CoreReferralRequest();

        public Builder() {
        }

        @Override
        public Builder addReferral(Referral referral) {
            // Null referrals are dropped silently, so referrals(list) with nulls in it adds only
            // the non-null ones.
            if (referral != null) {
                request.referrals.add(referral);
            }
            return this;
        }

        @Override
        public Builder referrals(List<Referral> referrals) {
            // Clearing first makes this a replacement, not an append. Passing null leaves the
            // request empty.
            request.referrals.clear();
            if (referrals != null) {
                for (Referral referral : referrals) {
                    addReferral(referral);
                }
            }
            return this;
        }

        @Override
        public ReferralRequest build() {
            return request;
        }
    }
}
