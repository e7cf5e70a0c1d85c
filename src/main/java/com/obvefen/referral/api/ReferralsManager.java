package com.obvefen.referral.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.referral.api.data.Referral;
import com.obvefen.referral.api.data.ReferralError;
import com.obvefen.referral.api.data.ReferralRequest;
import com.obvefen.referral.core.ReferralsController;
import com.obvefen.referral.core.data.CoreReferral;
import com.obvefen.referral.core.data.CoreReferralRequest;

import java.util.Collections;
import java.util.List;

/**
 * The main class for the Refer A Friend module. It allows you to:
 * <ul>
 * <li>Send referrals from a user of your application to their friends.</li>
 * <li>Fetch a referral which was sent previously.</li>
 * <li>Fetch the referrals associated with the user.</li>
 * </ul>
 */
public class ReferralsManager extends BaseManager implements ReferralsController.FromReferralsController {

  private static final String TAG = "ObveFen.Referral";
  /**
   * Created lazily on the first getInstance call. Every later call returns this same object, which
   * owns the only ReferralsController built here.
   */
  private static ReferralsManager instance;

  /**
   * The controller gets this manager as its callback target, so every server result comes back
   * through onFailure, onReferralsFetched or onReferralsSent below.
   */
  private final ReferralsController _referralsController = new ReferralsController(this);

  private ReferralsManager() { }

  /**
   * Returns the singleton controller for the Referrals Manager
   *
   * @return Singleton instance of the Referrals Manager.
   */
  public static ReferralsManager getInstance() {
    if(instance == null) {
      instance = new ReferralsManager();
    }
    return instance;
  }

  /**
   * Returns a builder object which can be used to create new referral objects to send to recipients.
   *
   * @return A builder for Referral objects.
   */
  public static Referral.Builder referralBuilder() {
    return new CoreReferral.Builder();
  }

  /**
   * Returns a builder object which can be used to create new {@link com.obvefen.referral.api.data.ReferralRequest} objects.
   *
   * @return A builder for {@link com.obvefen.referral.api.data.ReferralRequest} objects.
   */
  public static ReferralRequest.Builder referralRequestBuilder() { return new CoreReferralRequest.Builder( ); }

  /**
   * Make call to ObveFen servers to retrieve the referral with referral id. The result is delivered to
   * <code>onReferralsFetched</code> or <code>onFailure</code> of the registered {@link ReferralsListener}.
   *
   * @param referralID ID of the referral to fetch
   * @return ObveFenError Returns a obveFen Error object if the referral id is invalid, otherwise <code>null</code>
   */
  public ObveFenError fetchReferralWithID(String referralID) {
    // A null listener means the result goes to the ReferralsListener registered with the manager
    // instead of a per-call callback.
    return fetchReferralWithID(referralID, null);
  }

  /**
   * Make call to ObveFen servers to retrieve all the referrals submitted by the current user.
   *
   * @return ObveFenError Always <code>null</code>; errors are reported through <code>onFailure</code>
   */
  public ObveFenError fetchReferrals() {
    return fetchReferrals(null);
  }

  /**
   * Return the referrals which were previously fetched using a call to {@link com.obvefen.referral.api.ReferralsManager#fetchReferrals()}
   * or {@link com.obvefen.referral.api.ReferralsManager#fetchReferralWithID(String)}.
   * @return An immutable List of the referrals which were fetched by the Referrals Manager.
   */
  public List<Referral> getReferrals() {
    // This is a read-only view of the controller's list, not a copy. A later fetch clears and
    // refills that same list, so the view changes with it. After deauthentication the controller
    // switches to a new list, and a view taken earlier keeps showing the old one.
    return Collections.unmodifiableList(_referralsController.getReferrals());
  }

