package com.obvefen.event;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}

		public static final int buttonSize = 0x7f040075;
		public static final int circleCrop = 0x7f04009f;
		public static final int colorScheme = 0x7f0400c0;
		public static final int imageAspectRatio = 0x7f04018d;
		public static final int imageAspectRatioAdjust = 0x7f04018e;
		public static final int scopeUris = 0x7f04029f;
	}
	public static final class color {
		private color() {}

		public static final int common_google_signin_btn_text_dark = 0x7f060057;
		public static final int common_google_signin_btn_text_dark_default = 0x7f060058;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f060059;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f06005a;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f06005b;
		public static final int common_google_signin_btn_text_light = 0x7f06005c;
		public static final int common_google_signin_btn_text_light_default = 0x7f06005d;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f06005e;
		public static final int common_google_signin_btn_text_light_focused = 0x7f06005f;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f060060;
		public static final int common_google_signin_btn_tint = 0x7f060061;
	}
	public static final class drawable {
		private drawable() {}

		public static final int common_full_open_on_phone = 0x7f0800e7;
		public static final int common_google_signin_btn_icon_dark = 0x7f0800e8;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800e9;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800ea;
		public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800eb;
		public static final int common_google_signin_btn_icon_disabled = 0x7f0800ec;
		public static final int common_google_signin_btn_icon_light = 0x7f0800ed;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f0800ee;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f0800ef;
		public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800f0;
		public static final int common_google_signin_btn_text_dark = 0x7f0800f1;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f0800f2;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f0800f3;
		public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800f4;
		public static final int common_google_signin_btn_text_disabled = 0x7f0800f5;
		public static final int common_google_signin_btn_text_light = 0x7f0800f6;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0800f7;
		public static final int common_google_signin_btn_text_light_normal = 0x7f0800f8;
		public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800f9;
		public static final int googleg_disabled_color_18 = 0x7f080141;
		public static final int googleg_standard_color_18 = 0x7f080142;
	}
	public static final class id
	{
		private id() {}

		public static final int adjust_height = 0x7f0a005a;
		public static final int adjust_width = 0x7f0a005b;
		public static final int auto = 0x7f0a006f;
		public static final int center = 0x7f0a00aa;
		public static final int dark = 0x7f0a00e1;
		public static final int icon_only = 0x7f0a0195;
		public static final int light = 0x7f0a01b3;
		public static final int none = 0x7f0a020e;
		public static final int normal = 0x7f0a020f;
		public static final int progressBar = 0x7f0a0248;
		public static final int radio = 0x7f0a0256;
		public static final int slide = 0x7f0a02da;
		public static final int standard = 0x7f0a02ff;
		public static final int text = 0x7f0a032b;
		public static final int text2 = 0x7f0a032c;
		public static final int toolbar = 0x7f0a0348;
		public static final int wide = 0x7f0a037c;
		public static final int wrap_content = 0x7f0a0381;
	}
	public static final class integer {
		private integer() {}

		public static final int google_play_services_version = 0x7f0b000c;
	}
	public static final class raw {
		private raw() {}

		public static final int feedmessages_bad_json = 0x7f110005;
		public static final int feedmessages_ok = 0x7f110006;
		public static final int remoteconfig_error_response = 0x7f110016;
		public static final int remoteconfig_ok_response = 0x7f110017;
	}
	public static final class string
	{
		private string() {}

		public static final int app_name = 0x7f120023;
		public static final int badRequest = 0x7f120034;
		public static final int badResponseException = 0x7f120035;
		public static final int bad_response_exception = 0x7f120036;
		public static final int cannot_connect = 0x7f120065;
		public static final int cannot_find_redirect_uri = 0x7f120066;
		public static final int code_not_present = 0x7f120070;
		public static final int common_google_play_services_enable_button = 0x7f120072;
		public static final int common_google_play_services_enable_text = 0x7f120073;
		public static final int common_google_play_services_enable_title = 0x7f120074;
		public static final int common_google_play_services_install_button = 0x7f120075;
		public static final int common_google_play_services_install_text = 0x7f120076;
		public static final int common_google_play_services_install_title = 0x7f120077;
		public static final int common_google_play_services_notification_channel_name = 0x7f120078;
		public static final int common_google_play_services_notification_ticker = 0x7f120079;
		public static final int common_google_play_services_unknown_issue = 0x7f12007a;
		public static final int common_google_play_services_unsupported_text = 0x7f12007b;
		public static final int common_google_play_services_update_button = 0x7f12007c;
		public static final int common_google_play_services_update_text = 0x7f12007d;
		public static final int common_google_play_services_update_title = 0x7f12007e;
		public static final int common_google_play_services_updating_text = 0x7f12007f;
		public static final int common_google_play_services_wear_update_text = 0x7f120080;
		public static final int common_open_on_phone = 0x7f120081;
		public static final int common_signin_button_text = 0x7f120082;
		public static final int common_signin_button_text_long = 0x7f120083;
		public static final int config_not_loaded = 0x7f120085;
		public static final int content_no_content_id = 0x7f120086;
		public static final int failed_request = 0x7f1200e7;
		public static final int fcm_fallback_notification_channel_label = 0x7f1200e8;
		public static final int incomplete_receipt_not_uploaded = 0x7f12012b;
		public static final int invalid_answer = 0x7f12012c;
		public static final int invalid_card_number = 0x7f12012d;
		public static final int invalid_group_id = 0x7f12012e;
		public static final int invalid_http_method = 0x7f12012f;
		public static final int invalid_limit = 0x7f120130;
		public static final int invalid_offer_id = 0x7f120131;
		public static final int invalid_page = 0x7f120132;
		public static final int invalid_provider = 0x7f120133;
		public static final int invalid_question_id = 0x7f120134;
		public static final int invalid_referral_id = 0x7f120135;
		public static final int invalid_retailer_id = 0x7f120136;
		public static final int invalid_token = 0x7f120137;
		public static final int invalid_zip_code = 0x7f120138;
		public static final int loading = 0x7f12014d;
		public static final int malformed_json = 0x7f12018f;
		public static final int missing_location_permission = 0x7f12019f;
		public static final int missing_message_action_or_url = 0x7f1201a0;
		public static final int networkError = 0x7f1201e0;
		public static final int noNetwork = 0x7f1201e2;
		public static final int no_incomplete_receipts = 0x7f1201e3;
		public static final int no_location_specified = 0x7f1201e4;
		public static final int no_network_connection = 0x7f1201e5;
		public static final int no_order_request = 0x7f1201e6;
		public static final int no_provider = 0x7f1201e7;
		public static final int no_receipts_manager = 0x7f1201e8;
		public static final int no_referral_request = 0x7f1201e9;
		public static final int no_referrals_manager = 0x7f1201ea;
		public static final int no_request = 0x7f1201eb;
		public static final int no_response_result = 0x7f1201ec;
		public static final int no_rewards_controller = 0x7f1201ed;
		public static final int no_user = 0x7f1201ee;
		public static final int notAcceptable = 0x7f1201ef;
		public static final int notAuthorized = 0x7f1201f0;
		public static final int null_message = 0x7f1201f3;
		public static final int okay = 0x7f1201f4;
		public static final int only_post_put_get_delete = 0x7f1201f5;
		public static final int only_post_put_have_body = 0x7f1201f6;
		public static final int pathNotFound = 0x7f12021b;
		public static final int phone_number_invalid = 0x7f120220;
		public static final int phone_number_not_present = 0x7f120221;
		public static final int problem_building_http_request = 0x7f120222;
		public static final int radius_too_small = 0x7f120235;
		public static final int request_processor_exception = 0x7f12025d;
		public static final int retry = 0x7f12025e;
		public static final int serverError = 0x7f1202a2;
		public static final int serverTimeout = 0x7f1202a3;
		public static final int server_not_configured_for_oauth = 0x7f1202a4;
		public static final int tagmanager_preview_dialog_button = 0x7f1202d0;
		public static final int tagmanager_preview_dialog_message = 0x7f1202d1;
		public static final int tagmanager_preview_dialog_title = 0x7f1202d2;
		public static final int temporarily_unavailable = 0x7f1202d3;
		public static final int thank_you = 0x7f1202d5;
		public static final int to_many_retries = 0x7f1202d7;
		public static final int unknownRequestError = 0x7f1202db;
		public static final int unknown_code = 0x7f1202dc;
		public static final int unknown_message = 0x7f1202de;
		public static final int upload_receipt = 0x7f1202e0;
		public static final int url_required_for_request = 0x7f1202e2;
		public static final int validation_invalid_email = 0x7f1202e4;
		public static final int validation_no_create = 0x7f1202e5;
		public static final int validation_no_password = 0x7f1202e6;
		public static final int welcome = 0x7f1202e8;
	}
	public static final class styleable {
		private styleable() {
		}

		public static final int[] LoadingImageView = { 0x7f04009f, 0x7f04018d, 0x7f04018e };

		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		public static final int[] SignInButton = { 0x7f040075, 0x7f0400c0, 0x7f04029f };

		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}
}
