package com.welreren.scard;

public final class R {

    public static final class attr {
        public static final int buttonBarButtonStyle = 2130771969;
        public static final int buttonBarStyle = 2130771968;
    }

    public static final class color {
        public static final int black_overlay = 2131034112;
    }

    public static final class drawable {
        public static final int appname = 2130837504;
        public static final int bg_edittext = 2130837505;
        public static final int bg_edittext_focused = 2130837506;
        public static final int bg_edittext_normal = 2130837507;
        public static final int bg_main = 2130837508;
        public static final int bg_savecontacts = 2130837509;
        public static final int cry = 2130837510;
        public static final int cry2 = 2130837511;
        public static final int fresh = 2130837512;
        public static final int group = 2130837513;
        public static final int guide01 = 2130837514;
        public static final int guide02 = 2130837515;
        public static final int guide03 = 2130837516;
        public static final int guide04 = 2130837517;
        public static final int guide05 = 2130837518;
        public static final int guide_dot_black = 2130837519;
        public static final int guide_dot_white = 2130837520;
        public static final int guide_round = 2130837521;
        public static final int history_item_bg = 2130837522;
        public static final int ic_launcher = 2130837523;
        public static final int logo = 2130837524;
        public static final int main_image_add = 2130837525;
        public static final int main_image_email = 2130837526;
        public static final int main_image_number = 2130837527;
        public static final int network_err = 2130837528;
        public static final int person = 2130837529;
        public static final int phone = 2130837530;
        public static final int place = 2130837531;
        public static final int savecontacts = 2130837532;
        public static final int savecontacts_pressed = 2130837533;
        public static final int smile = 2130837534;
        public static final int time = 2130837535;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int dummy_button = 2131099649;
        public static final int dummy_content = 2131099650;
    }

    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_history = 2130903041;
        public static final int activity_historydetails = 2130903042;
        public static final int activity_introduction = 2130903043;
        public static final int activity_listandsave = 2130903044;
        public static final int activity_main = 2130903045;
        public static final int activity_welcome = 2130903046;
        public static final int details_listitem = 2130903047;
        public static final int exchange_listitem = 2130903048;
        public static final int history_listitem = 2130903049;
        public static final int menu = 2130903050;
        public static final int root_layout = 2130903051;
        public static final int title = 2130903052;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int ButtonBar = 2131165187;
        public static final int ButtonBarButton = 2131165188;
        public static final int FullscreenActionBarStyle = 2131165189;
        public static final int FullscreenTheme = 2131165186;
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {R.attr.buttonBarStyle, R.attr.buttonBarButtonStyle};
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
    }

    public static final class anim {
        public static final int push_left_in = 2130968576;
        public static final int push_left_out = 2130968577;
        public static final int rotate = 2130968578;
    }

    public static final class id {
        public static final int ScrollLayout = 2131230722;
        public static final int LinearLayout1 = 2131230732;
        public static final int LinearLayout2 = 2131230733;
        public static final int LinearLayout4 = 2131230746;
        public static final int checkall = 2131230731;
        public static final int complex_item = 2131230757;
        public static final int complex_item_add = 2131230760;
        public static final int complex_item_email = 2131230759;
        public static final int complex_item_num = 2131230758;
        public static final int details_list_add = 2131230751;
        public static final int details_list_email = 2131230752;
        public static final int details_list_image = 2131230753;
        public static final int details_list_name = 2131230749;
        public static final int details_list_phonenum = 2131230750;
        public static final int forsavecontact = 2131230728;
        public static final int fresh = 2131230729;
        public static final int friendlist = 2131230727;
        public static final int history_list = 2131230720;
        public static final int history_listview_add = 2131230764;
        public static final int history_listview_day = 2131230762;
        public static final int history_listview_month = 2131230761;
        public static final int history_listview_people = 2131230765;
        public static final int history_listview_time = 2131230763;
        public static final int historydetils_listvew = 2131230721;
        public static final int imageView1 = 2131230770;
        public static final int imageView2 = 2131230771;
        public static final int intro_startmain = 2131230723;
        public static final int item_check = 2131230756;
        public static final int item_name = 2131230754;
        public static final int item_number = 2131230755;
        public static final int linearlayout1 = 2131230734;
        public static final int linearlayout2 = 2131230737;
        public static final int linearlayout3 = 2131230740;
        public static final int linearlayout4 = 2131230743;
        public static final int llayout = 2131230724;
        public static final int mainimgv1 = 2131230735;
        public static final int mainimgv2 = 2131230738;
        public static final int mainimgv3 = 2131230741;
        public static final int mainimgv4 = 2131230744;
        public static final int menu_aboutapp = 2131230766;
        public static final int menu_history = 2131230768;
        public static final int menu_us = 2131230767;
        public static final int myViewFlipper = 2131230769;
        public static final int mybutton_exchange = 2131230748;
        public static final int myeditText_add = 2131230745;
        public static final int myeditText_email = 2131230742;
        public static final int myeditText_name = 2131230736;
        public static final int myeditText_number = 2131230739;
        public static final int myeidtTedt_exchangeCode = 2131230747;
        public static final int nofriend = 2131230725;
        public static final int nullfriendlist = 2131230726;
        public static final int savdcontacts = 2131230730;
    }
}