  /**
   * Method which is triggered when a error related to the referral operations occurs.
   *
   * @param error Error object which contains details of the error which occurred.
   * @param callback Callback requested by developer.
   */
  @Override
  public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager callback) {
    // Delivery is posted to the handler, so the listener runs later on the handler's thread rather
    // than inside this call.
    handler.post( new Runnable( ) {
      @Override
      public void run( ) {
        // A per-call callback takes priority. When one is present, the registered
        // ReferralsListener is not notified at all.
        if(callback != null) {
          // The callback's type picks the method to call. A send callback gets null for both
          // lists. A callback of any other type is silently skipped, and the registered listener
          // is skipped as well.
          if( callback instanceof OnReferralsSentListener) {
            ((OnReferralsSentListener)callback).onSent(null, null, error);
          } else if ( callback instanceof  OnReferralsFetchedListener) {
            ((OnReferralsFetchedListener)callback).onFetched(null, error);
          }
        } else if(_developerListener != null && _developerListener.get() != null) {
          ( ( ReferralsListener )_developerListener.get( ) ).onFailure( error );
        }
      }
    } );
  }

  /**
   * Method which is triggered when Referral Fetched action completed.
   *
   * @param referrals List of referrals of current user.
   * @param callback Callback requested by developer.
   */
  @Override
  public void onReferralsFetched(final List<Referral> referrals, final SingleCallbackPerMethodFromManager callback) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The callback must be an OnReferralsFetchedListener, because the cast here throws inside
        // the posted task for any other type.
        if(callback != null) {
          ((OnReferralsFetchedListener) callback).onFetched(referrals, null);
        } else if(_developerListener != null && _developerListener.get() != null) {
          ( ( ReferralsListener )_developerListener.get( ) ).onReferralsFetched( referrals );
        }
      }
    });
  }

  /**
   * Method which is triggered when Send Referral action completes.
   *
   * @param successReferrals List of referrals which were sent successfully.
   * @param errorReferrals   List of referrals which hit an error while being sent.
   * @param error            Error object if some error occurred in sending of referrals.
   * @param callback         Callback requested by developer.
   */
  @Override
  public void onReferralsSent(final List<Referral> successReferrals,
                              final List<ReferralError> errorReferrals,
                              final ObveFenError error,
                              final SingleCallbackPerMethodFromManager callback) {
    handler.post( new Runnable( ) {
      @Override
      public void run( ) {
        // The callback must be an OnReferralsSentListener, because it is cast without a type
        // check.
        if(callback != null) {
          ((OnReferralsSentListener)callback).onSent(successReferrals, errorReferrals, error);
        } else if(_developerListener != null && _developerListener.get() != null) {
          ( ( ReferralsListener )_developerListener.get( ) ).onReferralsSent( successReferrals, errorReferrals, error  );
        }
      }
    } );
  }

  /**
   * Make an API call to the ObveFen servers to send the referrals described in the
   * <code>ReferralRequest</code> object.
   *
   * @param request Referral details to be used in the referral attempt.
   * @return ObveFenError not <code>null</code> if the request failed validation.
   */
  public ObveFenError sendReferrals(ReferralRequest request) {
    // A null listener routes the outcome to the registered ReferralsListener. The return value
    // only covers local validation.
    return sendReferrals(request, null);
  }

  /**
   * Make call to ObveFen servers to retrieve the referral with referral id. The result is delivered to
   * the listener.
   * @param referralID ID of the referral to fetch
   * @param listener callback listener for Referral
   * @return ObveFenError not <code>null</code> if the referral id is invalid.
   */
  public ObveFenError fetchReferralWithID(String referralID, OnReferralsFetchedListener listener) {
    return _referralsController.fetchReferralWithID(referralID, listener);
  }

  /**
   * Make call to ObveFen servers to retrieve all the referrals submitted by the current user.
   *
   * @param listener developer callback to be executed when the request is completed.
   * @return ObveFenError Always <code>null</code>; errors are reported through the listener.
   */
  public ObveFenError fetchReferrals(OnReferralsFetchedListener listener) {
    // Always returns null. Network and server failures arrive later through the listener or
    // onFailure.
    return _referralsController.fetchReferrals(listener);
  }

  /**
   * Make an API call to the ObveFen servers to send the referrals described in the
   * <code>ReferralRequest</code> object.
   *
   * @param request Referral details to be used in the referral attempt.
   * @param listener developer listener to be called when the request is completed.
   * @return ObveFenError not <code>null</code> if the request failed validation.
   */
  public ObveFenError sendReferrals(ReferralRequest request, OnReferralsSentListener listener) {
    return _referralsController.sendReferrals(request, listener);
  }

  /**
    * Listener for when operations in {@link com.obvefen.referral.api.ReferralsManager}
    * are completed and some data is returned as a callback.
    */
  @SuppressWarnings("unused")
  public interface OnReferralsSentListener extends SingleCallbackPerMethodFromManager {
    /**
     * Method which is triggered when Send Referral action completes.
     * @param referrals List of referrals which were sent successfully.
     * @param errors List of referrals which resulted in an error while being sent.
     * @param error Error object if some error occurred.
     */
    void onSent(List<Referral> referrals, List<ReferralError> errors, ObveFenError error);
  }

  /**
   * Listener for when operations in {@link com.obvefen.referral.api.ReferralsManager}
   * are completed and some data is returned as a callback.
   */
  @SuppressWarnings("unused")
  public interface OnReferralsFetchedListener extends SingleCallbackPerMethodFromManager {
    /**
     * Callback for when the request by the Referrals Manager is completed.
     *
     * @param referrals List of referrals of current user.
     * @param error Corresponds to the occurrence of an error.
     */
    void onFetched(List<Referral> referrals, ObveFenError error);
  }
}
