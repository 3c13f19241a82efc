package com.talvavia.facebook;

public final class R {
    public static final class drawable {
        public static final int close=0x7f020006;
        public static final int facebook_icon=0x7f020007;
        public static final int ic_launcher=0x7f020009;
    }
    public static final class id {
        public static final int success_dialog_cancel=0x7f080018;
        public static final int success_dialog_checkbox=0x7f080017;
        public static final int success_dialog_ok=0x7f080019;
        public static final int textView1=0x7f080016;
    }
    public static final class layout {
        public static final int main=0x7f030007;
        public static final int share_success_dialog_layout=0x7f03000c;
    }
    public static final class raw {
        public static final int facebook_like_view=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int cancel=0x7f050004;
        public static final int do_not_show_again=0x7f050002;
        public static final int fb_post_success_msg=0x7f050005;
        public static final int hello=0x7f050000;
        public static final int ok=0x7f050003;
    }
}
