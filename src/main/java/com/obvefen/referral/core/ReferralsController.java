package com.obvefen.referral.core;

import android.text.TextUtils;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;
import com.obvefen.referral.R;
import com.obvefen.referral.api.ReferralsManager;
import com.obvefen.referral.api.data.Referral;
import com.obvefen.referral.api.data.ReferralError;
import com.obvefen.referral.api.data.ReferralRequest;
import com.obvefen.referral.core.data.CoreReferral;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The referrals controller is the in between class for http calls and result processing
 * for the ReferralManager class.
 */
public class ReferralsController extends BaseController {

  private static final String TAG = "ObveFen.ReferralsCtrlr";
  /**
   * This is the cache the manager exposes through getReferrals. It is refilled in place on each
   * successful fetch and replaced by a new list on deauthentication.
   */
  private List<Referral> _latestReferrals = new ArrayList<Referral>( );

  public ReferralsController(CallbackFromController controller) { super(controller); }

  /**
   * This is read by baseURL for FETCH_SINGLE_REFERRAL, so it must be set before that URL is built.
   * There is one field for all calls, and each single fetch overwrites it.
   */
  private String referralID;

  /**
   * Simple Mapping of REST commands.
   * @param kind kind of rest request
   * @return URL
   */
  public String baseURL(RequestProcessor.KINDS kind) {
    String result;
    if ( kind == REFERRAL_KINDS.FETCH_SINGLE_REFERRAL ) {
      // For example, referralID "r1" gives ":host/api/v1/apps/:appid/referrals/r1". The :host and
      // :appid placeholders are left untouched here.
      result = String.format( ":host/api/v1/apps/:appid/referrals/%s", referralID );
    } else {
      // FETCH_REFERRALS and CREATE_REFERRALS share this path. Only the HTTP method differs: GET
      // for a fetch, POST for a create.
      result = ":host/api/v1/apps/:appid/referrals";
    }

    return result;
  }

  @Override
  public void authenticateUser(String userID) {
    // do nothing.
  }

  /**
   * Tear down variables of transaction and user variables when current user is deauthenticated.
   */
  @Override
  public void deauthenticateUser( ) {
    // A new list is assigned rather than the old one cleared, so lists handed out before
    // deauthentication keep their contents.
    _latestReferrals = new ArrayList<Referral>( );
    _lastRefreshedTime = 0L;
  }

  /**
   * Make call to ObveFen servers to retrieve the referral with referral id. The result is delivered
   * to the manager or the callback.
   * @param referral_id ID of the referral to fetch.
   * @param cb Control Callback for usage in other modules
   * @return ObveFenError will be not Null if the referral id is invalid.
   */
  public ObveFenError fetchReferralWithID(String referral_id, ReferralsManager.OnReferralsFetchedListener cb) {

    ObveFenError sme = null;
    // Only null is rejected. An empty string passes and gives a path ending in "/referrals/".
    if ( referral_id != null ) {
      // This must run before baseURL on the next line, which reads the field.
      referralID = referral_id;
      getHttp(REFERRAL_KINDS.FETCH_SINGLE_REFERRAL, new HttpRequestBuilder(HttpClient.Method.GET,
              baseURL(REFERRAL_KINDS.FETCH_SINGLE_REFERRAL))
              .callback(cb)
              .callKind(REFERRAL_KINDS.FETCH_SINGLE_REFERRAL)
              .build());
    } else {
      Log.e(TAG, "Failed! Please make sure to provide a valid referral id.");
      sme = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_referral_id",  Util.getString(R.string.invalid_referral_id));
    }

    return sme;
  }

  /**
   * Method to fetch all referrals corresponding to the current user.
   * @param cb Control Callback for usage in other modules
   *
   * @return ObveFenError
   */
  public ObveFenError fetchReferrals(ReferralsManager.OnReferralsFetchedListener cb) {

    getHttp(REFERRAL_KINDS.FETCH_REFERRALS, new HttpRequestBuilder(HttpClient.Method.GET,
            baseURL(REFERRAL_KINDS.FETCH_REFERRALS))
            .callback(cb)
            .callKind(REFERRAL_KINDS.FETCH_REFERRALS)
            .build());

    return null;
  }

  /**
   * Internal method to get the referrals when they are available.
   * @return List of Referrals currently available
   */
  public List<Referral> getReferrals( ) {
    return _latestReferrals;
  }

