package com.obvefen.inbox;

public final class R
{

  private R()
  {
  }

  public static final class attr
  {
    public static final int buttonSize = 2130968693;
    public static final int circleCrop = 2130968735;
    public static final int colorScheme = 2130968768;
    public static final int imageAspectRatio = 2130968973;
    public static final int imageAspectRatioAdjust = 2130968974;
    public static final int scopeUris = 2130969247;

    private attr()
    {
    }
  }

  public static final class color
  {
    public static final int common_google_signin_btn_text_dark = 2131099735;
    public static final int common_google_signin_btn_text_dark_default = 2131099736;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099737;
    public static final int common_google_signin_btn_text_dark_focused = 2131099738;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099739;
    public static final int common_google_signin_btn_text_light = 2131099740;
    public static final int common_google_signin_btn_text_light_default = 2131099741;
    public static final int common_google_signin_btn_text_light_disabled = 2131099742;
    public static final int common_google_signin_btn_text_light_focused = 2131099743;
    public static final int common_google_signin_btn_text_light_pressed = 2131099744;
    public static final int common_google_signin_btn_tint = 2131099745;

    private color()
    {
    }
  }

  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2131230951;
    public static final int common_google_signin_btn_icon_dark = 2131230952;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230953;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230954;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230955;
    public static final int common_google_signin_btn_icon_disabled = 2131230956;
    public static final int common_google_signin_btn_icon_light = 2131230957;
    public static final int common_google_signin_btn_icon_light_focused = 2131230958;
    public static final int common_google_signin_btn_icon_light_normal = 2131230959;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230960;
    public static final int common_google_signin_btn_text_dark = 2131230961;
    public static final int common_google_signin_btn_text_dark_focused = 2131230962;
    public static final int common_google_signin_btn_text_dark_normal = 2131230963;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230964;
    public static final int common_google_signin_btn_text_disabled = 2131230965;
    public static final int common_google_signin_btn_text_light = 2131230966;
    public static final int common_google_signin_btn_text_light_focused = 2131230967;
    public static final int common_google_signin_btn_text_light_normal = 2131230968;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230969;
    public static final int googleg_disabled_color_18 = 2131231041;
    public static final int googleg_standard_color_18 = 2131231042;

