package in.lorvetor.englishtotamildictionary;

public final class R {
    private R() {}
    public static final class anim {
        public static final int fade_out = 2130837520;
        private anim() {}
    }
    public static final class attr {
        public static final int metaButtonBarButtonStyle = 2130903407;
        public static final int metaButtonBarStyle = 2130903408;
        private attr() {}
    }
    public static final class color {
        public static final int black_overlay = 2131034144;
        public static final int colorAccent = 2131034161;
        public static final int colorAccentDialog = 2131034162;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimaryDark = 2131034164;
        public static final int textColor = 2131034260;
        private color() {}
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099723;
        public static final int activity_vertical_margin = 2131099724;
        public static final int fab_margin = 2131099783;
        public static final int nav_header_height = 2131099845;
        public static final int nav_header_vertical_spacing = 2131099846;
        private dimen() {}
    }
    public static final class drawable {
        public static final int activity_bg = 2131165274;
        public static final int add_favorites = 2131165275;
        public static final int border = 2131165281;
        public static final int buttonbg = 2131165282;
        public static final int category_item_bg = 2131165283;
        public static final int category_title_bg = 2131165284;
        public static final int clearbuttonbg = 2131165285;
        public static final int dialog_button_bg = 2131165311;
        public static final int game_rules_bg = 2131165312;
        public static final int gold = 2131165313;
        public static final int gradient_bg = 2131165316;
        public static final int grand_star = 2131165317;
        public static final int grid_bg = 2131165318;
        public static final int home_bg = 2131165319;
        public static final int ic_close = 2131165320;
        public static final int ic_menu_adchoice = 2131165321;
        public static final int ic_menu_camera = 2131165322;
        public static final int ic_menu_clearbutton = 2131165323;
        public static final int ic_menu_clearhistory = 2131165324;
        public static final int ic_menu_favorites = 2131165325;
        public static final int ic_menu_gallery = 2131165326;
        public static final int ic_menu_hindiws = 2131165327;
        public static final int ic_menu_history = 2131165328;
        public static final int ic_menu_home = 2131165329;
        public static final int ic_menu_manage = 2131165330;
        public static final int ic_menu_rateapp = 2131165331;
        public static final int ic_menu_request = 2131165332;
        public static final int ic_menu_send = 2131165333;
        public static final int ic_menu_shar = 2131165334;
        public static final int ic_menu_share = 2131165335;
        public static final int ic_menu_slideshow = 2131165336;
        public static final int ic_menu_word_game = 2131165337;
        public static final int ic_menu_word_tamil = 2131165338;
        public static final int ic_volume = 2131165342;
        public static final int joystick = 2131165343;
        public static final int list_view_bg = 2131165344;
        public static final int lock = 2131165345;
        public static final int mute = 2131165348;
        public static final int next = 2131165350;
        public static final int pause = 2131165365;
        public static final int play_button = 2131165366;
        public static final int remove_favorites = 2131165367;
        public static final int reward = 2131165368;
        public static final int side_nav_bar = 2131165369;
        public static final int skyblue_bg = 2131165370;
        public static final int skyblue_bg_opacity = 2131165371;
        public static final int skyblue_bg_options_dialog = 2131165372;
        public static final int speaker = 2131165373;
        public static final int star = 2131165374;
        public static final int total_score_bg = 2131165377;
        public static final int track_item_bg = 2131165378;
        public static final int track_title_bg = 2131165379;
        public static final int viyan = 2131165380;
        public static final int won_pause_bg = 2131165381;
        public static final int word_display_bg = 2131165382;
        public static final int word_search_180 = 2131165383;
        public static final int word_search_280 = 2131165384;
        public static final int word_search_380 = 2131165385;
        public static final int word_search_480 = 2131165386;
        public static final int word_search_580 = 2131165387;
        public static final int wordsearch_button_bg = 2131165388;
        private drawable() {}
    }
    public static final class id {
        public static final int Linear = 2131230723;
        public static final int ListView_item = 2131230724;
        public static final int Play = 2131230726;
        public static final int WordDisplay = 2131230729;
        public static final int WordFound = 2131230730;
        public static final int activity_game = 2131230784;
        public static final int adView = 2131230785;
        public static final int add_fav = 2131230787;
        public static final int best = 2131230797;
        public static final int best_in_category = 2131230798;
        public static final int best_layout_in_category = 2131230799;
        public static final int best_time = 2131230800;
        public static final int best_time2 = 2131230801;
        public static final int best_time3 = 2131230802;
        public static final int best_time_colon = 2131230803;
        public static final int best_time_in_category = 2131230804;
        public static final int category_title = 2131230814;
        public static final int category_title_bar = 2131230815;
        public static final int chronometer1 = 2131230822;
        public static final int clear_button = 2131230823;
        public static final int clear_history = 2131230824;
        public static final int dictionary = 2131230843;
        public static final int disclaimer_OK = 2131230847;
        public static final int disclaimer_button_container = 2131230848;
        public static final int disclaimer_dialog = 2131230849;
        public static final int disclaimer_dont_show_again = 2131230850;
        public static final int disclaimer_title = 2131230851;
        public static final int disclaimer_tv = 2131230852;
        public static final int drawer_layout = 2131230853;
        public static final int editText = 2131230854;
        public static final int favorites_listView = 2131230863;
        public static final int fragment1 = 2131230870;
        public static final int fragment2 = 2131230871;
        public static final int fragment_container = 2131230872;
        public static final int game_container = 2131230873;
        public static final int game_rules = 2131230874;
        public static final int game_rules_dialog_close = 2131230875;
        public static final int game_rules_title = 2131230876;
        public static final int game_rules_tv = 2131230877;
        public static final int history_listView = 2131230882;
        public static final int icon = 2131230885;
        public static final int label = 2131230894;
        public static final int left_guideline = 2131230899;
        public static final int listView = 2131230904;
        public static final int listViewCategory = 2131230905;
        public static final int nav_favorites = 2131230915;
        public static final int nav_header = 2131230916;
        public static final int nav_history = 2131230917;
        public static final int nav_home = 2131230918;
        public static final int nav_rateapp = 2131230919;
        public static final int nav_share = 2131230920;
        public static final int nav_view = 2131230921;
        public static final int nav_word_search_game = 2131230922;
        public static final int next = 2131230925;
        public static final int nextGame = 2131230926;
        public static final int nextGame_title = 2131230927;
        public static final int pause_option = 2131230942;
        public static final int paused = 2131230943;
        public static final int paused_message1 = 2131230944;
        public static final int paused_message2 = 2131230945;
        public static final int pronounce_button = 2131230950;
        public static final int resume = 2131230952;
        public static final int reward_gold_tv = 2131230953;
        public static final int reward_image = 2131230954;
        public static final int reward_image_category = 2131230955;
        public static final int right_guideline = 2131230957;
        public static final int score = 2131230963;
        public static final int score_bar = 2131230964;
        public static final int score_board = 2131230965;
        public static final int score_image = 2131230966;
        public static final int score_textView = 2131230967;
        public static final int table = 2131231009;
        public static final int table_container = 2131231010;
        public static final int table_words = 2131231011;
        public static final int textView2 = 2131231030;
        public static final int timeBonus_colon = 2131231036;
        public static final int timeBonus_image = 2131231037;
        public static final int timeBonus_textView1 = 2131231038;
        public static final int timeBonus_textView2 = 2131231039;
        public static final int time_played = 2131231040;
        public static final int time_taken2 = 2131231041;
        public static final int time_taken_colon = 2131231042;
        public static final int toolbar = 2131231046;
        public static final int top_bar = 2131231049;
        public static final int track_score = 2131231051;
        public static final int track_title = 2131231052;
        public static final int track_title_bar = 2131231053;
        public static final int volume = 2131231066;
        public static final int won = 2131231069;
        public static final int won_game_score_animation = 2131231070;
        public static final int won_game_score_colon = 2131231071;
        public static final int won_game_score_image = 2131231072;
        public static final int won_game_score_textView = 2131231073;
        public static final int won_game_score_textView1 = 2131231074;
        public static final int won_message1 = 2131231075;
        public static final int won_score_colon = 2131231076;
        public static final int won_score_image = 2131231077;
        public static final int won_score_textView1 = 2131231078;
        public static final int won_score_textView2 = 2131231079;
        public static final int won_total_score_colon = 2131231080;
        public static final int won_total_score_image = 2131231081;
        public static final int won_total_score_textView = 2131231082;
        public static final int won_total_score_textView1 = 2131231083;
        public static final int won_track_score_colon = 2131231084;
        public static final int won_track_score_image = 2131231085;
        public static final int won_track_score_textView = 2131231086;
        public static final int won_track_score_textView1 = 2131231087;
        public static final int wordSearch_game = 2131231088;
        public static final int word_search = 2131231089;
        public static final int words_count = 2131231090;
        public static final int words_found = 2131231091;
        public static final int words_found_layout = 2131231092;
        public static final int wordsearch_activity_main = 2131231093;
        public static final int wordsearch_volume = 2131231094;
        private id() {}
    }
    public static final class integer {
        public static final int categories = 2131296261;
        public static final int grid_size = 2131296266;
        public static final int required_score = 2131296272;
        public static final int total_games = 2131296275;
        public static final int tracks = 2131296276;
        private integer() {}
    }
    public static final class layout {
        public static final int activity_dictionary = 2131427356;
        public static final int activity_game = 2131427357;
        public static final int activity_main = 2131427358;
        public static final int adview = 2131427360;
        public static final int app_bar_main = 2131427361;
        public static final int content_main = 2131427364;
        public static final int favorites_activity = 2131427380;
        public static final int fragment_category = 2131427381;
        public static final int fragment_disclaimer = 2131427382;
        public static final int fragment_game_rules = 2131427383;
        public static final int fragment_home = 2131427384;
        public static final int fragment_track = 2131427385;
        public static final int history_list_fragment = 2131427386;
        public static final int meaning_fragment = 2131427387;
        public static final int nav_header_main = 2131427390;
        public static final int row_layout = 2131427407;
        public static final int wordsearch_activity_main = 2131427412;
        private layout() {}
    }
    public static final class menu {
        public static final int activity_main_drawer = 2131492864;
        public static final int main = 2131492865;
        private menu() {}
    }
    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        private mipmap() {}
    }
    public static final class raw {
        public static final int button_click = 2131623936;
        public static final int coin = 2131623937;
        public static final int level_complete = 2131623938;
        public static final int on_reward = 2131623939;
        private raw() {}
    }
    public static final class string {
        public static final int app_id = 2131689512;
        public static final int app_name = 2131689513;
        public static final int banner_ad = 2131689515;
        public static final int home = 2131689544;
        public static final int interstitial_ad = 2131689545;
        public static final int navigation_drawer_close = 2131689550;
        public static final int navigation_drawer_open = 2131689551;
        public static final int reward_video = 2131689567;
        public static final int text_to_speech = 2131689577;
        public static final int text_to_speech_uk = 2131689578;
        public static final int title_activity_dictionary = 2131689579;
        public static final int title_activity_fullscreen = 2131689580;
        public static final int title_activity_game = 2131689581;
        public static final int title_contact_us = 2131689582;
        private string() {}
    }
    public static final class style {
        public static final int AlertDialogTheme = 2131755010;
        public static final int AppTheme = 2131755015;
        public static final int AppTheme_AppBarOverlay = 2131755016;
        public static final int AppTheme_NoActionBar = 2131755017;
        public static final int AppTheme_PopupOverlay = 2131755018;
        public static final int FullscreenActionBarStyle = 2131755210;
        public static final int FullscreenTheme = 2131755211;
        private style() {}
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = { 2130903407, 2130903408 };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;
        private styleable() {}
    }
}
