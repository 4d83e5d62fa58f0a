package com.sollatro.res;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int bt_normal =  0x7f050028;
        public static final int bt_pressed =  0x7f050029;
        public static final int bt_text =  0x7f05002a;
        public static final int disable_text =  0x7f050091;
        public static final int divider_common =  0x7f050092;
        public static final int et_stroke =  0x7f050098;
        public static final int id_upload_bg_solid =  0x7f05009d;
        public static final int id_upload_bg_stroke =  0x7f05009e;
        public static final int init_protocol =  0x7f05009f;
        public static final int net_tips_bg =  0x7f0500f5;
        public static final int net_tips_text =  0x7f0500f6;
        public static final int onekey_number_solid =  0x7f0500f9;
        public static final int onekey_solid =  0x7f0500fa;
        public static final int onekey_stroke =  0x7f0500fb;
        public static final int res_theme_color =  0x7f050106;
        public static final int web_indicator =  0x7f050164;

        private color() {}

    }

    public static final class dimen {
        public static final int radius_common_bg =  0x7f060296;
        public static final int radius_common_dialog =  0x7f060297;
        public static final int radius_et =  0x7f060298;
        public static final int radius_share =  0x7f060299;
        public static final int width_stroke_onekey =  0x7f0602bd;

        private dimen() {}

    }

    public static final class drawable {
        public static final int agree =  0x7f070056;
        public static final int back =  0x7f070069;
        public static final int close =  0x7f07007a;
        public static final int copy_icon =  0x7f07007c;
        public static final int email =  0x7f07008a;
        public static final int game_icon =  0x7f07008b;
        public static final int ic_login_logo =  0x7f070092;
        public static final int ic_logo_official =  0x7f070093;
        public static final int ic_official =  0x7f070098;
        public static final int loading1 =  0x7f0700aa;
        public static final int loading2 =  0x7f0700ab;
        public static final int loading3 =  0x7f0700ac;
        public static final int loading4 =  0x7f0700ad;
        public static final int loading5 =  0x7f0700ae;
        public static final int loading6 =  0x7f0700af;
        public static final int pay_success =  0x7f0700e5;
        public static final int phone =  0x7f0700e7;
        public static final int real_name_result_auth =  0x7f0700f0;
        public static final int real_name_result_bg =  0x7f0700f1;

        private drawable() {}

    }

    public static final class id {
        public static final int iv_logo =  0x7f080164;
        public static final int iv_state_bg =  0x7f080168;
        public static final int tv_card_type_title =  0x7f0802bd;
        public static final int tv_card_type_value =  0x7f0802be;
        public static final int tv_cardnum_title =  0x7f0802bf;
        public static final int tv_cardnum_value =  0x7f0802c0;
        public static final int tv_name_title =  0x7f0802ca;
        public static final int tv_name_value =  0x7f0802cb;
        public static final int tv_real_name_state_text =  0x7f0802d0;

        private id() {}

    }

    public static final class layout {
        public static final int layout_realname =  0x7f0b0060;

        private layout() {}
    }

    public static final class string {
        public static final int airi_game_center = 0x7f0f0024;
        public static final int bind_phone_desc =  0x7f0f0038;
        public static final int delete_pass_account_ok =  0x7f0f0058;
        public static final int delete_pass_account_tips1 =  0x7f0f0059;
        public static final int delete_pass_account_tips3 =  0x7f0f005b;
        public static final int input_nickname_t =  0x7f0f008f;
        public static final int pass_check_title =  0x7f0f00f1;
        public static final int update_nickname =  0x7f0f013b;

        private string() {}

    }
}
