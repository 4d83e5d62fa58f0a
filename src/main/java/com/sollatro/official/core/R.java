package com.sollatro.official.core;

public final class R {
  private R() {}

  public static final class anim {
    public static final int appear_bottom_in = 2130771980;

    public static final int appear_bottom_out = 2130771981;

    public static final int appear_top_in = 2130771982;

    public static final int appear_top_out = 2130771983;

    private anim() {}
  }

  public static final class attr {
    public static final int align = 2130903083;

    public static final int clearButtonDrawable = 2130903229;

    public static final int clearButtonMode = 2130903230;

    public static final int cornerRadius = 2130903305;

    public static final int gif = 2130903457;

    public static final int gifViewStyle = 2130903458;

    public static final int leftBottomCorner = 2130903623;

    public static final int leftTopCorner = 2130903624;

    public static final int limit_maxHeight = 2130903628;

    public static final int limit_maxWidth = 2130903629;

    public static final int metaButtonBarButtonStyle = 2130903692;

    public static final int metaButtonBarStyle = 2130903693;

    public static final int paused = 2130903774;

    public static final int rightBottomCorner = 2130903818;

    public static final int rightTopCorner = 2130903819;

    private attr() {}
  }

  public static final class drawable {
    public static final int agreement_bg_fragment = 2131165271;

    public static final int agreement_multi_bg_fragment = 2131165272;

    public static final int alipay = 2131165273;

    public static final int alipay_qr = 2131165274;

    public static final int cancel_btn_normal = 2131165301;

    public static final int cancel_btn_pressed = 2131165302;

    public static final int cancel_btn_selector = 2131165303;

    public static final int choose_user_pop_bg = 2131165305;

    public static final int common_bg_fragment = 2131165307;

    public static final int delete_pass_account_tips_bg_fragment = 2131165309;

    public static final int device_hw_logo = 2131165315;

    public static final int device_ios_logo = 2131165316;

    public static final int device_phone = 2131165317;

    public static final int devices_cur_item_bg = 2131165318;

    public static final int disagree = 2131165319;

    public static final int disagree_privacy = 2131165320;

    public static final int down_arrow = 2131165321;

    public static final int gif_net_checking = 2131165324;

    public static final int ic_device_web = 2131165326;

    public static final int ic_launcher_background = 2131165328;

    public static final int ic_launcher_foreground = 2131165329;

    public static final int ic_refresh = 2131165337;

    public static final int ic_taptap = 2131165338;

    public static final int ic_taptap_login = 2131165339;

    public static final int idcard = 2131165341;

    public static final int init_customer_bg_layout = 2131165342;

    public static final int item_close = 2131165343;

    public static final int loading = 2131165353;

    public static final int loading_bg = 2131165360;

    public static final int loading_style = 2131165361;

    public static final int login_bg_fragment = 2131165362;

    public static final int login_btn_disable = 2131165363;

    public static final int login_btn_normal = 2131165364;

    public static final int login_btn_pressed = 2131165365;

    public static final int login_btn_selector = 2131165366;

    public static final int login_edit_bg_fragment = 2131165367;

    public static final int login_edit_pop_bg_fragment = 2131165368;

    public static final int login_one_btn_selector = 2131165369;

    public static final int net_delay_green = 2131165391;

    public static final int net_delay_grey = 2131165392;

    public static final int net_delay_red = 2131165393;

    public static final int net_delay_yello = 2131165394;

    public static final int net_item_bg = 2131165395;

    public static final int new_message_bg_layout = 2131165396;

    public static final int no_china_bg_fragment = 2131165397;

    public static final int one_login = 2131165410;

    public static final int onekey_number_bg = 2131165411;

    public static final int pay_bg_fragment = 2131165412;

    public static final int pc_logo = 2131165414;

    public static final int phone_btn = 2131165416;

    public static final int progress_bar = 2131165417;

    public static final int qq_logo = 2131165418;

    public static final int qq_zone_logo = 2131165419;

    public static final int qr_bg = 2131165420;