  /**
   * Handle HTTP asynchronous response
   * @param request HttpRequest request
   * @param response HttpResponse response
   */
  @SuppressWarnings( "unchecked" )
  @Override
  public void onComplete(HttpRequest request, HttpResponse response) {
    // Every request this controller builds is tagged with a REFERRAL_KINDS value, which keeps this
    // cast valid.
    REFERRAL_KINDS kind = (REFERRAL_KINDS) request.getCallKind();

    if(Log.isDebugLoggable(TAG)) {
      Log.d(TAG, "OnComplete: " + kind);
    }

    FromReferralsController listener = null;
    if( _managerListener != null && _managerListener.get() != null ) {
      listener = (FromReferralsController)_managerListener.get();
    }

    // Without a live manager the response is dropped. No callback fires, not even the per-call one
    // stored on the request.
    if( listener == null ) {
      return;
    }

    try {
      Map result = _gson.fromJson( response.getContent(), Map.class);
      // A null parse result is reported as malformed_json, with the raw body included in the
      // message.
      if (result == null) {
        listener.onFailure(new ObveFenError(kind, "malformed_json",
                String.format( Locale.getDefault( ), "Malformed Json returned: [%s]", response.getContent( ) ), response), request.getCallback());
        return;
      }

      // ResultStatus gets its own copy, so the remove calls the result parsers make on result do
      // not change the map held by status.
      ResultStatus status = new ResultStatus(new HashMap<String, Object>(result));

      if(kind == REFERRAL_KINDS.FETCH_REFERRALS || kind == REFERRAL_KINDS.FETCH_SINGLE_REFERRAL) {
        handleFetchReferral(request, listener, result, status, response.getContent());
      } else if(kind == REFERRAL_KINDS.CREATE_REFERRALS) {
        handleCreateReferrals(request, listener, result, status, response.getContent());
      } else {
        listener.onFailure(new ObveFenError(kind,
                "bad_response_exception", String.format( "Didn't get a Result: %s", response.getContent( ) ), response),
                request.getCallback());
      }

    } catch( Throwable t ) {
      listener.onFailure(new ObveFenError(ObveFenError.Type.Unknown, null, "Referrals Response Failed",
              kind, t, response), request.getCallback( ) );
    }
  }

