package lorleria.appliking.com.topactivity;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040003;
        public static final int white=0x7f040000;
        public static final int white2=0x7f040001;
        public static final int white3=0x7f040002;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int category_button=0x7f020001;
        public static final int category_button_on=0x7f020002;
        public static final int close_button=0x7f020003;
        public static final int close_button_on=0x7f020004;
        public static final int detail_icon=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int logo=0x7f020007;
        public static final int next=0x7f020008;
        public static final int osusume_button=0x7f020009;
        public static final int osusume_button_on=0x7f02000a;
        public static final int reload_button=0x7f02000b;
        public static final int reload_button_on=0x7f02000c;
        public static final int return_button=0x7f02000d;
        public static final int return_button_on=0x7f02000e;
        public static final int send_button=0x7f02000f;
        public static final int send_button_on=0x7f020010;
        public static final int settings_button=0x7f020011;
        public static final int settings_button_on=0x7f020012;
        public static final int setumei_button=0x7f020013;
        public static final int setumei_button_on=0x7f020014;
        public static final int syoukai_button=0x7f020015;
        public static final int syoukai_button_on=0x7f020016;
        public static final int topbar=0x7f020017;
        public static final int topbar_appdetail=0x7f020018;
        public static final int topbar_category=0x7f020019;
        public static final int topbar_news=0x7f02001a;
        public static final int topbar_settings=0x7f02001b;
        public static final int topbar_twitter=0x7f02001c;
        public static final int twitter=0x7f02001d;
        public static final int twitter_on=0x7f02001e;
    }
    public static final class id {
        public static final int EditText01=0x7f06001b;
        public static final int EditText02=0x7f06001c;
        public static final int adL=0x7f060000;
        public static final int adView=0x7f060004;
        public static final int back_cayegory=0x7f060001;
        public static final int button=0x7f06001d;
        public static final int categoryListView=0x7f060007;
        public static final int category_name=0x7f060008;
        public static final int close_app=0x7f060005;
        public static final int modoru=0x7f060009;
        public static final int moziSeigen=0x7f060019;
        public static final int newsListCategoryName=0x7f06000e;
        public static final int newsListDescription=0x7f060014;
        public static final int newsListImage=0x7f060010;
        public static final int newsListListView=0x7f06000f;
        public static final int newsListTime=0x7f060011;
        public static final int newsListTitle=0x7f060013;
        public static final int newsNew=0x7f060012;
        public static final int osusume_button=0x7f060003;
        public static final int progressbar_small=0x7f06000c;
        public static final int reload_newslist=0x7f06000d;
        public static final int sendTwitterButton=0x7f06001a;
        public static final int sendTwitterText=0x7f060018;
        public static final int settings=0x7f060006;
        public static final int settingsHintButton=0x7f060017;
        public static final int settingsTwitterID=0x7f060015;
        public static final int settingsTwitterPass=0x7f060016;
        public static final int syoukai_button=0x7f060002;
        public static final int twitter=0x7f06000a;
        public static final int webView=0x7f06000b;
    }
    public static final class layout {
        public static final int adlantis=0x7f030000;
        public static final int appdetail=0x7f030001;
        public static final int category=0x7f030002;
        public static final int categoryitem=0x7f030003;
        public static final int logo=0x7f030004;
        public static final int main=0x7f030005;
        public static final int news=0x7f030006;
        public static final int newslist=0x7f030007;
        public static final int newslistitem=0x7f030008;
        public static final int settings=0x7f030009;
        public static final int top=0x7f03000a;
        public static final int twittersend=0x7f03000b;
        public static final int twittertest=0x7f03000c;
    }
    public static final class string {
        public static final int app_hint=0x7f050019;
        public static final int app_hint_button=0x7f05001a;
        public static final int app_hint_detail=0x7f05001b;
        public static final int app_name=0x7f050001;
        public static final int app_name_label=0x7f050002;
        public static final int back_category=0x7f05000b;
        public static final int category_url=0x7f050003;
        public static final int close=0x7f05000d;
        public static final int hello=0x7f050000;
        public static final int l_category=0x7f050005;
        public static final int loading=0x7f050012;
        public static final int mail_friend_send_title=0x7f050009;
        public static final int market_url=0x7f05001d;
        public static final int modoru=0x7f05000e;
        public static final int more=0x7f050011;
        public static final int newslist_url=0x7f050004;
        public static final int osusume_send_detail=0x7f05001f;
        public static final int osusume_send_title=0x7f05001e;
        public static final int p_twitter_id=0x7f050006;
        public static final int p_twitter_pass=0x7f050007;
        public static final int param_lang=0x7f05000a;
        public static final int pass_hint=0x7f050015;
        public static final int reload=0x7f05000c;
        public static final int send_email_address=0x7f05001c;
        public static final int settings=0x7f050010;
        public static final int settings_hint=0x7f050016;
        public static final int settings_hint2=0x7f050017;
        public static final int twitter=0x7f05000f;
        public static final int twitter_app_name=0x7f050008;
        public static final int twitter_connect=0x7f050020;
        public static final int twitter_connect_ng=0x7f050022;
        public static final int twitter_connect_ok=0x7f050021;
        public static final int twitter_mozi_back=0x7f050026;
        public static final int twitter_mozi_front=0x7f050025;
        public static final int twitter_send_button=0x7f050023;
        public static final int twitter_send_kakunin=0x7f050024;
        public static final int twitter_send_ng=0x7f05002a;
        public static final int twitter_send_no=0x7f05002d;
        public static final int twitter_send_ok=0x7f050028;
        public static final int twitter_send_title_ng=0x7f050029;
        public static final int twitter_send_title_no=0x7f05002b;
        public static final int twitter_send_title_ok=0x7f050027;
        public static final int twitter_set=0x7f050018;
        public static final int twitter_setting_button=0x7f05002c;
        public static final int twittersettings=0x7f050013;
        public static final int username_hint=0x7f050014;
    }
}