    public static final int qr_loading = 2131165421;

    public static final int qr_loding_failed = 2131165422;

    public static final int real_name_auth_success = 2131165423;

    public static final int right_arrow = 2131165429;

    public static final int scrollbar_vertical_thumb = 2131165430;

    public static final int shape_bg_taptap_login = 2131165431;

    public static final int shape_bg_usercenter = 2131165432;

    public static final int share_bg = 2131165433;

    public static final int sina_logo = 2131165434;

    public static final int toast_custom_bg = 2131165455;

    public static final int usercenter_btn_switch_account_bg = 2131165458;

    public static final int usercenter_item_bg_layout = 2131165459;

    public static final int usercenter_item_no_conner_bg_layout = 2131165460;

    public static final int usercenter_prov_bg = 2131165461;

    public static final int wechat_logo = 2131165463;

    public static final int wechat_pay = 2131165464;

    public static final int wechat_qr = 2131165465;

    public static final int wechat_zone_logo = 2131165466;

    private drawable() {}
  }

  public static final class id {
    public static final int account_bind_emial = 2131230768;

    public static final int account_bind_layout = 2131230769;

    public static final int account_bind_phone = 2131230770;

    public static final int add_success_layout = 2131230795;

    public static final int agreement_content = 2131230796;

    public static final int agreement_content_layout = 2131230797;

    public static final int agreement_layout = 2131230798;

    public static final int agreement_title = 2131230799;

    public static final int agreement_type = 2131230800;

    public static final int alipay = 2131230803;

    public static final int alipay_iv = 2131230804;

    public static final int alipay_layout = 2131230805;

    public static final int alipay_qr_iv = 2131230806;

    public static final int alipay_qr_pay = 2131230807;

    public static final int alipay_qr_pay_layout = 2131230808;

    public static final int always = 2131230811;

    public static final int back_game_btn = 2131230841;

    public static final int bank_view = 2131230842;

    public static final int bind_account_days = 2131230851;

    public static final int bind_account_next_tips = 2131230852;

    public static final int bind_account_ok_tips = 2131230853;

    public static final int bind_ok = 2131230854;

    public static final int brand = 2131230861;

    public static final int btn_alert_cancel = 2131230862;

    public static final int btn_alert_ok = 2131230863;

    public static final int btn_next = 2131230865;

    public static final int btn_tips_cancel = 2131230868;

    public static final int btn_tips_ok = 2131230869;

    public static final int cadpa_title = 2131230873;

    public static final int cardview = 2131230876;

    public static final int center = 2131230878;

    public static final int change_bind_type_layout = 2131230885;

    public static final int check_net_recycle = 2131230886;

    public static final int choose_type = 2131230894;

    public static final int choose_type_content = 2131230895;

    public static final int choose_user_item = 2131230896;

    public static final int cl_taptap = 2131230899;

    public static final int code_webview = 2131230906;

    public static final int contact_customer_service = 2131230912;

    public static final int copy_icon = 2131230920;

    public static final int copy_icon_layout = 2131230921;

    public static final int cur_device = 2131230925;

    public static final int delete_account = 2131230935;

    public static final int delete_account_title = 2131230936;

    public static final int delete_device = 2131230937;

    public static final int delete_game_account_layout = 2131230938;

    public static final int delete_pass_account_layout = 2131230939;

    public static final int delete_pass_account_ok = 2131230940;

    public static final int divide = 2131230956;

    public static final int divide_line = 2131230957;

    public static final int down_arrow = 2131230958;

    public static final int email_change_bind = 2131230974;

    public static final int email_logo = 2131230975;

    public static final int email_number = 2131230976;

    public static final int enter_game_btn = 2131230982;

    public static final int et_code = 2131230983;

    public static final int et_phone = 2131230984;

    public static final int et_phone_code = 2131230985;

    public static final int et_phone_email = 2131230986;

    public static final int et_realname = 2131230987;

    public static final int et_tips = 2131230988;

    public static final int fl_container = 2131231001;

