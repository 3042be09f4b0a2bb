package com.lanvarex.u3d.libgygame;

/** 保存资源的引用 */
public final class R {
    private R() {}
    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f020000;
        public static final int activity_vertical_margin = 0x7f020001;
    }
    public static final class drawable {
        private drawable() {}

        public static final int permission_description_popup_bg = 0x7f030008;
    }
    public static final class id {
        private id() {}

        public static final int unitySurfaceView = 0x7f04000a;
        public static final int tv_permission_description_message = 0x7f040007;
    }
    public static final class layout {
        private layout() {}

        public static final int permission_description_popup = 0x7f050003;
    }
    public static final class string {
        private string() {}

        public static final int FreeformWindowOrientation_landscape = 0x7f060000;
        public static final int FreeformWindowOrientation_portrait = 0x7f060001;
        public static final int FreeformWindowSize_maximize = 0x7f060002;
        public static final int FreeformWindowSize_phone = 0x7f060003;
        public static final int FreeformWindowSize_tablet = 0x7f060004;

        public static final int game_view_content_description = 0x7f06000b;
        public static final int jy_confirm = 0x7f06000c;
        public static final int jy_error_force_restart = 0x7f06000d;
        public static final int jy_error_quit_game = 0x7f06000e;
        public static final int jy_error_repair = 0x7f06000f;
        public static final int jy_error_repair_failed_msg = 0x7f060010;
        public static final int jy_error_repair_restart_msg = 0x7f060011;
        public static final int jy_error_restart_error_msg = 0x7f060012;
        public static final int jy_error_title = 0x7f060013;
        public static final int jy_hint = 0x7f060014;
        public static final int jy_hint_quit_game = 0x7f060015;
        public static final int jy_no_storage = 0x7f060016;
        public static final int jy_sdk_init_failed = 0x7f060017;
        public static final int permission_again = 0x7f060018;
        public static final int permission_audio_record = 0x7f060019;
        public static final int permission_camera = 0x7f06001a;
        public static final int permission_cancel = 0x7f06001b;
        public static final int permission_deny_content = 0x7f06001c;
        public static final int permission_deny_content_necessary = 0x7f06001d;
        public static final int permission_deny_title = 0x7f06001e;

        public static final int permission_desc_ACCESS_NETWORK_STATE = 0x7f06001f;
        public static final int permission_desc_ACCESS_WIFI_STATE = 0x7f060020;
        public static final int permission_desc_str = 0x7f060021;
        public static final int permission_goset = 0x7f060022;
        public static final int permission_iknow = 0x7f060023;
        public static final int permission_phone_state = 0x7f060024;
        public static final int permission_read_storage = 0x7f060025;
        public static final int permission_refuse_desc_str = 0x7f060026;
        public static final int permission_write_storage = 0x7f060027;
    }
    public static final class style {
        private style() {}

        public static final int BaseUnityTheme = 0x7f070000;
        public static final int GYGameFullScreen = 0x7f070007;
        public static final int UnityThemeSelector = 0x7f070008;
        public static final int UnityThemeSelector_Translucent = 0x7f070009;
    }
    public static final class xml
    {
        private xml() {}

        public static final int file_provider_paths = 0x7f080000;
        public static final int network_security_config = 0x7f080001;
    }
}
