/*
 * Holds the game's shared state: persisted settings and scores, the on-screen text table in one of
 * two languages, the two UI typefaces and counters such as gems, wizard stock and opened levels.
 * innerInitialize builds the BA once and runs _class_globals to reset every field to its default.
 * _initialize then fills the state in order: text calibration, device info and init variables via
 * _gameutils, then _load_setting (which picks and loads the language) and _load_scores. The
 * getters return a stored value or store and return the caller's default. Every change goes
 * through _set_setting or _set_score, which rewrite the whole map to "Setting.txt" or "Scores.map"
 * in internal storage.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class variables extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is shared by every instance and filled by reflection only on the
     * first innerInitialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance; a later call reuses it but still resets all globals
        // below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.variables");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, in shell mode directly by reflection and otherwise as
        // the "class_globals" event, so any field values set before this call are overwritten with
        // defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ir.prisalix.bricksbreaker2.variables.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _appid = 0;
/**
 * _settings and _scores are the in-memory copies of the two map files; each is replaced by ReadMap
 * on load, or initialized empty when its file is absent.
 */
public anywheresoftware.b4a.objects.collections.Map _settings = null;
public anywheresoftware.b4a.objects.collections.Map _scores = null;
public int _languageflag = 0;
public int _soundoff = 0;
public String _countrycode = "";
public int _language = 0;
/**
 * Text table filled by _load_language; screens look entries up by index, so an index must mean the
 * same thing in both language branches.
 */
public String[] _strings = null;
public int _totalrun = 0;
public int _dontask5star = 0;
public int _number_of_levels = 0;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typefacemain = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typefacebold = null;
public boolean _bputcontactinfo = false;
public int[] _advtypes = null;
public boolean _before_market_checking = false;
public long _secondssinceinstall = 0L;
public String _deviceid = "";
public String _operator = "";
public int _versioncode = 0;
public int _androidversion = 0;
public int _marketid = 0;
public float _textsizecalibration = 0f;
public float _textsizecalibrationalt = 0f;
public boolean _myketdetails = false;
public int _google_safe4kid = 0;
public float _bitmapresize_f = 0f;
public int _gemno = 0;
public int _totalstars = 0;
public int _giftprogress = 0;
/**
 * _wizardno, _wizardhint and _wizardprice are parallel arrays of five slots indexed by wizard
 * number 0 to 4.
 */
public int[] _wizardno = null;
public int[] _wizardhint = null;
public int[] _wizardprice = null;
public int _total_open_level = 0;
public int _monthly_open_level = 0;
public int _weekly_open_level = 0;
public int _record_mode1 = 0;
public int _record_mode2 = 0;
/**
 * Becomes true only when _initialize passes its package check and finishes loading.
 */
public boolean _bvariableinitialised = false;
public boolean _purchased_noads = false;
public boolean _newupdateavailable = false;
public int _singlelanguage = 0;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
/**
 * Dereferenced by _initialize, _load_setting and _load_language, so it has to be set before they
 * run.
 */
public ir.prisalix.bricksbreaker2.g _gameutils = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
/**
 * Resets every field; the maps and typeface wrappers are new, uninitialized objects until the load
 * methods initialize or replace them.
 */
public String  _class_globals() throws Exception{
_appid = (int) (9);
_settings = new anywheresoftware.b4a.objects.collections.Map();
_scores = new anywheresoftware.b4a.objects.collections.Map();
_languageflag = (int) (0);
_soundoff = (int) (0);
_countrycode = "";
_language = (int) (0);
_strings = new String[(int) (68)];
// Without this fill the array would hold nulls; with it, any slot that _load_language does not
// assign reads as an empty string.
java.util.Arrays.fill(_strings,"");
_totalrun = (int) (0);
_dontask5star = (int) (0);
_number_of_levels = 0;
_typefacemain = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_typefacebold = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_bputcontactinfo = false;
_advtypes = new int[(int) (4)];
_before_market_checking = false;
_secondssinceinstall = 0L;
_deviceid = "";
_operator = "";
_versioncode = (int) (0);
_androidversion = (int) (0);
// This default feeds the language choice in _load_setting: 11 is at least 8, so a first run
// defaults to language 0.
_marketid = (int) (11);
_textsizecalibration = (float) (0);
_textsizecalibrationalt = (float) (0);
_myketdetails = false;
_google_safe4kid = (int) (0);
_bitmapresize_f = (float) (0);
_gemno = (int) (0);
_totalstars = (int) (0);
_giftprogress = (int) (0);
_wizardno = new int[(int) (5)];
_wizardhint = new int[(int) (5)];
_wizardprice = new int[(int) (5)];
_total_open_level = (int) (0);
_monthly_open_level = (int) (0);
_weekly_open_level = (int) (0);
_record_mode1 = (int) (0);
_record_mode2 = (int) (0);
_bvariableinitialised = false;
_purchased_noads = false;
_newupdateavailable = false;
_singlelanguage = (int) (0);
return "";
}
/**
 * On a miss the default is saved through _set_score, which rewrites Scores.map, so a first run
 * writes the file once for every new key. Callers convert the result with BA.ObjectToNumber, since
 * the value may be the default object or one read back from the file.
 */