    public static final int fl_fragment_base_content = 2131231002;

    public static final int game_sign_in_parent_view = 2131231020;

    public static final int get_code = 2131231021;

    public static final int get_phone_code = 2131231022;

    public static final int gl_icon = 2131231025;

    public static final int id_card = 2131231042;

    public static final int id_card_tips = 2131231043;

    public static final int id_card_type = 2131231044;

    public static final int id_img = 2131231045;

    public static final int id_type_img_layout = 2131231046;

    public static final int id_type_layout = 2131231047;

    public static final int init_failed_contact_customer_service = 2131231062;

    public static final int init_failed_contact_customer_service_layout = 2131231063;

    public static final int iv_arrow_right = 2131231068;

    public static final int iv_back = 2131231069;

    public static final int iv_close = 2131231070;

    public static final int iv_game = 2131231073;

    public static final int iv_logo = 2131231076;

    public static final int iv_pass = 2131231077;

    public static final int iv_privacy_agreement_select = 2131231078;

    public static final int iv_taptap_logo = 2131231081;

    public static final int layout_phone_code = 2131231087;

    public static final int layout_rl = 2131231088;

    public static final int left = 2131231089;

    public static final int ll_act_background_content = 2131231097;

    public static final int ll_container_login = 2131231098;

    public static final int ll_view_dia_progress = 2131231105;

    public static final int login = 2131231106;

    public static final int login_helper = 2131231107;

    public static final int login_interval = 2131231108;

    public static final int login_nickname = 2131231109;

    public static final int login_phone = 2131231110;

    public static final int login_uid = 2131231111;

    public static final int manage_login_devices_recycle = 2131231112;

    public static final int net_delay_iv = 2131231175;

    public static final int net_delay_layout = 2131231176;

    public static final int net_delay_tips = 2131231177;

    public static final int net_delay_tv = 2131231178;

    public static final int net_delay_tv_unit = 2131231179;

    public static final int net_type = 2131231180;

    public static final int net_type_tips = 2131231181;

    public static final int never = 2131231182;

    public static final int next_btn = 2131231185;

    public static final int no_china_layout = 2131231188;

    public static final int ok_btn = 2131231197;

    public static final int ok_cancel_layout = 2131231198;

    public static final int one_login = 2131231201;

    public static final int other_login = 2131231202;

    public static final int pass_check_et_content = 2131231212;

    public static final int pass_check_tips = 2131231213;

    public static final int pass_check_title = 2131231214;

    public static final int pay_qr_iv = 2131231218;

    public static final int pay_success_desc = 2131231219;

    public static final int pay_success_iv = 2131231220;

    public static final int pay_success_layout = 2131231221;

    public static final int pay_success_tv = 2131231222;

    public static final int pay_title = 2131231223;

    public static final int person_email = 2131231227;

    public static final int person_name = 2131231228;

    public static final int phone = 2131231229;

    public static final int phone_btn = 2131231230;

    public static final int phone_change_bind = 2131231231;

    public static final int phone_code_layout = 2131231232;

    public static final int phone_layout = 2131231233;

    public static final int phone_left_reg = 2131231234;

    public static final int phone_logo = 2131231235;

    public static final int phone_number = 2131231236;

    public static final int phone_right_reg = 2131231237;

    public static final int please_read_agreement = 2131231239;

    public static final int price = 2131231248;

    public static final int price_desc_layout = 2131231249;

    public static final int price_layout = 2131231250;

    public static final int price_rmb = 2131231251;

    public static final int product_desc = 2131231252;

    public static final int progress_bar = 2131231254;

    public static final int progressbar = 2131231257;

    public static final int prov = 2131231258;

    public static final int qr_code_tv = 2131231260;

    public static final int qr_expired_content = 2131231261;

    public static final int qr_expired_layout = 2131231262;

    public static final int qr_loding = 2131231263;

    public static final int quick_login = 2131231264;

    public static final int quick_login_layout = 2131231265;

    public static final int real_name = 2131231268;

    public static final int real_name_layout = 2131231269;

