package com.obvefen.identity.api.sms;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.identity.api.data.SMSVerification;
import com.obvefen.identity.core.SMSVerificationController;

/**
 * <p>The SMSVerificationManager is used for sending a phone number verification message to the
 * user and checking the code that they received. The user can use
 * {@link #checkSMSVerificationCode(String)} to check the code for that user.</p>
 *
 * <p>When a sending {@link #sendSMSVerificationMessage(String)}, retrieving
 * {@link #fetchSMSVerification()} or checking {@link #checkSMSVerificationCode(String)} is
 * successful, the listener is notified with an {@link SMSVerification} object. This object will
 * contain information about the verification for the user.</p>
 */
public class SMSVerificationManager extends BaseManager
        implements SMSVerificationController.FromSMSVerificationController {

    private static final String TAG = "ObveFen.Identity";

    private final SMSVerificationController _smsVerificationController;
    /**
     * Created on the first call to getInstance and kept for as long as the class stays loaded;
     * every caller shares this one manager and its controller.
     */
    private static SMSVerificationManager instance;

    /**
     * A private constructor. Please use the {@link #getInstance()} method to retrieve the
     * singleton instance of this class.
     */
    private SMSVerificationManager() {
        // The controller is given this manager as its result receiver, so results come back
        // through the FromSMSVerificationController methods below.
        _smsVerificationController = new SMSVerificationController(this);
    }

    /**
     * Returns the singleton instance of this class.
     *
     * @return the instance of this class.
     */
    public static synchronized SMSVerificationManager getInstance() {
        // The instance is created on first use rather than when the class loads.
        if(instance == null) {
            instance = new SMSVerificationManager();
        }
        return instance;
    }

    /**
     * Checks the given SMS verification code and notifies the {@link
     * SMSVerificationListener#onSMSVerificationCodeChecked(SMSVerification)} upon success or
     * {@link SMSVerificationListener#onFailure(ObveFenError)} upon failure.
     *
     * @param smsVerificationCode a string value containing the SMS verification code to check.
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError checkSMSVerificationCode(String smsVerificationCode) {
        // A null listener means the result reaches the code only through the registered
        // SMSVerificationListener.
        return checkSMSVerificationCode(smsVerificationCode, null);
    }

    /**
     * Fetches the SMS verification. Upon success, this method will notify the {@link
     * SMSVerificationListener#onSMSVerificationFetched(SMSVerification)} method or
     * {@link SMSVerificationListener#onFailure(ObveFenError)} method upon failure. A listener can
     * also be passed in using the
     * {@link #fetchSMSVerification(OnSMSVerificationFetchedListener)} method.
     *
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError fetchSMSVerification() {
        return fetchSMSVerification(null);
    }

    @Override
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager listener) {
        // Posting through the handler runs the listener on the handler's thread rather than the
        // thread that delivered the result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both the holder and the object it refers to are checked; if either is null the
                // event is dropped. The registered listener must be an SMSVerificationListener, or
                // the cast throws on the handler thread.
                if(listener instanceof OnSMSVerificationMessageSentListener) {
                    ((OnSMSVerificationMessageSentListener) listener).onMessageSent(null, error);
                } else if(listener instanceof OnSMSVerificationCodeCheckedListener) {
                    ((OnSMSVerificationCodeCheckedListener) listener).onCodeChecked(null, error);
                } else if(listener instanceof OnSMSVerificationFetchedListener) {
                    ((OnSMSVerificationFetchedListener) listener).onFetched(null, error);
                } else if(_developerListener != null && _developerListener.get() != null) {
                    ((SMSVerificationListener) _developerListener.get()).onFailure(error);
                }
            }
        });
    }

    @Override
    public void onSMSVerificationCodeChecked(final SMSVerification smsVerification) {
        // Same delivery as onFailure: posted to the handler and dropped when no listener is
        // registered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(_developerListener != null && _developerListener.get() != null) {
                    ((SMSVerificationListener) _developerListener.get()).onSMSVerificationCodeChecked(smsVerification);
                }
            }
        });
    }

    @Override
    public void onSMSVerificationFetched(final SMSVerification smsVerification) {
        // Same delivery as onFailure: posted to the handler and dropped when no listener is
        // registered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(_developerListener != null && _developerListener.get() != null) {
                    ((SMSVerificationListener) _developerListener.get()).onSMSVerificationFetched(smsVerification);
                }
            }
        });
    }

    @Override
    public void onSMSVerificationMessageSent(final SMSVerification smsVerification) {
        // Same delivery as onFailure: posted to the handler and dropped when no listener is
        // registered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(_developerListener != null && _developerListener.get() != null) {
                    ((SMSVerificationListener) _developerListener.get()).onSMSVerificationMessageSent(smsVerification);
                }
            }
        });
    }

    /**
     * Sends a phone number verification message to the user given the phone number and notifies the
     * {@link SMSVerificationListener#onSMSVerificationMessageSent(SMSVerification)} method upon
     * success or {@link SMSVerificationListener#onFailure(ObveFenError)} upon failure.
     *
     * @param phoneNumber     a string value representing the phone number to send the SMS
     *                        verification message to.
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError sendSMSVerificationMessage(String phoneNumber) {
        return sendSMSVerificationMessage(phoneNumber, null);
    }

    /**
     * Checks the given SMS verification code, passing the given listener on to the controller.
     * This listener should be used when a developer may be performing concurrent calls.
     *
     * @param smsVerificationCode     a string value containing the SMS verification code to check.
     * @param listener the listener to call once the code has been checked.
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError checkSMSVerificationCode(String smsVerificationCode,
        final OnSMSVerificationCodeCheckedListener listener) {
        // The code is not checked here; null or empty values reach the controller, and its
        // returned error is passed back unchanged.
        ObveFenError err = _smsVerificationController.checkSMSVerificationCode(smsVerificationCode,
            listener);
        return err;
    }

    /**
     * Fetches the SMS verification, passing the given listener on to the controller.
     * This listener should be used when a developer may be performing concurrent calls.
     *
     * @param listener the listener to call once the SMS verification has been fetched.
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError fetchSMSVerification(final OnSMSVerificationFetchedListener listener) {
        // The controller's error is returned as is; a null listener leaves reporting to the
        // registered SMSVerificationListener.
        ObveFenError err = _smsVerificationController.fetchSMSVerification(listener);
        return err;
    }

    /**
     * Sends a phone number verification message to the user given the phone number, passing the
     * given listener on to the controller. This listener should be used when a developer may be
     * performing concurrent calls.
     *
     * @param phoneNumber     a string value representing the phone number to send the SMS
     *                        verification message to.
     * @param listener the listener to call once a verification message has been sent.
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError sendSMSVerificationMessage(String phoneNumber,
        final OnSMSVerificationMessageSentListener listener) {
        // The phone number is not validated or reformatted here; the controller decides what
        // error, if any, comes back.
        ObveFenError err = _smsVerificationController.sendSMSVerificationMessage(phoneNumber,
            listener);
        return err;
    }

    /**
     * Listener used for notifying the developer when an SMS verification message has been sent.
     */
    public interface OnSMSVerificationMessageSentListener extends SingleCallbackPerMethodFromManager {
        /**
         * Called when the send operation is complete.
         *
         * @param smsVerification an {@link SMSVerification} object that contains information about
         *                        the SMS which was sent.
         * @param err             an error object that can help decide what to do.
         */
        void onMessageSent(SMSVerification smsVerification, ObveFenError err);
    }

    /**
     * Listener used for notifying the developer when an SMS verification code has been checked.
     */
    public interface OnSMSVerificationCodeCheckedListener extends SingleCallbackPerMethodFromManager {
        /**
         * Called when the check is complete.
         *
         * @param smsVerification an {@link SMSVerification} object that contains information about
         *                        the code which was checked.
         * @param err             an error object that can help decide what to do.
         */
        void onCodeChecked(SMSVerification smsVerification, ObveFenError err);
    }

    /**
     * Listener used for notifying the developer when the verification has been fetched.
     */
    public interface OnSMSVerificationFetchedListener extends SingleCallbackPerMethodFromManager {
        /**
         * Called when the fetch is complete.
         *
         * @param smsVerification an {@link SMSVerification} object that contains information about
         *                        the verification which was fetched.
         * @param err             an error object that can help decide what to do.
         */
        void onFetched(SMSVerification smsVerification, ObveFenError err);
    }
}