public Object  _get_score(String _scorename,Object _defaultvalue) throws Exception{
if (_scores.ContainsKey((Object)(_scorename))) { 
return _scores.Get((Object)(_scorename));
 }else {
// a missing score is stored with its default value
_set_score(_scorename,_defaultvalue);
 };
return _defaultvalue;
}
/**
 * Same store-on-miss rule as _get_score, writing Setting.txt instead.
 */
public Object  _get_setting(String _settingname,Object _defaultvalue) throws Exception{
if (_settings.ContainsKey((Object)(_settingname))) { 
return _settings.Get((Object)(_settingname));
 }else {
// a missing setting is stored with its default value
_set_setting(_settingname,_defaultvalue);
 };
return _defaultvalue;
}
/**
 * Nothing except innerInitialize runs unless the package-name hash matches one of the two values;
 * otherwise every field keeps its _class_globals default and _bvariableinitialised stays false.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
innerInitialize(_ba);
long _packagehash = _gameutils._hashstring(getActivityBA(),anywheresoftware.b4a.keywords.Common.Application.getPackageName());
// the game state is only set up for the expected package names
if (_packagehash==7554L || _packagehash==7704L) { 
// Device and init variables are read before _load_setting, which reads _marketid and
// _before_market_checking to decide the country-code lookup and default language.
_textsizecalibration = (float) (_gameutils._calc_textsizecalibrator(getActivityBA(),_activity));
_gameutils._get_device_info(getActivityBA());
_gameutils._get_init_variable(getActivityBA());
_load_setting();
_load_scores();
_number_of_levels = (int) (400);
// One entry per slot 0 to 4 of _wizardprice, overwriting the zeros from _class_globals.
_wizardprice[(int) (0)] = (int) (140);
_wizardprice[(int) (1)] = (int) (120);
_wizardprice[(int) (2)] = (int) (100);
_wizardprice[(int) (3)] = (int) (100);
_wizardprice[(int) (4)] = (int) (80);
_bvariableinitialised = anywheresoftware.b4a.keywords.Common.True;
// The first read of "InstallDate" stores the current time, so the result starts near 0; later, a
// stored time 90,500 ms in the past gives 90.5, truncated to 90 seconds by the long cast.
_secondssinceinstall = (long) ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-BA.ObjectToNumber(_get_setting("InstallDate",anywheresoftware.b4a.keywords.Common.DateTime.getNow())))/(double)1000);
// The format has to be set before the DateParse on the next line, which reads its string with the
// current format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<anywheresoftware.b4a.keywords.Common.DateTime.DateParse("2/10/2021")) { 
_before_market_checking = anywheresoftware.b4a.keywords.Common.True;
 };
// Runs last, after settings and scores are loaded.
_gameutils._update_bitmapresize_f(getActivityBA());
 };
return "";
}
/**
 * Language 0 selects the first table and fonts; any other value selects the second. Calling it
 * again rebuilds every string, so a language change takes effect only after a re-call.
 */