    public static final int real_name_tips = 2131231270;

    public static final int realname_title = 2131231271;

    public static final int recycler_view = 2131231273;

    public static final int recycler_view_title = 2131231274;

    public static final int result_id = 2131231275;

    public static final int retry_btn = 2131231276;

    public static final int right = 2131231278;

    public static final int right_arrow = 2131231280;

    public static final int rootLayout = 2131231284;

    public static final int rv = 2131231289;

    public static final int sdk_version = 2131231300;

    public static final int share_platform = 2131231314;

    public static final int sign_username_tips = 2131231321;

    public static final int sign_username_tv = 2131231322;

    public static final int start_check_net = 2131231351;

    public static final int submit = 2131231357;

    public static final int switch_account = 2131231360;

    public static final int taptap_login = 2131231376;

    public static final int third_party_login = 2131231399;

    public static final int title = 2131231402;

    public static final int title_layout = 2131231404;

    public static final int tv_alert_content = 2131231419;

    public static final int tv_bind_phone_desc = 2131231420;

    public static final int tv_content = 2131231425;

    public static final int tv_other_bind_desc = 2131231436;

    public static final int tv_privacy_agreement = 2131231438;

    public static final int tv_red_message = 2131231441;

    public static final int tv_scrollView = 2131231442;

    public static final int tv_taptap_name = 2131231444;

    public static final int tv_tips1 = 2131231445;

    public static final int tv_tips2 = 2131231446;

    public static final int tv_tips3 = 2131231447;

    public static final int tv_tips_content = 2131231448;

    public static final int tv_tips_title = 2131231449;

    public static final int tv_title = 2131231450;

    public static final int tv_view_dia_progress_tip = 2131231452;

    public static final int unlessEditing = 2131231457;

    public static final int user_center = 2131231463;

    public static final int user_name_iv = 2131231464;

    public static final int username = 2131231465;

    public static final int view_act_background = 2131231467;

    public static final int view_onekey_background = 2131231469;

    public static final int view_padding = 2131231470;

    public static final int webview = 2131231479;

    public static final int wechat_pay = 2131231480;

    public static final int wechat_pay_iv = 2131231481;

    public static final int wechat_pay_layout = 2131231482;

    public static final int wechat_qr_iv = 2131231483;

    public static final int wechat_qr_pay_layout = 2131231484;

    public static final int whileEditing = 2131231486;

    private id() {}
  }

  public static final class layout {
    public static final int act_background = 2131427356;

    public static final int activity_code_webview = 2131427357;

    public static final int activity_onekey_helper = 2131427359;

    public static final int activity_share = 2131427360;

    public static final int activity_tips = 2131427362;

    public static final int activity_webview = 2131427363;

    public static final int agreement_content_list_item = 2131427365;

    public static final int agreement_title_list_item = 2131427366;

    public static final int check_net_list_item = 2131427369;

    public static final int choose_bind_type_list_item = 2131427370;

    public static final int choose_user_list_item = 2131427371;

    public static final int choose_user_pop = 2131427372;

    public static final int devices_list_item = 2131427389;

    public static final int fragment_agreement_web = 2131427390;

    public static final int fragment_base = 2131427391;

    public static final int fragment_bind_account = 2131427392;

    public static final int fragment_bind_account_next = 2131427393;

    public static final int fragment_bind_account_ok = 2131427394;

    public static final int fragment_cadpa = 2131427395;

    public static final int fragment_default_mobile_code_login = 2131427396;

    public static final int fragment_delete_account = 2131427397;

    public static final int fragment_delete_account_choose = 2131427398;

    public static final int fragment_delete_account_ok = 2131427399;

    public static final int fragment_delete_pass_account = 2131427400;

    public static final int fragment_init_agreement = 2131427401;

    public static final int fragment_init_failed = 2131427402;

    public static final int fragment_manage_login_devices = 2131427403;

    public static final int fragment_multi_privacy_agreement_web = 2131427404;

    public static final int fragment_net_check = 2131427405;