  /**
   * Forward a failed request to the manager.
   * @param error ObveFenError describing the failure
   * @param cb Control Callback for usage in other modules
   */
  @Override
  public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager cb) {
    FromReferralsController listener = null;
    if( _managerListener != null && _managerListener.get() != null ) {
      listener = (FromReferralsController)_managerListener.get();
    }

    if( listener != null ) {
      listener.onFailure(error, cb);
    }
  }

  /**
   * Process errors
   * @param request HttpRequest request
   * @param controller controller to handle errors
   * @param error Map error
   * @param errors Map errors
   */
  private void onfail( HttpRequest request, FromReferralsController controller, Map<String, Object> error, Map<String, Object> errors ) {
    ReferralsErrors ref_errors = new ReferralsErrors( error, errors );
    controller.onFailure(new ObveFenError(request.getCallKind(), ObveFenError.Type.ServerError, ref_errors.getCode(), ref_errors.getMessage(), null
    ), request.getCallback());
  }

  /**
   * Handle Fetch Referral/Referrals.
   * @param request HttpRequest request from HTTP
   * @param controller different FromReferralsController for uses
   * @param result Map result containing all referrals
   * @param status ResultStatus if there's any errors
   * @param content original json response
   */
  private void handleFetchReferral( HttpRequest request, FromReferralsController controller, Map result, ResultStatus status, String content ) {
    if( status.checkStatus( ) ) {
      FetchReferralsResult r = FetchReferralsResult.make( result );
      if( r != null ) {
        // The cache is only touched after a successful status and parse. Using clear and addAll
        // keeps the same list object, so views returned earlier stay current.
        _latestReferrals.clear( );
        _latestReferrals.addAll( r.getReferrals( ) );
        // getReferrals returns a fresh copy, so the list given to listeners is independent of the
        // cache.
        controller.onReferralsFetched( r.getReferrals( ), request.getCallback( ) );
      } else {
        controller.onFailure(new ObveFenError(request.getCallKind(), String.format( Locale.US, "Didn't get a Result: [%s]", content ), content),
                request.getCallback());
      }
    } else {
      onfail( request, controller, status.error, status.errors );
    }
  }

  /**
   * Handle CreateReferrals/SendReferrals
   * @param request HttpRequest request from HTTP
   * @param controller different FromReferralsController for uses
   * @param result Map result containing all referrals
   * @param status ResultStatus if there's any errors
   * @param content original json response
   */
  private void handleCreateReferrals( HttpRequest request, FromReferralsController controller, Map result, ResultStatus status, String content ) {
    // Unlike a fetch, the status is not checked here. Server errors for a create are read from the
    // "errors" entry by CreateReferralsResult.
    CreateReferralsResult r = CreateReferralsResult.make( result, request.getCallKind( ) );
    if( r != null ) {
      // Empty lists are passed on as null, so listeners see either a non-empty list or null, never
      // an empty list.
      controller.onReferralsSent( r.referrals != null && r.referrals.size( ) > 0 ? r.referrals : null ,
              r.errors != null && r.errors.size( ) > 0 ? r.errors : null,
              r.error,
              request.getCallback( ) );
    } else {
      controller.onFailure(new ObveFenError(request.getCallKind(), String.format( Locale.US, "Didn't get a Result: [%s]", content ), content),
              request.getCallback());
    }
  }

  /**
   * Make call to Referral API endpoint to create a referral with the specified data.
   * @param request request object specifying which recipients you want to send the referrals to.
   * @param cb callback to be executed when the result of the operation is obtained.
   * @return ObveFenError will be not Null if the request failed validation.
   */
  public ObveFenError sendReferrals(ReferralRequest request, ReferralsManager.OnReferralsSentListener cb) {
    ObveFenError sme = null;
    if (request == null) {
      Log.e(TAG, "Failed! Please make sure to create referral request first.");
      sme = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_referral_id",  Util.getString(R.string.no_referral_request));
    } else {
      // checkRequest returns a message when the request is invalid. That message is only logged,
      // and the caller gets the generic failed_request text.
      String error = request.checkRequest( );
      if ( error != null ) {
        Log.e( TAG, String.format( "Failed! %s", error ) );
        sme = new ObveFenError(ObveFenError.Type.ValidationError, "bad_response_exception", Util.getString(R.string.failed_request));
      } else {
        if ( Log.isDebugLoggable( TAG ) ) {
          Log.d( TAG, "Send: " + REFERRAL_KINDS.CREATE_REFERRALS );
        }

        postHttp( REFERRAL_KINDS.CREATE_REFERRALS, new HttpRequestBuilder( HttpClient.Method.POST, baseURL( REFERRAL_KINDS.CREATE_REFERRALS ) )
                .body( request )
                .callback( cb )
                .callKind( REFERRAL_KINDS.CREATE_REFERRALS )
                .build( ) );
      }
    }
    return sme;
  }

  /**
   * Static class to handle errors between upstream requests and returned calls.
   */
  private static class ReferralsErrors extends BaseErrors {
    ReferralsErrors( Map<String, Object> error, Map<String, Object> errors ) {
      super( error, errors );
    }

    @Override
    public String getMessage() {
      String result = null;
      if( errors != null ) {
        // A "message" entry in errors is used as the whole message and all other entries are
        // ignored.
        if( errors.get("message") != null ) {
          result = (String)errors.get("message");
        } else {
          List<String> list = new LinkedList<String>();
          for (Map.Entry<String, Object> entry : errors.entrySet()) {
            // The "code" and "referrals" entries are left out of the joined message. For example,
            // {email: ["is invalid", "taken"], code: "c"} gives "email => is invalid, taken".
            if (!entry.getKey( ).equalsIgnoreCase("code") && !entry.getKey( ).equalsIgnoreCase("referrals")) {
              if (entry.getValue() instanceof List) {
                list.add(String.format( "%s => %s", entry.getKey(), TextUtils.join(", ", (List) entry.getValue())));
              } else if (entry.getValue() instanceof String) {
                list.add(String.format( "%s => %s", entry.getKey(), (String)entry.getValue()));
              } else {
                list.add(String.format( "%s => %s", entry.getKey(), entry.getValue()));
              }
            }
          }

          if( list.size( ) > 0 ) {
            result = TextUtils.join(", ", list);
          }
        }
      }

      // The fallback applies when errors is null or holds nothing but skipped keys.
      if( result == null ) {
        result = Util.getString( R.string.unknown_message );
      }

      return result;
    }

    @Override
    public Map<String, Object> getRaw() {
      return errors;
    }
  }

  /**
   * Container for Fetch Referrals action. Handles the de-serialization of incoming JSON response from Server.
   */
  private static class FetchReferralsResult {
    private List<CoreReferral> referrals = new LinkedList<CoreReferral>();
    private String cursor;

    /**
     * Default Constructor
     * @param map Map to be de-serialized into CoreReferral objects
     */
    @SuppressWarnings( "unchecked" )
    FetchReferralsResult( Map map ) {
      // The response must contain a "referrals" list, because a missing key throws here and is
      // reported by onComplete's catch. The entries are removed from the map as they are read.
      for ( Map m : (List<Map>)map.remove("referrals") ) {
        referrals.add( CoreReferral.make( m ) );
      }

      cursor = (String) map.remove("cursor");
    }

    /**
     * Static Constructor
     * @param map Map to be de-serialized into CoreReferral objects
     * @return FetchReferralsResult, or null if map is null
     */
    static FetchReferralsResult make(Map map) {
      return map == null ? null : new FetchReferralsResult(map);
    }

    public String getCursor() {
      return cursor;
    }

    public List<Referral> getReferrals() {
      return referrals != null ? new ArrayList<Referral>(referrals) : new ArrayList<Referral>( );
    }
  }

  /**
   * Container for Create Referrals action. Handles de-serialization of
   * incoming Server response containing data on Referrals created successfully and errors.
   */
  private static class CreateReferralsResult {
    private ObveFenError error;
    private List<Referral> referrals = new LinkedList<Referral>( );
    private List<ReferralError> errors = new LinkedList<ReferralError>();

    /**
     * Default Constructor
     * @param map Map to be de-serialized into CoreReferral objects
     * @param kind KINDS
     */
    @SuppressWarnings( "unchecked" )
    CreateReferralsResult( Map map, RequestProcessor.KINDS kind ) {
      // "referrals" is optional for a create, so a response holding only errors gives an empty
      // success list.
      if( map.containsKey( "referrals" ) ) {
        for ( Map m : (List<Map>) map.remove("referrals") ) {
          referrals.add( CoreReferral.make( m ) );
        }
      }

      if( map.containsKey( "errors" ) ) {
        // The top-level error is read with get, while "errors" is removed only after it has been
        // read. error stays null unless a code is present.
        ReferralsErrors ref_errors = new ReferralsErrors( (Map) map.get( "error" ), (Map) map.get( "errors" ) );
        if ( ref_errors.getCode( ) != null ) {
          error = new ObveFenError( kind, ObveFenError.Type.ServerError, ref_errors.getCode( ), ref_errors.getMessage( ), null );
        }

        // Per-referral errors come from the "referrals" list nested inside the "errors" map.
        errors = CoreReferralError.make( (Map) map.remove( "errors" ), kind );
      }
    }

    /**
     * Static constructor
     * @param map Map
     * @param kind KINDS
     * @return CreateReferralsResult
     */
    static CreateReferralsResult make(Map map, RequestProcessor.KINDS kind) {
      return map == null ? null : new CreateReferralsResult(map, kind);
    }

    /**
     * Returns all the Referrals created by Server
     * @return a copy of the created referrals
     */
    public List<Referral> getReferrals() {
      return referrals != null ? new ArrayList<Referral>(referrals) : new ArrayList<Referral>();
    }
  }

  /**
   * Container for individual Errors received during Referral operations. Handles de-serialization of
   * incoming Server response containing data on Referral Errors.
   */
  public static class CoreReferralError implements ReferralError {
    private Referral referral;
    private ObveFenError error;

    CoreReferralError( Map map, RequestProcessor.KINDS kind ) {
      // The error keys are removed before CoreReferral.make, so the referral is built only from
      // the remaining fields.
      if( map.containsKey( "errors" ) ) {
        ReferralsErrors ref_errors = new ReferralsErrors((Map) map.remove( "error" ), (Map) map.remove( "errors" ));
        error = new ObveFenError( kind, ObveFenError.Type.ServerError, ref_errors.getCode( ), ref_errors.getMessage( ), null );
      }
      referral = CoreReferral.make( map );
    }

    /**
     * Static Constructor
     * @param map containing data on Referral with Errors
     * @param kind KINDS
     * @return List of referral errors
     */
    @SuppressWarnings( "unchecked" )
    static List<ReferralError> make( Map map, RequestProcessor.KINDS kind ) {
      List<ReferralError> result = new LinkedList<ReferralError>( );

      // Without a nested "referrals" list the result is empty, never null.
      if( map.containsKey( "referrals" ) ) {
        for ( Map m : (List<Map>) map.get("referrals") ) {
          result.add( new CoreReferralError( m, kind ) );
        }
      }

      return result;
    }

    @Override
    public ObveFenError getError() {
      return error;
    }

    @Override
    public Referral getReferral() {
      return referral;
    }
  }

  /**
   * Simple enum describing the types of REST actions that are supported by the controller.
   * Used to classify Http Request Responses.
   */
  public enum REFERRAL_KINDS implements RequestProcessor.KINDS {
    FETCH_REFERRALS,
    CREATE_REFERRALS,
    FETCH_SINGLE_REFERRAL
  }

  /**
   * Interface controller used to notify the referral manager class.
   */
  public interface FromReferralsController extends CallbackFromController {
    /**
     * Method which is triggered when a Send Referrals operation completes.
     *
     * @param referrals Referrals which were sent successfully.
     * @param errors Referrals which had errors.
     * @param error Error object if some error occurred.
     * @param cb Control Callback for usage in other modules
     */
    void onReferralsSent(List<Referral> referrals, List<ReferralError> errors, ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager cb);

    /**
     * Method which is triggered when a Referrals fetch completes
     *
     * @param referrals List of referrals currently active on the user.
     * @param cb Control Callback for usage in other modules
     */
    void onReferralsFetched(List<Referral> referrals, BaseManager.SingleCallbackPerMethodFromManager cb);
  }

}