    private drawable()
    {
    }
  }

  public static final class id
  {
    public static final int adjust_height = 2131361882;
    public static final int adjust_width = 2131361883;
    public static final int auto = 2131361903;
    public static final int center = 2131361962;
    public static final int dark = 2131362017;
    public static final int icon_only = 2131362197;
    public static final int light = 2131362227;
    public static final int none = 2131362318;
    public static final int normal = 2131362319;
    public static final int progressBar = 2131362376;
    public static final int radio = 2131362390;
    public static final int slide = 2131362522;
    public static final int standard = 2131362559;
    public static final int text = 2131362603;
    public static final int text2 = 2131362604;
    public static final int toolbar = 2131362632;
    public static final int wide = 2131362684;
    public static final int wrap_content = 2131362689;

    private id()
    {
    }
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131427340;

    private integer()
    {
    }
  }

  public static final class raw
  {
    public static final int feedmessages_bad_json = 2131820549;
    public static final int feedmessages_ok = 2131820550;
    public static final int remoteconfig_error_response = 2131820566;
    public static final int remoteconfig_ok_response = 2131820567;

    private raw()
    {
    }
  }

  public static final class string
  {
    public static final int app_name = 2131886115;
    public static final int badRequest = 2131886132;
    public static final int badResponseException = 2131886133;
    public static final int bad_response_exception = 2131886134;
    public static final int cannot_connect = 2131886181;
    public static final int cannot_find_redirect_uri = 2131886182;
    public static final int code_not_present = 2131886192;
    public static final int common_google_play_services_enable_button = 2131886194;
    public static final int common_google_play_services_enable_text = 2131886195;
    public static final int common_google_play_services_enable_title = 2131886196;
    public static final int common_google_play_services_install_button = 2131886197;
    public static final int common_google_play_services_install_text = 2131886198;
    public static final int common_google_play_services_install_title = 2131886199;
    public static final int common_google_play_services_notification_channel_name = 2131886200;
    public static final int common_google_play_services_notification_ticker = 2131886201;
    public static final int common_google_play_services_unknown_issue = 2131886202;
    public static final int common_google_play_services_unsupported_text = 2131886203;
    public static final int common_google_play_services_update_button = 2131886204;
    public static final int common_google_play_services_update_text = 2131886205;
    public static final int common_google_play_services_update_title = 2131886206;
    public static final int common_google_play_services_updating_text = 2131886207;
    public static final int common_google_play_services_wear_update_text = 2131886208;
    public static final int common_open_on_phone = 2131886209;
    public static final int common_signin_button_text = 2131886210;
    public static final int common_signin_button_text_long = 2131886211;
    public static final int config_not_loaded = 2131886213;
    public static final int content_no_content_id = 2131886214;
    public static final int failed_request = 2131886311;
    public static final int fcm_fallback_notification_channel_label = 2131886312;
    public static final int incomplete_receipt_not_uploaded = 2131886379;
    public static final int invalid_answer = 2131886380;
    public static final int invalid_card_number = 2131886381;
    public static final int invalid_group_id = 2131886382;
    public static final int invalid_http_method = 2131886383;
    public static final int invalid_limit = 2131886384;
    public static final int invalid_offer_id = 2131886385;
    public static final int invalid_page = 2131886386;
    public static final int invalid_provider = 2131886387;
    public static final int invalid_question_id = 2131886388;
    public static final int invalid_referral_id = 2131886389;
    public static final int invalid_retailer_id = 2131886390;
    public static final int invalid_token = 2131886391;
    public static final int invalid_zip_code = 2131886392;
    public static final int loading = 2131886413;
    public static final int malformed_json = 2131886479;
    public static final int missing_location_permission = 2131886495;
    public static final int missing_message_action_or_url = 2131886496;
    public static final int missing_message_id = 2131886497;
    public static final int missing_message_ids = 2131886498;
    public static final int missing_new_message = 2131886499;
    public static final int networkError = 2131886560;
    public static final int noNetwork = 2131886562;
    public static final int no_incomplete_receipts = 2131886563;
    public static final int no_location_specified = 2131886564;
    public static final int no_network_connection = 2131886565;
    public static final int no_order_request = 2131886566;
    public static final int no_provider = 2131886567;
    public static final int no_receipts_manager = 2131886568;
    public static final int no_referral_request = 2131886569;
    public static final int no_referrals_manager = 2131886570;
    public static final int no_request = 2131886571;
    public static final int no_response_result = 2131886572;
    public static final int no_rewards_controller = 2131886573;
    public static final int no_user = 2131886574;
    public static final int notAcceptable = 2131886575;
    public static final int notAuthorized = 2131886576;
    public static final int null_message = 2131886579;
    public static final int okay = 2131886580;
    public static final int only_post_put_get_delete = 2131886581;
    public static final int only_post_put_have_body = 2131886582;
    public static final int pathNotFound = 2131886619;
    public static final int phone_number_invalid = 2131886624;
    public static final int phone_number_not_present = 2131886625;
    public static final int problem_building_http_request = 2131886626;
    public static final int radius_too_small = 2131886645;
    public static final int request_processor_exception = 2131886685;
    public static final int retry = 2131886686;
    public static final int serverError = 2131886754;
    public static final int serverTimeout = 2131886755;
    public static final int server_not_configured_for_oauth = 2131886756;
    public static final int tagmanager_preview_dialog_button = 2131886800;
    public static final int tagmanager_preview_dialog_message = 2131886801;
    public static final int tagmanager_preview_dialog_title = 2131886802;
    public static final int temporarily_unavailable = 2131886803;
    public static final int thank_you = 2131886805;
    public static final int to_many_retries = 2131886807;
    public static final int unknownRequestError = 2131886811;
    public static final int unknown_code = 2131886812;
    public static final int unknown_message = 2131886814;
    public static final int upload_receipt = 2131886816;
    public static final int url_required_for_request = 2131886818;
    public static final int validation_invalid_email = 2131886820;
    public static final int validation_no_create = 2131886821;
    public static final int validation_no_password = 2131886822;
    public static final int welcome = 2131886824;

    private string()
    {
    }
  }

  public static final class styleable
  {
    public static final int[] LoadingImageView = {
      2130968735,
      2130968973,
      2130968974
    };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = {
      2130968693,
      2130968768,
      2130969247
    };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;

    private styleable()
    {
    }
  }
}