public String  _load_language() throws Exception{
if (_language==0) { 
_strings[(int) (0)] = "Level ";
_strings[(int) (1)] = "Next Level";
_strings[(int) (2)] = "Share";
_strings[(int) (3)] = "Level complete!";
_strings[(int) (4)] = "Level Fail";
_strings[(int) (5)] = "Repead";
_strings[(int) (6)] = "PREVIEW";
_strings[(int) (7)] = "Yes";
_strings[(int) (8)] = "No";
_strings[(int) (9)] = "Ask again later";
_strings[(int) (10)] = "This package is will available in next update.";
_strings[(int) (11)] = "Feedback";
_strings[(int) (12)] = "'Bricks Breaker' is free game. I developed and published this game to make you happy.";
_strings[(int) (13)] = "If you like it, please support me by giving a 5 star rating and left a positive comment. Thanks!";
_strings[(int) (14)] = "If you have any comments or suggestions please let me know";
_strings[(int) (15)] = "Email";
_strings[(int) (16)] = "Share the 'Bricks Breaker' with your friends";
_strings[(int) (17)] = "Error in loading level!";
_strings[(int) (18)] = "I just solved this level of 'Bricks Breaker' game with ";
_strings[(int) (19)] = " Stars. Think you can beat my score?";
_strings[(int) (20)] = "5 Star";
_strings[(int) (21)] = "feedback";
_strings[(int) (22)] = "OK";
_strings[(int) (23)] = "later";
_strings[(int) (25)] = "Are you sure you want to exit?";
_strings[(int) (26)] = "Share your score with your friends";
_strings[(int) (27)] = "The Market is not installed yet.";
_strings[(int) (28)] = "You Have Old Version of the Game, Do You Want to Download New Version?";
_strings[(int) (29)] = "There is a problem in loading Video, Please try later.";
_strings[(int) (30)] = "Sorry, there is no video just now, Please try later.";
_strings[(int) (31)] = "There is a problem in loading Video, Please check your connection to internet.";
_strings[(int) (32)] = "you didnot watch the movie completly.";
// The gem count is copied into the string when this method runs, so a later change to
// _gameutils._gemno_videogift does not show until _load_language runs again.
_strings[(int) (33)] = "You have got "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_gameutils._gemno_videogift)+" GEMs.\nTotal GEM: ";
_strings[(int) (34)] = "Wait for loading video";
_strings[(int) (35)] = "All scores and levels will be reset. are you sure?";
_strings[(int) (36)] = "Play '"+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+"'";
_strings[(int) (37)] = "Do you like it?";
_strings[(int) (38)] = "Please leave feedback if you have any suggestions or questions!";
_strings[(int) (39)] = "There is problem in server connection";
_strings[(int) (40)] = "There is problem in internet connection";
_strings[(int) (41)] = "Error: Too Long Name";
_strings[(int) (42)] = "Error: Duplicate Name";
_strings[(int) (43)] = "100 Balls";
_strings[(int) (44)] = "Classic Game";
_strings[(int) (45)] = "HELP";
_strings[(int) (46)] = "Name";
_strings[(int) (47)] = "Please Enter Your Name";
_strings[(int) (48)] = "Name must be more than 3 letter";
_strings[(int) (49)] = "Remove 3 lines";
_strings[(int) (50)] = "The number on visible bricks will be reduced to 50%.";
_strings[(int) (51)] = "All bricks will move one row up and upper row will break completly.";
_strings[(int) (52)] = "You will get 30 extra balls in next shoot.";
_strings[(int) (53)] = "Five random bricks will break.";
_strings[(int) (54)] = "SHOP";
_strings[(int) (55)] = "purchase is not possible";
_strings[(int) (56)] = "Purchase Fail";
_strings[(int) (57)] = "Previous purchase was not from this device";
_strings[(int) (58)] = "Couldn't Get Owned_Products";
_strings[(int) (59)] = "Problem in initialize in-App billing";
_strings[(int) (60)] = "Successful Purchase";
_strings[(int) (61)] = " Gems have been added";
_strings[(int) (62)] = "Score: ";
_strings[(int) (63)] = "Share";
_strings[(int) (64)] = "Main Menu";
_strings[(int) (65)] = "Restart";
_strings[(int) (66)] = "Continue";
_strings[(int) (67)] = "Do you want to forfeit and restart the game?";
 }else {
_strings[(int) (0)] = "مرحله ";
_strings[(int) (1)] = "مرحله بعد";
_strings[(int) (2)] = "به دوستات نشون بده";
_strings[(int) (3)] = "ایول! این مرحله رو بردی";
_strings[(int) (4)] = "این مرحله رو باختی";
_strings[(int) (5)] = "تکرار مرحله";
_strings[(int) (6)] = "پیش نمایش";
_strings[(int) (7)] = "بله";
_strings[(int) (8)] = "نخیر";
_strings[(int) (9)] = "بعدا بپرس";
_strings[(int) (10)] = "این بسته در بروز رسانی بعدی قابل استفاده خواهد شد";
_strings[(int) (11)] = "نظرسنجی";
_strings[(int) (12)] = "این بازی رو نوشتم و بصورت رایگان در اختیار شما قرار دادم تا لحظات خوشی رو براتون بسازم.";
_strings[(int) (13)] = "اگه این بازی و دوست داری لطفا تو قسمت نظرها با 5 تا ستاره، دلگرم و ستاره بارونم کن. ممنون";
_strings[(int) (14)] = "اگر نظر یا پیشنهادی دارید خوشحال میشم از طریق ارتباط مستقیم با من درمیون بگذارید.";
_strings[(int) (15)] = "تلگرام";
_strings[(int) (16)] = "بازی 'آجر شکن' رو واسه دوستات بفرست";
_strings[(int) (17)] = "خطا در بارگذاری مرحله!";
_strings[(int) (18)] = "من این مرحله رو با ";
_strings[(int) (19)] = " ستاره تمومش کردم. تو با چند ستاره میتونی تمومش کنی؟ ";
_strings[(int) (20)] = "پنچ ستاره";
_strings[(int) (21)] = "ارتباط مستقیم";
_strings[(int) (22)] = "باشه";
_strings[(int) (23)] = "بعدا ایشالا";
_strings[(int) (25)] = "خروج از بازی";
_strings[(int) (26)] = "این مرحله از بازی رو واسه دوستات هم بفرست";
_strings[(int) (27)] = "مارکت مورد نظر نصب نمی باشد.";
_strings[(int) (28)] = "نسخه جدید بازی اومده، بهتره که بروزرسانی کنی";
_strings[(int) (29)] = "در بازکردن فیلم مشکلی وجود دارد، لطفا بعدا دوباره امتحان کن";
_strings[(int) (30)] = "متاسفانه الان فیلم تبلیغاتی وجود نداره، لطفا بعدا دوباره امتحان کن";
_strings[(int) (31)] = "در بازکردن فیلم مشکلی وجود دارد، لطفا اتصالت به اینترنت رو کنترل کن";
_strings[(int) (32)] = "فیلم تبلیغاتی رو کامل ندیدی";
_strings[(int) (33)] = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_gameutils._gemno_videogift)+" تا الماس جایزه گرفتی"+"\nمجموع الماسهای شما: ";
_strings[(int) (34)] = "لطفا چند لحظه صبر کنید";
_strings[(int) (35)] = "کل امتیازات و نتایج مراحل حذف خواهد شد. آیا مطمین هستید؟";
_strings[(int) (36)] = "'"+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+"' بازی کنید";
_strings[(int) (37)] = "این بازی رو دوست دارید؟";
_strings[(int) (38)] = ".اگر نظر یا پیشنهادی دارید خوشحال میشم از طریق ارتباط مستقیم با من درمیون بگذارید";
_strings[(int) (39)] = "مشکل در اتصال به سرور";
_strings[(int) (40)] = "مشکل در اتصال به اینترنت";
_strings[(int) (41)] = "نام طولانی است";
_strings[(int) (42)] = "نام تکراری است";
_strings[(int) (43)] = "بازی یکصد توپ";
_strings[(int) (44)] = "بازی کلاسیک";
_strings[(int) (45)] = "راهنمایی";
_strings[(int) (46)] = "نام";
_strings[(int) (47)] = "لطفا نام خود رو وارد کنید";
_strings[(int) (48)] = "نام می بایست بیشتر از 3 حرف باشد";
_strings[(int) (49)] = "حذف 3 ردیف";
_strings[(int) (50)] = "با این دکمه اعداد آجرها نصف میشوند";
_strings[(int) (51)] = "با این دکمه آجرها یک ردیف بالا میروند و بالاترین ردیف بطور کامل می شکند  ";
_strings[(int) (52)] = "با این دکمه 30 توپ به شلیک بعدی اضافه میشود";
_strings[(int) (53)] = "با این دکمه پنج آجر می شکند";
_strings[(int) (54)] = "فروشگاه";
_strings[(int) (55)] = "خرید امکان پذیر نیست."+anywheresoftware.b4a.keywords.Common.Chr((int) (10))+"اگر کافه بازار رو نصب نکردید، لطفا اخربن نسخه اونرو نصب کنید.";
_strings[(int) (56)] = "خرید انجام نشد.";
_strings[(int) (57)] = "خرید قبلی شما مربوط به این گوشی شما نبوده";
_strings[(int) (58)] = "Couldn't Get Owned_Products";
_strings[(int) (59)] = "مشکل در اجرای فروشگاه، امکان خرید نیست. "+anywheresoftware.b4a.keywords.Common.Chr((int) (10))+"اگر کافه بازار یا فروشگاهی که بازی را از ان نصب کردید، رو نصب نکردید، لطفا اخربن نسخه اونرو نصب کنید";
_strings[(int) (60)] = "خرید با موفقیت انجام شد";
_strings[(int) (61)] = " عدد الماس اضافه شد";
_strings[(int) (62)] = "امتیاز: ";
_strings[(int) (63)] = "اشتراک";
_strings[(int) (64)] = "منوی اصلی";
_strings[(int) (65)] = "مرحله از نو";
_strings[(int) (66)] = "ادامه مرحله";
_strings[(int) (67)] = "آیا مایلید این مرحله رو از اول بازی کنید؟";
 };