    public static final int fragment_one_key_login_custom = 2131427406;

    public static final int fragment_pass_check = 2131427407;

    public static final int fragment_pay = 2131427408;

    public static final int fragment_pay_qr = 2131427409;

    public static final int fragment_quick_login = 2131427410;

    public static final int fragment_real_name_auth = 2131427411;

    public static final int fragment_real_name_auth_no_china = 2131427412;

    public static final int fragment_real_name_auth_result = 2131427413;

    public static final int fragment_user_center = 2131427414;

    public static final int fragment_usercenter_agreement = 2131427415;

    public static final int item_user_center = 2131427418;

    public static final int no_china_idcard_list_item = 2131427469;

    public static final int onekey_bg = 2131427476;

    public static final int signin_game_layout = 2131427480;

    public static final int view_dia_progress = 2131427503;

    public static final int view_dia_tips = 2131427504;

    public static final int view_dia_update_nickname = 2131427505;

    public static final int view_pay_dia_tips = 2131427506;

    public static final int view_toast = 2131427507;

    private layout() {}
  }

  public static final class string {
    public static final int UN_KNOW_ERROR = 2131689477;

    public static final int account_bind = 2131689505;

    public static final int account_bind_phone = 2131689506;

    public static final int account_security = 2131689507;

    public static final int alipay = 2131689509;

    public static final int alipay_qr_desc = 2131689510;

    public static final int alipay_qr_pay = 2131689511;

    public static final int assist_email = 2131689515;

    public static final int assist_email_tips = 2131689516;

    public static final int back_game = 2131689518;

    public static final int bind = 2131689519;

    public static final int bind_account_days = 2131689520;

    public static final int bind_account_next_tips = 2131689521;

    public static final int bind_account_ok_email_tips = 2131689522;

    public static final int bind_account_ok_phone_tips = 2131689523;

    public static final int bind_account_tips = 2131689524;

    public static final int bind_assist_email = 2131689525;

    public static final int bind_email = 2131689526;

    public static final int bind_ok = 2131689527;

    public static final int bind_success = 2131689529;

    public static final int cancel_btn = 2131689532;

    public static final int careful_operation = 2131689533;

    public static final int change_bind = 2131689534;

    public static final int change_bind_ok = 2131689535;

    public static final int change_bind_phone = 2131689536;

    public static final int child_policy = 2131689540;

    public static final int confirm_pay_result = 2131689543;

    public static final int contact_customer_service = 2131689544;

    public static final int cur_device = 2131689545;

    public static final int customer_service = 2131689546;

    public static final int delay_second = 2131689548;

    public static final int delay_second_unit = 2131689549;

    public static final int delete_account = 2131689550;

    public static final int delete_account_agreement = 2131689551;

    public static final int delete_account_ok_tips = 2131689552;

    public static final int delete_account_privacy_agreement = 2131689553;

    public static final int delete_account_tips = 2131689554;

    public static final int delete_game_account = 2131689555;

    public static final int delete_game_account_login_tips = 2131689556;

    public static final int delete_ok = 2131689557;

    public static final int delete_pass_account = 2131689558;

    public static final int delete_pass_account_login_tips = 2131689559;

    public static final int delete_pass_account_tips2 = 2131689562;

    public static final int delete_pass_game_account_login_tips = 2131689564;

    public static final int detail_read_agreement = 2131689565;

    public static final int email_number = 2131689566;

    public static final int end_net_check = 2131689567;

    public static final int enter_game = 2131689568;

    public static final int game_delay = 2131689573;

    public static final int game_service_disable = 2131689574;

    public static final int gat_PASS_id_card = 2131689576;

    public static final int gat_id_card = 2131689577;

    public static final int get_phone_code = 2131689578;

    public static final int health_cadpa_tips_title = 2131689582;

    public static final int health_tips_content = 2131689583;

    public static final int health_tips_title = 2131689584;

    public static final int hint_new_phone_number = 2131689586;

    public static final int hint_phone_code = 2131689587;

    public static final int hint_phone_number = 2131689588;

