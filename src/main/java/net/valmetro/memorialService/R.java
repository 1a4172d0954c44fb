package net.valmetro.memorialService;

public final class R {

    public static final class attr {
        public static final int bothScrollViewStyle = 2130968705;
        public static final int fillViewport = 2130969054;

        private attr() {
        }
    }

    public static final class color {
        public static final int background = 2131099677;
        public static final int black = 2131099682;
        public static final int dark_green = 2131099710;
        public static final int font_color = 2131099764;
        public static final int green = 2131099767;
        public static final int personSelect = 2131100264;
        public static final int purple_200 = 2131100274;
        public static final int purple_500 = 2131100275;
        public static final int purple_700 = 2131100276;
        public static final int teal_200 = 2131100289;
        public static final int teal_700 = 2131100290;
        public static final int white = 2131100293;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int add_child = 2131230833;
        public static final int add_father = 2131230834;
        public static final int add_mother = 2131230835;
        public static final int add_real_father = 2131230836;
        public static final int add_real_mother = 2131230837;
        public static final int add_sibling = 2131230838;
        public static final int add_spouse = 2131230839;
        public static final int animation_view_background = 2131230842;
        public static final int arrow = 2131230843;
        public static final int bg_dialog = 2131230846;
        public static final int bg_dialog_footer = 2131230847;
        public static final int bg_dialog_title = 2131230848;
        public static final int bg_gray = 2131230849;
        public static final int bt_dialog_close = 2131230850;
        public static final int button_back_middle = 2131230859;
        public static final int button_green_middle = 2131230860;
        public static final int button_green_white_middle = 2131230861;
        public static final int button_green_white_small = 2131230862;
        public static final int button_next = 2131230863;
        public static final int button_orange = 2131230864;
        public static final int button_orange_small = 2131230865;
        public static final int button_previous = 2131230866;
        public static final int button_red_middle = 2131230867;
        public static final int button_red_white_middle = 2131230868;
        public static final int button_search = 2131230869;
        public static final int button_timeline_howtouse = 2131230870;
        public static final int button_white = 2131230871;
        public static final int check = 2131230872;
        public static final int child_line0 = 2131230873;
        public static final int child_line1 = 2131230874;
        public static final int child_line2 = 2131230875;
        public static final int child_line3 = 2131230876;
        public static final int child_line4 = 2131230877;
        public static final int child_line_new = 2131230878;
        public static final int coin = 2131230879;
        public static final int custom_checkbox = 2131230899;
        public static final int edit_text_back = 2131230905;
        public static final int edit_text_background = 2131230906;
        public static final int familytree_help = 2131230986;
        public static final int hand_1 = 2131230993;
        public static final int hand_2 = 2131230994;
        public static final int hand_3 = 2131230995;
        public static final int hand_4 = 2131230996;
        public static final int hand_5 = 2131230997;
        public static final int hand_anim = 2131230998;
        public static final int ic_launcher = 2131231002;
        public static final int ic_launcher_round = 2131231003;
        public static final int ic_menu_preference = 2131231007;
        public static final int item_button_select = 2131231012;
        public static final int item_button_unselect = 2131231013;
        public static final int item_name_back = 2131231014;
        public static final int kuyou01 = 2131231015;
        public static final int kuyou01_anim = 2131231016;
        public static final int kuyou01_anim_01 = 2131231017;
        public static final int kuyou01_anim_02 = 2131231018;
        public static final int kuyou01_anim_03 = 2131231019;
        public static final int kuyou01_anim_04 = 2131231020;
        public static final int kuyou01_anim_05 = 2131231021;
        public static final int kuyou02 = 2131231022;
        public static final int kuyou02_anim = 2131231023;
        public static final int kuyou02_anim_01 = 2131231024;
        public static final int kuyou02_anim_02 = 2131231025;
        public static final int kuyou02_anim_03 = 2131231026;
        public static final int kuyou02_anim_04 = 2131231027;
        public static final int kuyou02_anim_05 = 2131231028;
        public static final int kuyou03 = 2131231029;
        public static final int kuyou03_anim = 2131231030;
        public static final int kuyou03_anim_01 = 2131231031;
        public static final int kuyou03_anim_02 = 2131231032;
        public static final int kuyou03_anim_03 = 2131231033;
        public static final int kuyou03_anim_04 = 2131231034;
        public static final int kuyou03_anim_05 = 2131231035;
        public static final int kuyou11 = 2131231036;
        public static final int kuyou11_anim = 2131231037;
        public static final int kuyou11_anim_01 = 2131231038;
        public static final int kuyou11_anim_02 = 2131231039;
        public static final int kuyou11_anim_03 = 2131231040;
        public static final int kuyou11_anim_04 = 2131231041;
        public static final int kuyou11_anim_05 = 2131231042;
        public static final int kuyou12 = 2131231043;
        public static final int kuyou12_anim = 2131231044;
        public static final int kuyou12_anim_01 = 2131231045;
        public static final int kuyou12_anim_02 = 2131231046;
        public static final int kuyou12_anim_03 = 2131231047;
        public static final int kuyou12_anim_04 = 2131231048;
        public static final int kuyou12_anim_05 = 2131231049;
        public static final int kuyou13 = 2131231050;
        public static final int kuyou13_anim = 2131231051;
        public static final int kuyou13_anim_01 = 2131231052;
        public static final int kuyou13_anim_02 = 2131231053;
        public static final int kuyou13_anim_03 = 2131231054;
        public static final int kuyou13_anim_04 = 2131231055;
        public static final int kuyou13_anim_05 = 2131231056;
        public static final int kuyou21 = 2131231057;
        public static final int kuyou21_anim = 2131231058;
        public static final int kuyou21_anim_01 = 2131231059;
        public static final int kuyou21_anim_02 = 2131231060;
        public static final int kuyou21_anim_03 = 2131231061;
        public static final int kuyou21_anim_04 = 2131231062;
        public static final int kuyou21_anim_05 = 2131231063;
        public static final int kuyou22 = 2131231064;
        public static final int kuyou22_anim = 2131231065;
        public static final int kuyou22_anim_01 = 2131231066;
        public static final int kuyou22_anim_02 = 2131231067;
        public static final int kuyou22_anim_03 = 2131231068;
        public static final int kuyou22_anim_04 = 2131231069;
        public static final int kuyou22_anim_05 = 2131231070;
        public static final int lottery_anim = 2131231071;
        public static final int lottery_button = 2131231072;
        public static final int lottery_result_back = 2131231073;
        public static final int navigation_familytree = 2131231130;
        public static final int navigation_help = 2131231131;
        public static final int navigation_timeline = 2131231132;
        public static final int no_image = 2131231150;
        public static final int no_image_man = 2131231151;
        public static final int no_image_woman = 2131231152;
        public static final int no_photo_jinja = 2131231153;
        public static final int no_photo_otera = 2131231154;
        public static final int noimage = 2131231155;
        public static final int notification_transparent = 2131231167;
        public static final int person_add = 2131231169;
        public static final int person_delete = 2131231170;
        public static final int person_detail = 2131231171;
        public static final int person_invisible_background = 2131231172;
        public static final int person_invisible_background_horizontal = 2131231173;
        public static final int person_invisible_frame = 2131231174;
        public static final int person_link = 2131231175;
        public static final int person_man_background = 2131231176;
        public static final int person_man_background_horizontal = 2131231177;
        public static final int person_man_frame = 2131231178;
        public static final int person_woman_background = 2131231179;
        public static final int person_woman_background_horizontal = 2131231180;
        public static final int person_woman_frame = 2131231181;
        public static final int popup_background = 2131231182;
        public static final int popup_close = 2131231183;
        public static final int recstu_logo = 2131231185;
        public static final int red_child_line = 2131231186;
        public static final int regist_frame = 2131231187;
        public static final int rin_stick = 2131231188;
        public static final int search_result_jinja = 2131231189;
        public static final int search_result_otera = 2131231190;
        public static final int special_seller01 = 2131231191;
        public static final int special_seller02 = 2131231192;
        public static final int special_seller03 = 2131231193;
        public static final int special_seller04 = 2131231194;
        public static final int special_seller05 = 2131231195;
        public static final int special_seller06 = 2131231196;
        public static final int spouse_line0 = 2131231197;
        public static final int spouse_line1 = 2131231198;
        public static final int spouse_line2 = 2131231199;
        public static final int spouse_line3 = 2131231200;
        public static final int spouse_line4 = 2131231201;
        public static final int spouse_line_new = 2131231202;
        public static final int start1 = 2131231203;
        public static final int start2 = 2131231204;
        public static final int tab1 = 2131231205;
        public static final int tab2 = 2131231206;
        public static final int tab3 = 2131231207;
        public static final int tab4 = 2131231208;
        public static final int toggle_button = 2131231210;
        public static final int top = 2131231213;
        public static final int top2 = 2131231214;
        public static final int tutorial2 = 2131231215;
        public static final int tutorial6 = 2131231216;
        public static final int tutorial7 = 2131231217;
        public static final int tutorial_arrow_down = 2131231218;
        public static final int tutorial_arrow_down1 = 2131231219;
        public static final int tutorial_arrow_down2 = 2131231220;
        public static final int tutorial_arrow_down3 = 2131231221;
        public static final int tutorial_arrow_down4 = 2131231222;
        public static final int tutorial_arrow_left = 2131231223;
        public static final int tutorial_arrow_left1 = 2131231224;
        public static final int tutorial_arrow_left2 = 2131231225;
        public static final int tutorial_arrow_left3 = 2131231226;
        public static final int tutorial_arrow_left4 = 2131231227;
        public static final int tutorial_arrow_right = 2131231228;
        public static final int tutorial_arrow_right1 = 2131231229;
        public static final int tutorial_arrow_right2 = 2131231230;
        public static final int tutorial_arrow_right3 = 2131231231;
        public static final int tutorial_arrow_right4 = 2131231232;
        public static final int uncheck = 2131231233;
        public static final int underline = 2131231234;

