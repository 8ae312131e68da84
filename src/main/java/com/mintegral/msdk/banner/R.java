package com.mintegral.msdk.banner;

public final class R {
    public static final class drawable {
        public static final int mintegral_banner_close = 0x7f0700f1;
        public static final int mintegral_cm_backward = 0x7f0700f2;
        public static final int mintegral_cm_backward_disabled = 0x7f0700f3;
        public static final int mintegral_cm_backward_nor = 0x7f0700f4;
        public static final int mintegral_cm_backward_selected = 0x7f0700f5;
        public static final int mintegral_cm_end_animation = 0x7f0700f6;
        public static final int mintegral_cm_exits = 0x7f0700f7;
        public static final int mintegral_cm_exits_nor = 0x7f0700f8;
        public static final int mintegral_cm_exits_selected = 0x7f0700f9;
        public static final int mintegral_cm_forward = 0x7f0700fa;
        public static final int mintegral_cm_forward_disabled = 0x7f0700fb;
        public static final int mintegral_cm_forward_nor = 0x7f0700fc;
        public static final int mintegral_cm_forward_selected = 0x7f0700fd;
        public static final int mintegral_cm_head = 0x7f0700fe;
        public static final int mintegral_cm_highlight = 0x7f0700ff;
        public static final int mintegral_cm_progress = 0x7f070100;
        public static final int mintegral_cm_refresh = 0x7f070101;
        public static final int mintegral_cm_refresh_nor = 0x7f070102;
        public static final int mintegral_cm_refresh_selected = 0x7f070103;
        public static final int mintegral_cm_tail = 0x7f070104;

        private drawable() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f0e0028;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0f0006;
        public static final int MintegralAppTheme = 0x7f0f00c7;

        private style() {
        }
    }

    public static final class xml {
        public static final int mtg_provider_paths = 0x7f110008;
        public static final int network_security_config = 0x7f110009;

        private xml() {
        }
    }

    private R() {
    }
}