// Font choice follows the same language test as the string table.
if (_language==0) { 
_typefacemain.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("mikado_medium.otf")));
_typefacebold.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD));
 }else {
_typefacemain.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("bkoodb.ttf")));
// Both wrappers then hold the same Typeface object, so the second language has no separate bold
// face.
_typefacebold.setObject((android.graphics.Typeface)(_typefacemain.getObject()));
 };
return "";
}
/**
 * Reads Scores.map or starts an empty map, then loads each counter through _get_score so that
 * missing keys are stored with their defaults. It then resets the monthly and weekly level counts
 * when the period has changed.
 */
public String  _load_scores() throws Exception{
int _month_new = 0;
int _week_new = 0;
// Any exception in this block skips the remaining steps: fields already set keep their values, the
// rest keep their defaults, and the error is only logged.
try { if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Scores.map")) { 
_scores = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Scores.map");
 }else {
_scores.Initialize();
 };
// Wizard stock defaults to 3 per wizard; gems, gift progress, level counts and records default to
// 0.
_gemno = (int) (BA.ObjectToNumber(_get_score("GemNo",(Object)(0))));
_giftprogress = (int) (BA.ObjectToNumber(_get_score("GiftProgress",(Object)(0))));
_wizardno[(int) (0)] = (int) (BA.ObjectToNumber(_get_score("WizardNo0",(Object)(3))));
_wizardno[(int) (1)] = (int) (BA.ObjectToNumber(_get_score("WizardNo1",(Object)(3))));
_wizardno[(int) (2)] = (int) (BA.ObjectToNumber(_get_score("WizardNo2",(Object)(3))));
_wizardno[(int) (3)] = (int) (BA.ObjectToNumber(_get_score("WizardNo3",(Object)(3))));
_wizardno[(int) (4)] = (int) (BA.ObjectToNumber(_get_score("WizardNo4",(Object)(3))));
_wizardhint[(int) (1)] = (int) (BA.ObjectToNumber(_get_score("WizardHint1",(Object)(3))));
_wizardhint[(int) (2)] = (int) (BA.ObjectToNumber(_get_score("WizardHint2",(Object)(3))));
_wizardhint[(int) (3)] = (int) (BA.ObjectToNumber(_get_score("WizardHint3",(Object)(3))));
_wizardhint[(int) (4)] = (int) (BA.ObjectToNumber(_get_score("WizardHint4",(Object)(3))));
_total_open_level = (int) (BA.ObjectToNumber(_get_score("Total_Open_Level",(Object)(0))));
_monthly_open_level = (int) (BA.ObjectToNumber(_get_score("Monthly_Open_Level",(Object)(0))));
_weekly_open_level = (int) (BA.ObjectToNumber(_get_score("Weekly_Open_Level",(Object)(0))));
_record_mode1 = (int) (BA.ObjectToNumber(_get_score("Record_Mode1",(Object)(0))));
_record_mode2 = (int) (BA.ObjectToNumber(_get_score("Record_Mode2",(Object)(0))));
int _month_index = 0;
int _week_index = 0;
_month_new = 0;
_week_new = 0;
_month_index = (int) (BA.ObjectToNumber(_get_score("Month_index",(Object)(0))));
_week_index = (int) (BA.ObjectToNumber(_get_score("Week_index",(Object)(0))));
// One timestamp is used for both period indices, so they agree. GetMonth is 1 to 12, so months
// stay consecutive across a year boundary: year offset y in month 12 gives y*12+12, and offset y+1
// in month 1 gives y*12+13. For the week, 1,209,600,000 ms elapsed divided by 604,800,000 gives 2.
long _now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// months counted since the year 2000
_month_new = (int) (((anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now)-2000)*12)+anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now));
// whole weeks counted since 01/04/2000
_week_new = (int) (anywheresoftware.b4a.keywords.Common.Floor((double)(_now-anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/04/2000"))/(double)(7L*24L*60L*60L*1000L)));
// a new month resets the monthly progress
if (_month_index!=_month_new) { 
// The new index is saved along with the zeroed count, so the reset happens once per change of
// month rather than on every load.
_monthly_open_level = (int) (0);
_scores.Put((Object)("Monthly_Open_Level"),(Object)(0));
_scores.Put((Object)("Month_index"),(Object)(_month_new));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Scores.map",_scores);
 };
// a new week resets the weekly progress
if (_week_index!=_week_new) { 
// Same pattern as the monthly reset; when both periods change, Scores.map is written twice.
_weekly_open_level = (int) (0);
_scores.Put((Object)("Weekly_Open_Level"),(Object)(0));
_scores.Put((Object)("Week_index"),(Object)(_week_new));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Scores.map",_scores);
 };
 } 
       catch (Exception e20) {
			// The error is recorded on the BA and logged, and the method returns normally.
			ba.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("57798836",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Reads Setting.txt or starts an empty map, looks up the country code, picks the language and
 * loads its text, reads the flags and counts one more run. An exception stops the remaining steps
 * and is only logged.
 */
public String  _load_setting() throws Exception{
try { if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Setting.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Setting.txt");
 }else {
_settings.Initialize();
 };
_countrycode = BA.ObjectToString(_get_setting("CountryCode",(Object)("")));
if ((_countrycode.trim()).equals("")) { 
// The lookup is skipped only when _marketid is 11 and _before_market_checking is true; in every
// other case an empty or blank country code triggers _gameutils._get_countrycode.
if (_marketid==11 && _before_market_checking==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
_gameutils._get_countrycode(getActivityBA());
 };
 };
// The default language is 0 when _marketid is 8 or more, otherwise 1, and it is stored on first
// read.
_language = (int) (BA.ObjectToNumber(_get_setting("Language",(Object)(((_marketid>=8)?(0):(1))))));
// This override changes only the in-memory language; the value stored under "Language" is left as
// it was.
if (_gameutils._skipmarket(getActivityBA())) { 
_language = (int) (1);};
// Must follow the language decision, since it builds the strings and fonts from _language.
_load_language();
_dontask5star = (int) (BA.ObjectToNumber(_get_setting("DontAsk5Star",(Object)(0))));
_soundoff = (int) (BA.ObjectToNumber(_get_setting("Sound",(Object)(0))));
// Stored as a boolean flag with false as the first-run default, unlike the numeric flags around
// it.
_purchased_noads = BA.ObjectToBoolean(_get_setting("NoAds",(Object)(anywheresoftware.b4a.keywords.Common.False)));
_totalrun = (int) (BA.ObjectToNumber(_get_setting("TotalRun",(Object)(0))));
// Every run of _load_setting adds 1 and saves at once, so the count goes up by one per load,
// starting at 1 on the first run.
_totalrun = (int) (_totalrun+1);
_set_setting("TotalRun",(Object)(_totalrun));
 } 
       catch (Exception e18) {
			// The error is recorded and logged, and the method returns normally.
			ba.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("57733273",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Each call writes the whole scores map to disk, so changing several scores costs one file write
 * per call.
 */
public String  _set_score(String _scorename,Object _scorevalue) throws Exception{
_scores.Put((Object)(_scorename),_scorevalue);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Scores.map",_scores);
return "";
}
/**
 * Same whole-map write as _set_score, to Setting.txt.
 */
public String  _set_setting(String _settingname,Object _settingvalue) throws Exception{
_settings.Put((Object)(_settingname),_settingvalue);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Setting.txt",_settings);
return "";
}
/**
 * Stores the sender and always returns SubNotFound, so no sub is dispatched through this path.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