        private drawable() {
        }
    }

    public static final class id {
        public static final int BarCheckedTextView = 2131361795;
        public static final int ImageView = 2131361799;
        public static final int TextView = 2131361810;
        public static final int aboutWebView = 2131361811;
        public static final int action_navigation_familytree_timeline_to_navigation_familytree = 2131361866;
        public static final int action_navigation_familytree_to_howToUseFragment = 2131361867;
        public static final int action_navigation_familytree_to_navigation_familytree_timeline = 2131361868;
        public static final int action_navigation_home_to_howToUseFragment = 2131361869;
        public static final int action_navigation_home_to_navigation_familytree = 2131361870;
        public static final int action_navigation_home_to_navigation_familytree_timeline = 2131361871;
        public static final int action_navigation_home_to_navigation_item = 2131361872;
        public static final int action_navigation_home_to_navigation_lottery = 2131361873;
        public static final int action_navigation_item_to_chargeFragment = 2131361874;
        public static final int adView = 2131361878;
        public static final int addChildButton = 2131361880;
        public static final int addFatherButton = 2131361881;
        public static final int addMotherButton = 2131361882;
        public static final int addRealFatherButton = 2131361883;
        public static final int addRealMotherButton = 2131361884;
        public static final int addSiblingButton = 2131361885;
        public static final int addSpouseButton = 2131361886;
        public static final int addressTextView = 2131361887;
        public static final int adoptedCheckBox = 2131361890;
        public static final int age_spinner = 2131361891;
        public static final int animImageView = 2131361898;
        public static final int animationView = 2131361901;
        public static final int answer1EditText = 2131361902;
        public static final int answer2EditText = 2131361903;
        public static final int answer3EditText = 2131361904;
        public static final int appsWebView = 2131361907;
        public static final int autographExistToggleButton = 2131361915;
        public static final int autographTextView = 2131361916;
        public static final int backgroundFrameLayout = 2131361917;
        public static final int birthAddressText = 2131361923;
        public static final int birthCountrySpinner = 2131361924;
        public static final int birthDayText = 2131361925;
        public static final int birthMonthText = 2131361926;
        public static final int birthPrefectureSpinner = 2131361927;
        public static final int birthYearText = 2131361928;
        public static final int buyButton = 2131361941;
        public static final int cancelButton = 2131361945;
        public static final int chargeButton = 2131361957;
        public static final int chargeFragment = 2131361958;
        public static final int checkBox = 2131361959;
        public static final int closeButton = 2131361968;
        public static final int close_button = 2131361969;
        public static final int coinTextView = 2131361971;
        public static final int commentsText = 2131361973;
        public static final int container = 2131361977;
        public static final int dangoLeftImageView = 2131361990;
        public static final int dangoRightImageView = 2131361991;
        public static final int dateTextView = 2131361993;
        public static final int deathDayText = 2131361995;
        public static final int deathMonthText = 2131361996;
        public static final int deathYearText = 2131361997;
        public static final int delete1CheckBox = 2131362002;
        public static final int delete3CheckBox = 2131362003;
        public static final int descriptionTextView = 2131362007;
        public static final int emailText = 2131362039;
        public static final int familyTreeAppButton = 2131362101;
        public static final int familyTreeBannerButton = 2131362102;
        public static final int familyTreeLeft = 2131362103;
        public static final int familyTreeTop = 2131362104;
        public static final int flowerLeftImageView = 2131362121;
        public static final int flowerRightImageView = 2131362122;
        public static final int frameLayout = 2131362126;
        public static final int frameLayoutLeft = 2131362127;
        public static final int frameLayoutTop = 2131362128;
        public static final int gridScrollView = 2131362137;
        public static final int handButton = 2131362159;
        public static final int helpButtonLeft = 2131362161;
        public static final int helpButtonTop = 2131362162;
        public static final int historyButton = 2131362164;
        public static final int horizontal_dango_left_guideline = 2131362169;
        public static final int horizontal_dango_right_guideline = 2131362170;
        public static final int horizontal_date_guideline = 2131362171;
        public static final int horizontal_flower_left_guideline = 2131362172;
        public static final int horizontal_flower_right_guideline = 2131362173;
        public static final int horizontal_hand_guideline = 2131362174;
        public static final int horizontal_kaimyo_guideline = 2131362175;
        public static final int horizontal_kamon_guideline = 2131362176;
        public static final int horizontal_meshi_guideline = 2131362177;
        public static final int horizontal_name_guideline = 2131362178;
        public static final int horizontal_ofuda_guideline = 2131362179;
        public static final int horizontal_rin_guideline = 2131362181;
        public static final int horizontal_rin_stick_guideline = 2131362182;
        public static final int horizontal_rousoku_guideline = 2131362183;
        public static final int horizontal_rousoku_right_guideline = 2131362184;
        public static final int horizontal_sakaki_left_guideline = 2131362185;
        public static final int horizontal_sakaki_right_guideline = 2131362186;
        public static final int horizontal_sake_guideline = 2131362187;
        public static final int horizontal_senko_bundle_guideline = 2131362188;
        public static final int horizontal_senko_guideline = 2131362189;
        public static final int horizontal_senko_right_guideline = 2131362190;
        public static final int horizontal_toro_left_guideline = 2131362191;
        public static final int horizontal_toro_right_guideline = 2131362192;
        public static final int howToUseButton = 2131362193;
        public static final int howToUseFragment = 2131362194;
        public static final int howToUseWebView = 2131362195;
        public static final int image1Button = 2131362204;
        public static final int image3Button = 2131362205;
        public static final int imageView = 2131362206;
        public static final int imageView1 = 2131362207;
        public static final int imageView2 = 2131362208;
        public static final int imageView3 = 2131362209;
        public static final int infoTextView = 2131362214;
        public static final int infoTextView2 = 2131362215;
        public static final int infoTextView3 = 2131362216;
        public static final int itemAllButton = 2131362220;
        public static final int itemBackButton = 2131362221;
        public static final int itemBannerButton = 2131362222;
        public static final int itemButton = 2131362223;
        public static final int itemImageView = 2131362224;
        public static final int itemOsonaeButton = 2131362225;
        public static final int jb1Button = 2131362227;
        public static final int jb1TextView = 2131362228;
        public static final int jb2Button = 2131362229;
        public static final int jb2TextView = 2131362230;
        public static final int jb3Button = 2131362231;
        public static final int jb3TextView = 2131362232;
        public static final int jb4Button = 2131362233;
        public static final int jb4TextView = 2131362234;
        public static final int jbImageView = 2131362235;
        public static final int jinjaToggleButton = 2131362236;
        public static final int jobText = 2131362237;
        public static final int job_spinner = 2131362238;
        public static final int jpnBirthEraSpinner = 2131362239;
        public static final int jpnBirthYearText = 2131362240;
        public static final int jpnDeathEraSpinner = 2131362241;
        public static final int jpnDeathYearText = 2131362242;
        public static final int kaimyoText = 2131362245;
        public static final int kaimyoTextView = 2131362246;
        public static final int kamon1Button = 2131362247;
        public static final int kamon1TextView = 2131362248;
        public static final int kamon2Button = 2131362249;
        public static final int kamon2TextView = 2131362250;
        public static final int kamon3Button = 2131362251;
        public static final int kamon3TextView = 2131362252;
        public static final int kamon4Button = 2131362253;
        public static final int kamon4TextView = 2131362254;
        public static final int kamonFrameLayout = 2131362255;
        public static final int kamonIhaiImageView = 2131362256;
        public static final int kamonImageView = 2131362257;
        public static final int keywordEditText = 2131362258;
        public static final int kind1_spinner = 2131362259;
        public static final int kind2_spinner = 2131362260;
        public static final int kind3_spinner = 2131362261;
        public static final int kind4_spinner = 2131362262;
        public static final int kindSpinner = 2131362263;
        public static final int linearLayout = 2131362273;
        public static final int linearLayout1 = 2131362274;
        public static final int listView = 2131362276;
        public static final int loginButton = 2131362279;
        public static final int logoutButton = 2131362280;
        public static final int lotteryButton = 2131362281;
        public static final int lotteryFragment = 2131362282;
        public static final int lotteryFrameLayout = 2131362283;
        public static final int lotteryTextView = 2131362284;
        public static final int mailCheckBox = 2131362286;
        public static final int memoTextView = 2131362316;
        public static final int menuButton = 2131362317;
        public static final int menu_add = 2131362318;
        public static final int menu_familytree = 2131362319;
        public static final int menu_home = 2131362320;
        public static final int menu_howtouse = 2131362321;
        public static final int menu_timeline = 2131362322;
        public static final int meshiImageView = 2131362323;
        public static final int message = 2131362324;
        public static final int messageFrameLayout = 2131362325;
        public static final int messageFrameLayout2 = 2131362326;
        public static final int mobile_navigation = 2131362329;
        public static final int myoji1Text = 2131362364;
        public static final int myoji2Text = 2131362365;
        public static final int myoji3Text = 2131362366;
        public static final int myoji4Text = 2131362367;
        public static final int myojiButtonLeft = 2131362368;
        public static final int myojiButtonTop = 2131362369;
        public static final int myojiHTextView = 2131362370;
        public static final int myojiKanjiText = 2131362371;
        public static final int myojiTextView = 2131362372;
        public static final int myojiVTextView = 2131362373;
        public static final int namaeText = 2131362374;
        public static final int nameScrollView = 2131362375;
        public static final int nameTextView = 2131362376;
        public static final int nav_host_fragment_activity_main = 2131362400;
        public static final int nav_view = 2131362402;
        public static final int navigation_basic_knowledge = 2131362409;
        public static final int navigation_familytree = 2131362410;
        public static final int navigation_familytree_timeline = 2131362411;
        public static final int navigation_home = 2131362413;
        public static final int navigation_item = 2131362414;
        public static final int neutral_button = 2131362425;
        public static final int nextButton = 2131362429;
        public static final int nicknameText = 2131362430;
        public static final int numText = 2131362439;
        public static final int ofudaImageView = 2131362441;
        public static final int okButton = 2131362442;
        public static final int oldMyojiKanjiText = 2131362443;
        public static final int oteraToggleButton = 2131362447;
        public static final int passwordConfirmText = 2131362457;
        public static final int passwordText = 2131362458;
        public static final int personButton = 2131362464;
        public static final int personDeleteButton = 2131362465;
        public static final int personDetailButton = 2131362466;
        public static final int personFrameLayout = 2131362467;
        public static final int personImageView = 2131362468;
        public static final int personInnerFrameLayout = 2131362469;
        public static final int personLinkButton = 2131362470;
        public static final int popupCloseImageButton = 2131362474;
        public static final int popupImageButton = 2131362475;
        public static final int positive_button = 2131362477;
        public static final int prefectureSpinner = 2131362479;
        public static final int premiumButton = 2131362480;
        public static final int previousButton = 2131362482;
        public static final int privacyButton = 2131362483;
        public static final int privateCheckBox = 2131362484;
        public static final int progress = 2131362485;
        public static final int question1Spinner = 2131362488;
        public static final int question2Spinner = 2131362489;
        public static final int question3Spinner = 2131362490;
        public static final int radio0 = 2131362492;
        public static final int radio1 = 2131362493;
        public static final int registButton = 2131362499;
        public static final int relationshipSpinner = 2131362500;
        public static final int relationshipText = 2131362501;
        public static final int rinButton = 2131362507;
        public static final int rinStickImageView = 2131362508;
        public static final int rousokuImageView = 2131362512;
        public static final int rousokuRightImageView = 2131362513;
        public static final int sakakiLeftImageView = 2131362516;
        public static final int sakakiRightImageView = 2131362517;
        public static final int sakeImageView = 2131362518;
        public static final int scrollView = 2131362527;
        public static final int scrollView1 = 2131362528;
        public static final int searchButton = 2131362530;
        public static final int searchConditionTextView = 2131362531;
        public static final int seekBar = 2131362542;
        public static final int senkoBundleImageView = 2131362548;
        public static final int senkoImageView = 2131362549;
        public static final int senkoRightImageView = 2131362550;
        public static final int sentenceButton = 2131362551;
        public static final int sexRadio0 = 2131362552;
        public static final int sexRadio1 = 2131362553;
        public static final int sexRadioGroup = 2131362554;
        public static final int spinner = 2131362577;
        public static final int termsButton = 2131362616;
        public static final int textView = 2131362624;
        public static final int textView1 = 2131362625;
        public static final int textView10 = 2131362626;
        public static final int textView2 = 2131362627;
        public static final int textView3 = 2131362628;
        public static final int textView4 = 2131362629;
        public static final int textView5 = 2131362630;
        public static final int textView6 = 2131362631;
        public static final int textView7 = 2131362632;
        public static final int textView8 = 2131362633;
        public static final int textView9 = 2131362634;
        public static final int timelineScrollView = 2131362646;
        public static final int title = 2131362647;
        public static final int todayButton = 2131362650;
        public static final int tokushoButton = 2131362652;
        public static final int topBannerButton = 2131362655;
        public static final int topFrameLayout = 2131362656;
        public static final int topImageView = 2131362657;
        public static final int toroLeftImageView = 2131362659;
        public static final int toroRightImageView = 2131362660;
        public static final int tutorial3Arrow = 2131362670;
        public static final int tutorial6Arrow = 2131362671;
        public static final int tutorialWebView = 2131362672;
        public static final int vertical_dango_left_guideline = 2131362679;
        public static final int vertical_dango_right_guideline = 2131362680;
        public static final int vertical_date_guideline = 2131362681;
        public static final int vertical_flower_left_guideline = 2131362682;
        public static final int vertical_flower_right_guideline = 2131362683;
        public static final int vertical_hand_guideline = 2131362684;
        public static final int vertical_kaimyo_guideline = 2131362685;
        public static final int vertical_kamon_guideline = 2131362686;
        public static final int vertical_meshi_guideline = 2131362687;
        public static final int vertical_name_guideline = 2131362688;
        public static final int vertical_ofuda_guideline = 2131362689;
        public static final int vertical_rin_guideline = 2131362691;
        public static final int vertical_rin_stick_guideline = 2131362692;
        public static final int vertical_rousoku_guideline = 2131362693;
        public static final int vertical_rousoku_right_guideline = 2131362694;
        public static final int vertical_sakaki_left_guideline = 2131362695;
        public static final int vertical_sakaki_right_guideline = 2131362696;
        public static final int vertical_sake_guideline = 2131362697;
        public static final int vertical_senko_bundle_guideline = 2131362698;
        public static final int vertical_senko_guideline = 2131362699;
        public static final int vertical_senko_right_guideline = 2131362700;
        public static final int vertical_toro_left_guideline = 2131362701;
        public static final int vertical_toro_right_guideline = 2131362702;
        public static final int videoButton = 2131362703;
        public static final int visibleCheckBox = 2131362718;
        public static final int visitedTextView = 2131362720;
        public static final int webView = 2131362721;
        public static final int zoomInButton = 2131362734;
        public static final int zoomOutButton = 2131362735;

