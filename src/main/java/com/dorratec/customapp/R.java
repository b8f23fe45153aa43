package com.dorratec.customapp;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int button = 0x7f050028;
        public static final int buttondone = 0x7f05002b;
        public static final int grey = 0x7f05005e;
        public static final int ic_launcher_background = 0x7f050061;
        public static final int purple_200 = 0x7f050252;
        public static final int purple_500 = 0x7f050253;
        public static final int purple_700 = 0x7f050254;
        public static final int teal_200 = 0x7f050261;
        public static final int teal_700 = 0x7f050262;
        public static final int white = 0x7f050265;

        private color() {
        }
    }

    public static final class drawable {
        public static final int activ2 = 0x7f070072;
        public static final int back = 0x7f070075;
        public static final int borders = 0x7f070076;
        public static final int howdesc1 = 0x7f070084;
        public static final int howdesc2 = 0x7f070085;
        public static final int howdesc3 = 0x7f070086;
        public static final int ic_baseline_done_24 = 0x7f070087;
        public static final int ic_baseline_more_horiz_24 = 0x7f070088;
        public static final int ic_launcher_background = 0x7f07008b;
        public static final int ic_launcher_foreground = 0x7f07008c;
        public static final int ic_outline_fiber_new_24 = 0x7f070094;
        public static final int rounded = 0x7f0700d9;

        private drawable() {
        }
    }

    public static final class font {
        public static final int baloo = 0x7f080000;

        private font() {
        }
    }

    public static final class id {
        public static final int ButtonMore1 = 0x7f090003;
        public static final int ButtonMoreDow = 0x7f090004;
        public static final int ButtonMoreIns = 0x7f090005;
        public static final int ConstraintLayout1 = 0x7f090007;
        public static final int ConstraintLayoutToolbar = 0x7f090008;
        public static final int LinearLayoutBottom = 0x7f09000a;
        public static final int RateConstraintLayout1 = 0x7f09000d;
        public static final int RateConstraintLayout2 = 0x7f09000e;
        public static final int RateTextViewNever = 0x7f09000f;
        public static final int RateTextViewOk = 0x7f090010;
        public static final int bcvmxcvbnxcv = 0x7f090063;
        public static final int bmvbnxczvnxz = 0x7f090068;
        public static final int bnvbcvxcxbvc = 0x7f090069;
        public static final int bvcxcvbn = 0x7f090070;
        public static final int bvncxnmxnvv = 0x7f090071;
        public static final int cbmzv = 0x7f090076;
        public static final int gbfbgfsdsf = 0x7f0900d5;
        public static final int kotlin = 0x7f0900f5;
        public static final int nbbcv = 0x7f090140;
        public static final int nbvbn = 0x7f090141;
        public static final int nbvbxzz = 0x7f090142;
        public static final int nbvcxcvb = 0x7f090143;
        public static final int nccmcxzzz = 0x7f090144;
        public static final int vcxnmzbcvxz = 0x7f0901e1;
        public static final int xnbxcvcxv = 0x7f0901f4;
        public static final int xncbzxcnzxc = 0x7f0901f5;
        public static final int xvczbcvx = 0x7f0901f6;
        public static final int xvzbcn = 0x7f0901f7;
        public static final int zmzmmzmzmz = 0x7f0901f8;
        public static final int zxmvnc = 0x7f0901f9;

        private id() {
        }
    }

    public static final class layout {
        public static final int act_alert = 0x7f0c001c;
        public static final int act_alert_rate = 0x7f0c001d;
        public static final int activity_details = 0x7f0c001e;
        public static final int activity_download = 0x7f0c001f;
        public static final int activity_install = 0x7f0c0020;
        public static final int activity_main = 0x7f0c0021;
        public static final int activity_main_age = 0x7f0c0022;

        private layout() {
        }
    }

    public static final class menu {
        public static final int popup_menu = 0x7f0e0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_desc1 = 0x7f11001c;
        public static final int app_name = 0x7f11001d;
        public static final int appi_name = 0x7f11001f;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_CustomApp = 0x7f1201fb;

        private style() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 0x7f140000;

        private xml() {
        }
    }
}
