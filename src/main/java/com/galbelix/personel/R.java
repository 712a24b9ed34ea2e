package com.galbelix.personel;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 2131230843;
        public static int ic_launcher_foreground = 2131230844;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class raw {
        private raw() {}
        public static int panic_siren_loop = 2131623936;
    }

    public static final class string {
        private string() {}
        public static int notification_channel_tracking_name = 2131689609;
        public static int notification_channel_tracking_desc = 2131689608;
        public static int notification_channel_panic_name = 2131689607;
        public static int notification_channel_panic_desc = 2131689606;
        public static int notification_channel_general_name = 2131689605;
        public static int notification_channel_general_desc = 2131689604;
        public static int tracking_notification_title = 2131689626;
        public static int tracking_notification_text = 2131689625;
        public static int panic_notification_title = 2131689611;
        public static int panic_notification_text = 2131689610;
        public static int app_name = 2131689500;
        public static int attendance_confirm_stop_tracking = 2131689627;
        public static int attendance_confirm_stop_tracking_message = 2131689628;
        public static int attendance_confirm_stop_tracking_title = 2131689629;
        public static int common_cancel = 2131689630;
    }

    public static final class style {
        private style() {}
        public static int Theme_GuardianPersonel = 2131755279;
        public static int Theme_GuardianPersonel_Splash = 2131755280;
    }

    public static final class xml {
        private xml() {}
        public static int data_extraction_rules = 2131886080;
    }
}