        private id() {
        }
    }

    public static final class layout {
        public static final int about = 2131558428;
        public static final int activity_main = 2131558429;
        public static final int familytree_kamon_search = 2131558466;
        public static final int familytree_person_button = 2131558467;
        public static final int familytree_person_info_header = 2131558468;
        public static final int familytree_person_info_list = 2131558469;
        public static final int fragment_basic_knowledge = 2131558474;
        public static final int fragment_charge = 2131558475;
        public static final int fragment_familytree = 2131558476;
        public static final int fragment_familytree_timeline = 2131558477;
        public static final int fragment_home = 2131558478;
        public static final int fragment_howtouse = 2131558479;
        public static final int fragment_item = 2131558480;
        public static final int fragment_lottery = 2131558481;
        public static final int hand_anim = 2131558482;
        public static final int history_dialog = 2131558483;
        public static final int history_list = 2131558484;
        public static final int howtouse_top = 2131558485;
        public static final int icon_spinner = 2131558486;
        public static final int icon_spinner_dropdown = 2131558487;
        public static final int item_dialog = 2131558489;
        public static final int item_list = 2131558490;
        public static final int item_list_dialog = 2131558491;
        public static final int jb_search = 2131558492;
        public static final int kamon_search_result_list = 2131558493;
        public static final int kuyou01 = 2131558494;
        public static final int kuyou02 = 2131558495;
        public static final int kuyou03 = 2131558496;
        public static final int kuyou11 = 2131558497;
        public static final int kuyou12 = 2131558498;
        public static final int kuyou13 = 2131558499;
        public static final int kuyou21 = 2131558500;
        public static final int kuyou22 = 2131558501;
        public static final int kuyou_anim = 2131558502;
        public static final int login_dialog = 2131558504;
        public static final int logout_dialog = 2131558505;
        public static final int lottery_popup = 2131558506;
        public static final int lottery_result_dialog = 2131558507;
        public static final int my_dialog = 2131558559;
        public static final int my_list_dialog = 2131558560;
        public static final int my_list_dialog_list = 2131558561;
        public static final int my_progress_dialog = 2131558562;
        public static final int person_edit_dialog = 2131558578;
        public static final int person_info_dialog = 2131558579;
        public static final int person_view = 2131558580;
        public static final int person_view_horizontal = 2131558581;
        public static final int popup = 2131558582;
        public static final int search_result_list = 2131558599;
        public static final int splash = 2131558603;
        public static final int top = 2131558605;
        public static final int tutorial = 2131558606;
        public static final int user_mypage = 2131558607;
        public static final int user_regist = 2131558608;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131689472;
        public static final int menu_familytree = 2131689473;
        public static final int menu_help = 2131689474;
        public static final int menu_timeline = 2131689475;