    public static final int id_card = 2131689597;

    public static final int id_card_hint = 2131689598;

    public static final int id_card_img_tips = 2131689599;

    public static final int id_card_number = 2131689600;

    public static final int id_card_tips = 2131689601;

    public static final int id_card_type_title = 2131689602;

    public static final int id_number_hint = 2131689603;

    public static final int illegal_email = 2131689606;

    public static final int illegal_idcard = 2131689607;

    public static final int illegal_idnumber = 2131689608;

    public static final int illegal_phone = 2131689609;

    public static final int illegal_phone_code = 2131689610;

    public static final int init_failed_contact_customer_service = 2131689611;

    public static final int init_failed_content = 2131689612;

    public static final int init_failed_retry = 2131689613;

    public static final int init_user_privacy_agreement = 2131689614;

    public static final int input_ys_nickname = 2131689616;

    public static final int login = 2131689631;

    public static final int login_cancel = 2131689633;

    public static final int login_fail = 2131689634;

    public static final int login_interval = 2131689635;

    public static final int login_other = 2131689636;

    public static final int login_phone = 2131689637;

    public static final int manage_login_devices = 2131689638;

    public static final int net_502 = 2131689694;

    public static final int net_delay = 2131689695;

    public static final int net_error = 2131689696;

    public static final int new_message = 2131689697;

    public static final int next = 2131689698;

    public static final int nickname_legal = 2131689699;

    public static final int nickname_no_input = 2131689700;

    public static final int no_china_add_success = 2131689701;

    public static final int no_china_red_add = 2131689702;

    public static final int no_china_tips = 2131689703;

    public static final int not_same_nickname = 2131689704;

    public static final int now_net_check = 2131689705;

    public static final int ok_btn = 2131689706;

    public static final int one_key_login = 2131689707;

    public static final int one_login = 2131689708;

    public static final int other_bind = 2131689709;

    public static final int pass_check_et_content = 2131689710;

    public static final int pass_check_et_tips = 2131689711;

    public static final int pass_check_tips = 2131689712;

    public static final int pay = 2131689719;

    public static final int pay_cancel_desc = 2131689720;

    public static final int pay_complete = 2131689721;

    public static final int pay_confirm_cancel = 2131689722;

    public static final int pay_confirm_ok = 2131689723;

    public static final int pay_confirm_result = 2131689724;

    public static final int pay_confirm_wait = 2131689725;

    public static final int pay_rmb = 2131689726;

    public static final int pay_success = 2131689727;

    public static final int pay_success_desc = 2131689728;

    public static final int person_name = 2131689729;

    public static final int phone = 2131689730;

    public static final int phone_brand = 2131689731;

    public static final int phone_number = 2131689732;

    public static final int please_detail_read_agreement = 2131689733;

    public static final int please_input_code = 2131689734;

    public static final int please_input_email = 2131689735;

    public static final int please_input_idcard = 2131689736;

    public static final int please_input_phone = 2131689737;

    public static final int please_input_phone_code = 2131689738;

    public static final int please_input_realname = 2131689739;

    public static final int please_input_username = 2131689740;

    public static final int please_new_input_email = 2131689741;

    public static final int please_read__agree_agreement = 2131689742;

    public static final int please_read_agreement = 2131689743;

    public static final int price = 2131689744;

    public static final int privacy_agreement = 2131689745;

    public static final int privacy_policy = 2131689746;

    public static final int product_dec = 2131689747;

    public static final int proto_child_private_protocol = 2131689748;

    public static final int proto_private_protocol = 2131689749;

    public static final int proto_user_protocol = 2131689750;

    public static final int qr_code_expired = 2131689753;

    public static final int qr_code_failed = 2131689754;

    public static final int qr_code_refresh_tip = 2131689755;

    public static final int quick_login = 2131689756;

    public static final int read_agreement = 2131689757;

    public static final int real_name = 2131689758;

    public static final int real_name_auth = 2131689759;

    public static final int real_name_auth_success = 2131689760;

