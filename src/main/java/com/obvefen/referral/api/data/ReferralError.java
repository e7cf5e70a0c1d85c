package com.obvefen.referral.api.data;

import com.obvefen.core.api.ObveFenError;

/**
 * A referral the server did not take, with the reason.
 */
public interface ReferralError {

    ObveFenError getError();

    Referral getReferral();
}