        private menu() {
        }
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131820544;

        private navigation() {
        }
    }

    public static final class raw {
        public static final int bach_air_on_g = 2131951616;
        public static final int budda_small_bell = 2131951617;
        public static final int buddhism_sutra11 = 2131951618;
        public static final int buddhism_sutra22 = 2131951619;
        public static final int clapping_twice = 2131951620;
        public static final int coins = 2131951621;
        public static final int hatsumoude = 2131951625;
        public static final int pachelbel_canon = 2131952112;
        public static final int special_seller = 2131952113;
        public static final int yozakura = 2131952114;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2132017180;
        public static final int default_web_client_id = 2132017212;
        public static final int email = 2132017213;
        public static final int gcm_defaultSenderId = 2132017277;
        public static final int google_api_key = 2132017278;
        public static final int google_app_id = 2132017279;
        public static final int google_crash_reporting_api_key = 2132017280;
        public static final int google_storage_bucket = 2132017281;
        public static final int hashedPassword = 2132017282;
        public static final int https = 2132017284;
        public static final int latestDbUrl = 2132017292;
        public static final int mnk_news_confirm_goto_market = 2132017324;
        public static final int mnk_news_not_installed = 2132017325;
        public static final int myoji_android_confirm_goto_market = 2132017382;
        public static final int myoji_android_not_installed = 2132017383;
        public static final int myoji_bakumatsu_confirm_goto_market = 2132017384;
        public static final int myoji_bakumatsu_not_installed = 2132017385;
        public static final int myoji_chemistry_confirm_goto_market = 2132017386;
        public static final int myoji_chemistry_not_installed = 2132017387;
        public static final int myoji_familytree_nippon_confirm_goto_market = 2132017388;
        public static final int myoji_familytree_nippon_not_installed = 2132017389;
        public static final int myoji_good_luck_confirm_goto_market = 2132017390;
        public static final int myoji_good_luck_not_installed = 2132017391;
        public static final int myoji_marriage_confirm_goto_market = 2132017392;
        public static final int myoji_marriage_not_installed = 2132017393;
        public static final int myoji_omikuji_confirm_goto_market = 2132017394;
        public static final int myoji_omikuji_not_installed = 2132017395;
        public static final int myoji_samurai_diagnostic_confirm_goto_market = 2132017396;
        public static final int myoji_samurai_diagnostic_not_installed = 2132017397;
        public static final int myoji_seat_confirm_goto_market = 2132017398;
        public static final int myoji_seat_not_installed = 2132017399;
        public static final int myoji_sengoku_confirm_goto_market = 2132017400;
        public static final int myoji_sengoku_not_installed = 2132017401;
        public static final int myoji_world_confirm_goto_market = 2132017402;
        public static final int myoji_world_not_installed = 2132017403;
        public static final int namae_android_confirm_goto_market = 2132017404;
        public static final int namae_android_not_installed = 2132017405;
        public static final int namae_omikuji_confirm_goto_market = 2132017406;
        public static final int namae_omikuji_not_installed = 2132017407;
        public static final int no = 2132017412;
        public static final int prefs_name = 2132017427;
        public static final int project_id = 2132017428;
        public static final int serverUrl = 2132017437;
        public static final int title_basic_knowledge = 2132017440;
        public static final int title_familytree = 2132017441;
        public static final int title_home = 2132017442;
        public static final int title_item = 2132017443;
        public static final int title_lottery = 2132017444;
        public static final int yes = 2132017447;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132082695;
        public static final int CustomCheckBox = 2132082963;
        public static final int MyDialogTheme = 2132083015;
        public static final int Theme_AppTheme = 2132083270;
        public static final int TransparentDialogTheme = 2132083461;
        public static final int myTheme = 2132083822;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BothScrollView_fillViewport = 0;
        public static final int Theme_BothScrollView_bothScrollViewStyle = 0;
        public static final int[] BothScrollView = {2130969054};
        public static final int[] Theme_BothScrollView = {2130968705};

        private styleable() {
        }
    }

    private R() {
    }
}