    public static final int real_name_hint = 2131689761;

    public static final int real_name_result = 2131689762;

    public static final int real_name_result_auth = 2131689763;

    public static final int real_name_tips = 2131689764;

    public static final int real_name_tips1 = 2131689765;

    public static final int router_delay = 2131689766;

    public static final int sdk_delay = 2131689767;

    public static final int sdk_version = 2131689768;

    public static final int setting_open_desc = 2131689770;

    public static final int share_enabled = 2131689771;

    public static final int share_platform_enabled = 2131689772;

    public static final int sign_username_tips = 2131689773;

    public static final int start_net_check = 2131689774;

    public static final int submit = 2131689776;

    public static final int switch_account = 2131689777;

    public static final int test_net = 2131689779;

    public static final int third_policy = 2131689780;

    public static final int tips = 2131689781;

    public static final int title_activity_sdk_webview = 2131689782;

    public static final int tw_id_card = 2131689783;

    public static final int type_net = 2131689784;

    public static final int unbind = 2131689785;

    public static final int unknow_prov = 2131689786;

    public static final int user_agreement = 2131689788;

    public static final int user_center = 2131689789;

    public static final int user_center_privacy_agreement = 2131689790;

    public static final int user_id = 2131689791;

    public static final int user_survey = 2131689792;

    public static final int verify_email = 2131689793;

    public static final int verify_phone = 2131689794;

    public static final int wechat_pay = 2131689795;

    public static final int wechat_qr_desc = 2131689796;

    public static final int wechat_qr_pay = 2131689797;

    public static final int wifi_count = 2131689798;

    public static final int youstar_check_network_now = 2131689799;

    public static final int youstar_no_network = 2131689800;

    private string() {}
  }

  public static final class style {
    public static final int myDialogTheme = 2131755742;

    public static final int sdk_activity_dialog = 2131755743;

    public static final int sdk_activity_dialog_dim_true = 2131755744;

    public static final int sdk_fullscreen_style = 2131755745;

    public static final int sdk_share_activity_dialog = 2131755746;

    public static final int x_activity = 2131755771;

    public static final int x_share = 2131755772;

    public static final int x_sign_in_game = 2131755773;

    private style() {}
  }

  public static final class styleable {
    public static final int[] AlignTextView = new int[] {
      0x7f03002b
    };

    public static final int AlignTextView_align = 0;

    public static final int[] ButtonBarContainerTheme = new int[] {
      0x7f03028c,
      0x7f03028d
    };

    public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;

    public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;

    public static final int CornersWebView_cornerRadius = 0;

    public static final int CornersWebView_leftBottomCorner = 1;

    public static final int CornersWebView_leftTopCorner = 2;

    public static final int CornersWebView_rightBottomCorner = 3;

    public static final int CornersWebView_rightTopCorner = 4;

    public static final int[] CustomTheme = new int[] {
      0x7f0301a2
    };

    public static final int CustomTheme_gifViewStyle = 0;

    public static final int ExtendEditText_clearButtonDrawable = 0;

    public static final int ExtendEditText_clearButtonMode = 1;

    public static final int[] GifView = new int[] {
      0x7f0301a1,
      0x7f0302de
    };

    public static final int GifView_gif = 0;

    public static final int GifView_paused = 1;

    public static final int MaxHeightRecyclerView_limit_maxHeight = 0;

    public static final int MaxHeightRecyclerView_limit_maxWidth = 1;

    public static final int[] CornersWebView = new int[] {
      0x7f030109,
      0x7f030247,
      0x7f030248,
      0x7f03030a,
      0x7f03030b
    };

    public static final int[] ExtendEditText = new int[] {
      0x7f0300bd,
      0x7f0300be
    };

    public static final int[] MaxHeightRecyclerView = new int[] {
      0x7f03024c,
      0x7f03024d
    };

    private styleable() {}
  }

  public static final class xml {
    public static final int http = 2131886081;

    public static final int sdk_file_provider_paths = 2131886082;

    private xml() {}
  }
}
