package com.obvefen.identity.api.sms;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.identity.api.data.SMSVerification;

/**
 * The developer listener of SMSVerificationManager: results of calls made without a per-call listener.
 */
public interface SMSVerificationListener extends BaseManager.CallbackFromManager {

    void onSMSVerificationMessageSent(SMSVerification smsVerification);

    void onSMSVerificationCodeChecked(SMSVerification smsVerification);

    void onSMSVerificationFetched(SMSVerification smsVerification);

    @Override
    void onFailure(ObveFenError error);
}
