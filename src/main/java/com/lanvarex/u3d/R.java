package com.lanvarex.u3d;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent=0x7f010000;
        public static final int colorPrimary=0x7f010001;
        public static final int colorPrimaryDark=0x7f010002;
        public static final int crop__button_bar=0x7f010003;
        public static final int crop__button_text=0x7f010004;
        public static final int crop__selector_focused=0x7f010005;
        public static final int crop__selector_pressed=0x7f010006;
        public static final int splash_bg_color=0x7f010007;
    }
    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin=0x7f020000;
        public static final int activity_vertical_margin=0x7f020001;
        public static final int crop__bar_height=0x7f020002;
    }
    public static final class drawable {
        private drawable() {}

        public static final int crop__divider=0x7f030000;
        public static final int crop__ic_cancel=0x7f030001;
        public static final int crop__ic_done=0x7f030002;
        public static final int crop__selectable_background=0x7f030003;
        public static final int crop__texture=0x7f030004;
        public static final int crop__tile=0x7f030005;
        public static final int ic_launcher=0x7f030006;
        public static final int launch_screen=0x7f030007;
        public static final int permission_description_popup_bg=0x7f030008;
        public static final int qk_game_load01=0x7f030009;
        public static final int qk_game_load02=0x7f03000a;
        public static final int qk_game_load03=0x7f03000b;
        public static final int qk_game_load04=0x7f03000c;
        public static final int qk_game_load05=0x7f03000d;
        public static final int qk_game_load06=0x7f03000e;
        public static final int qk_game_load07=0x7f03000f;
        public static final int qk_game_load08=0x7f030010;
        public static final int qk_game_loadbg=0x7f030011;
        public static final int qk_game_loading=0x7f030012;
    }
    public static final class id {
        private id() {}

        public static final int btn=0x7f040000;
        public static final int btn_cancel=0x7f040001;
        public static final int btn_done=0x7f040002;
        public static final int btn_stop=0x7f040003;
        public static final int crop_image=0x7f040004;
        public static final int done_cancel_bar=0x7f040005;
        public static final int qk_img_loading=0x7f040006;
        public static final int tv_permission_description_message=0x7f040007;
        public static final int txtLog=0x7f040008;
        public static final int txtResult=0x7f040009;
        public static final int unitySurfaceView=0x7f04000a;
    }
    public static final class layout {
        private layout() {}

        public static final int common_mini=0x7f050000;
        public static final int crop__activity_crop=0x7f050001;
        public static final int crop__layout_done_cancel=0x7f050002;
        public static final int permission_description_popup=0x7f050003;
        public static final int qk_game_view_loading=0x7f050004;
    }
    public static final class string {
        private string() {}

        public static final int FreeformWindowOrientation_landscape=0x7f060000;
        public static final int FreeformWindowOrientation_portrait=0x7f060001;
        public static final int FreeformWindowSize_maximize=0x7f060002;
        public static final int FreeformWindowSize_phone=0x7f060003;
        public static final int FreeformWindowSize_tablet=0x7f060004;
        public static final int app_name=0x7f060005;
        public static final int crop__cancel=0x7f060006;
        public static final int crop__done=0x7f060007;
        public static final int crop__pick_error=0x7f060008;
        public static final int crop__saving=0x7f060009;
        public static final int crop__wait=0x7f06000a;
        public static final int game_view_content_description=0x7f06000b;
        public static final int jy_confirm=0x7f06000c;
        public static final int jy_error_force_restart=0x7f06000d;
        public static final int jy_error_quit_game=0x7f06000e;
        public static final int jy_error_repair=0x7f06000f;
        public static final int jy_error_repair_failed_msg=0x7f060010;
        public static final int jy_error_repair_restart_msg=0x7f060011;
        public static final int jy_error_restart_error_msg=0x7f060012;
        public static final int jy_error_title=0x7f060013;
        public static final int jy_hint=0x7f060014;
        public static final int jy_hint_quit_game=0x7f060015;
        public static final int jy_no_storage=0x7f060016;
        public static final int jy_sdk_init_failed=0x7f060017;
        public static final int permission_again=0x7f060018;
        public static final int permission_audio_record=0x7f060019;
        public static final int permission_camera=0x7f06001a;
        public static final int permission_cancel=0x7f06001b;
        public static final int permission_deny_content=0x7f06001c;
        public static final int permission_deny_content_necessary=0x7f06001d;
        public static final int permission_deny_title=0x7f06001e;
        public static final int permission_desc_ACCESS_NETWORK_STATE=0x7f06001f;
        public static final int permission_desc_ACCESS_WIFI_STATE=0x7f060020;
        public static final int permission_desc_str=0x7f060021;
        public static final int permission_goset=0x7f060022;
        public static final int permission_iknow=0x7f060023;
        public static final int permission_phone_state=0x7f060024;
        public static final int permission_read_storage=0x7f060025;
        public static final int permission_refuse_desc_str=0x7f060026;
        public static final int permission_write_storage=0x7f060027;
    }
    public static final class style {
        private style() {}

        public static final int BaseUnityTheme=0x7f070000;
        public static final int Crop=0x7f070001;
        public static final int Crop_ActionButton=0x7f070002;
        public static final int Crop_ActionButtonText=0x7f070003;
        public static final int Crop_ActionButtonText_Cancel=0x7f070004;
        public static final int Crop_ActionButtonText_Done=0x7f070005;
        public static final int Crop_DoneCancelBar=0x7f070006;
        public static final int GYGameFullScreen=0x7f070007;
        public static final int UnityThemeSelector=0x7f070008;
        public static final int UnityThemeSelector_Translucent=0x7f070009;
        public static final int qk_game_style_loading=0x7f07000a;
    }
    public static final class xml {
        private xml() {}

        public static final int file_provider_paths=0x7f080000;
        public static final int network_security_config=0x7f080001;
        public static final int provider_paths=0x7f080002;
    }
}
