/*
 * Builds every server address from one base. The push socket replaces the leading "http" of that
 * base with "ws", so "https" becomes "wss", and appends "websocket/". Page URLs all hang off
 * HEAD_HTML. Static fields are filled once when the class loads, so a property set later changes
 * only what later serverUrl calls return. Local folders come from filesDir, whose chain of
 * fallbacks yields a path even with no context.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.activity.MyApplication;

import java.io.File;

/**
 * Server addresses and local folders. The server is System property "lel.server", else
 * BuildConfig.SERVER_URL. API endpoints are relative paths ("api/NAME") that lelCommonRequest joins to
 * the server at request time; web pages (HEAD_HTML ...) are full URLs fixed when this class loads.
 */
public class lelConsts {

    /** The server's base URL, always ending with "/". */
    public static String serverUrl() {
        // The default is used only when the property is unset; an empty property value becomes
        // just "/" in the next line.
        String url = System.getProperty("lel.server", BuildConfig.SERVER_URL);
        // Example: a base "X" becomes "X/", and "X/" is returned unchanged; at most one slash is
        // added.
        return url.endsWith("/") ? url : url + "/";
    }

    /** Shown before the version name. */
    public static final String MarkVersion = "V";

    /** Push socket: System property "lel.ws", else ws:// on the server's host and port; the student guid follows. */
    public static final String WEBSOCKET_BASE_URL = System.getProperty("lel.ws", serverUrl().replaceFirst("^http", "ws") + "websocket/");

    // ---- web pages
    public static final String HEAD_HTML = serverUrl() + "html/";
    /**
     * Each page constant is HEAD_HTML plus a page path; with a base "X" this one is
     * "X/html/bookInfo.html". Its text is fixed at class load.
     */
    public static final String HTMLWEB_BOOKINFO = HEAD_HTML + "bookInfo.html";
    public static final String HTMLWEB_BUSYINFO = HEAD_HTML + "busyInfo.html";
    public static final String HTMLWEB_CLASS = HEAD_HTML + "class.html";
    public static final String HTMLWEB_FEEDBACK = HEAD_HTML + "feedback.html";
    public static final String HTMLWEB_FOLLOWSHAR = HEAD_HTML + "followShare.html";
    public static final String HTMLWEB_FOLLOWSHAR_ONLINE = HEAD_HTML + "followShareOnline.html";
    public static final String HTMLWEB_HELP = HEAD_HTML + "help.html";
    public static final String HTMLWEB_JIOINCLASS = HEAD_HTML + "joinClass.html";
    public static final String HTMLWEB_LIBRARY = HEAD_HTML + "library.html";
    public static final String LOGINWEB = HEAD_HTML + "login.html";
    public static final String CHANGEPASSWORD = HEAD_HTML + "changePassword.html";
    public static final String AUTHENTICATION = HEAD_HTML + "authentication.html";
    public static final String AUTHENTICATION_HELP = HEAD_HTML + "authenticationHelp.html";
    /**
     * The next four pages sit one folder deeper, under "pte/".
     */
    public static final String LEVEL_INTRAD = HEAD_HTML + "pte/levelIntro.html";
    public static final String EXAM_INTRAD = HEAD_HTML + "pte/examIntro.html";
    public static final String REGIST_INTO = HEAD_HTML + "pte/register.html";
    public static final String CERTIFICATE = HEAD_HTML + "pte/certificate.html";
    /**
     * The pages from here to SENTENCESHARE sit under "share/".
     */
    public static final String STORYDUBBSHARE = HEAD_HTML + "share/storyDubbing.html";
    public static final String KALAOKESHARE = HEAD_HTML + "share/karaoke.html";
    public static final String SEEANDDOSHARE = HEAD_HTML + "share/seeAndDo.html";
    public static final String KALAOKESHAREAU = HEAD_HTML + "share/karaokeAudio.html";
    public static final String TEACHERWORD = HEAD_HTML + "share/teacherWord.html";
    public static final String READWORD = HEAD_HTML + "share/readWord.html";
    public static final String LEARNSHARE = HEAD_HTML + "share/learn.html";
    public static final String MESSYVIDEOSHARE = HEAD_HTML + "share/messyVideo.html";
    public static final String MESSYSHARE = HEAD_HTML + "share/messy.html";
    public static final String SENTENCESHARE = HEAD_HTML + "share/sentence.html";

    /**
     * This is built on every call, but from the fixed HEAD_HTML, so it returns the same text each
     * time.
     */
    public static String HTMLWEB_USERHELP() {
        return HEAD_HTML + "userHelp.html";
    }

    /** Query parameters every web page gets: source, language, area and (if any) publishId. */
    public static String HtmlComParam(Context context) {
        // The parameters come in a fixed order with no leading "?" or "&", so the caller decides
        // how to attach them. The language comes from AppUtils.getSysTemLalanguage, and the area
        // from the "AREA_TIP" entry of SharedPrefStuUtils.
        String param = "source=ANDROID&language=" + AppUtils.getSysTemLalanguage(context)
                + "&area=" + SharedPrefStuUtils.getInstance(context).getString("AREA_TIP");
        // publishId is added only when BuildConfig.PUBLISHID is neither null nor empty. Example:
        // language L, area A and publishId P give "source=ANDROID&language=L&area=A&publishId=P".
        return TextUtils.isEmpty(BuildConfig.PUBLISHID) ? param : param + "&publishId=" + BuildConfig.PUBLISHID;
    }

    // ---- local folders (each ends with a separator)
    public static final String BOOKDOWNLOAD_PATH = filesDir(MyApplication.instance);
    /**
     * BOOKDOWNLOAD_PATH is worked out at class load from MyApplication.instance. If that is still
     * null then, both paths point under the public "LELstudent" folder for the rest of the run.
     * Neither folder is created here.
     */
    public static final String FILESHARING_PATH = BOOKDOWNLOAD_PATH + "fileSharing/";

    /**
     * Worked out afresh from the given context on each call and not created; a null context falls
     * back as in filesDir.
     */
    public static String ONLINELESSON_FILE(Context context) {
        return filesDir(context) + "onlinelesson" + File.separator;
    }

    /** Folder for finished dubbing videos; created if missing. */
    public static String FUN_DUBBING_PATH_OUTPUT(Context context) {
        // Example: a files root R gives "R/onlinelesson/fundubbing_output/", using the platform
        // separator.
        String dir = ONLINELESSON_FILE(context) + "fundubbing_output" + File.separator;
        // mkdirs also creates a missing onlinelesson folder and leaves existing ones alone; the
        // path is returned in every case.
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * Fallback order: the given context, else the application instance. Then that context's
     * app-specific external files folder, else its internal files folder, since
     * getExternalFilesDir returns null when external storage is unavailable. With no context at
     * all, the public folder "LELstudent" is used.
     */
    private static String filesDir(Context context) {
        if (context == null) context = MyApplication.instance;
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) dir = context.getFilesDir();
        if (dir == null) dir = new File(Environment.getExternalStorageDirectory(), "LELstudent");
        // The trailing separator lets callers append folder or file names directly, as the fields
        // above do.
        return dir.getAbsolutePath() + File.separator;
    }

    // ---- API endpoints
    public static final String ACTIVE_NEXT = "api/ACTIVE_NEXT";
    /**
     * Each endpoint value is "api/" followed by the constant's own name, spelling included. The
     * values are relative and hold no server part, so they do not change with "lel.server" at
     * class load as the page URLs do.
     */
    public static final String ADDREADINFO = "api/ADDREADINFO";
    public static final String ADD_CLASSBYCODE = "api/ADD_CLASSBYCODE";
    public static final String ADD_CLASSSTUDENT = "api/ADD_CLASSSTUDENT";
    public static final String CANCEL_MY_ORDER = "api/CANCEL_MY_ORDER";
    public static final String CHANGE_ORDER_STUAS = "api/CHANGE_ORDER_STUAS";
    public static final String CHIOCE_LEVE = "api/CHIOCE_LEVE";
    public static final String COUPONISUSED = "api/COUPONISUSED";
    public static final String DELETE_TOPIC_ITEM = "api/DELETE_TOPIC_ITEM";
    public static final String GETALLBOOKWORKINFO = "api/GETALLBOOKWORKINFO";
    public static final String GETALLBOOKWORKINFOS = "api/GETALLBOOKWORKINFOS";
    public static final String GETALLHOMEWORKINFO = "api/GETALLHOMEWORKINFO";
    public static final String GETBOOKEXLIST = "api/GETBOOKEXLIST";
    public static final String GETBOOKLIST = "api/GETBOOKLIST";
    public static final String GETBOOKSBYBOOKID = "api/GETBOOKSBYBOOKID";
    public static final String GETBOOKUNLOCKLIST = "api/GETBOOKUNLOCKLIST";
    public static final String GETCITY_GRADE_DATE = "api/GETCITY_GRADE_DATE";
    public static final String GETCOUPONCHOICELIST = "api/GETCOUPONCHOICELIST";
    public static final String GETCOUPONLIST = "api/GETCOUPONLIST";
    public static final String GETCUSTOMERINFO = "api/GETCUSTOMERINFO";
    public static final String GETLEVELID = "api/GETLEVELID";
    public static final String GETMODULESCILD = "api/GETMODULESCILD";
    public static final String GETOPENWEBSITE = "api/GETOPENWEBSITE";
    public static final String GETPETFREETIME = "api/GETPETFREETIME";
    public static final String GETPLACEMENTTESTRESULT = "api/GETPLACEMENTTESTRESULT";
    public static final String GETTALKINGPENADVERTISEMENT = "api/GETTALKINGPENADVERTISEMENT";
    public static final String GETUNITVERSION = "api/GETUNITVERSION";
    public static final String GETUPLOAD = "api/GETUPLOAD";
    public static final String GET_ADVERTISEMENT = "api/GET_ADVERTISEMENT";
    public static final String GET_AllSeriesAndLevel = "api/GET_AllSeriesAndLevel";
    public static final String GET_BANNER = "api/GET_BANNER";
    public static final String GET_CLASSLIST = "api/GET_CLASSLIST";
    /**
     * The list is mostly alphabetical but not strictly so: LOGIN, SET_PASSWORD and the GET_DAILY
     * pair sit among the GET_ names. Order has no effect, since each constant is read by name.
     */
    public static final String LOGIN = "api/LOGIN";
    public static final String SET_PASSWORD = "api/SET_PASSWORD";
    public static final String GET_DAILY_SONGS = "api/GET_DAILY_SONGS";
    public static final String GET_DAILY_VIDEOS = "api/GET_DAILY_VIDEOS";
    public static final String GET_BOOKPHMCHILDMoudle = "api/GET_BOOKPHMCHILDMoudle";
    public static final String GET_BOOK_DETAILS = "api/GET_BOOK_DETAILS";
    public static final String GET_BOOK_DETAILSNEW = "api/GET_BOOK_DETAILSNEW";
    public static final String GET_BOOK_ORDERID = "api/GET_BOOK_ORDERID";
    public static final String GET_BOOK_UNIT = "api/GET_BOOK_UNIT";
    public static final String GET_ERROR = "api/GET_ERROR";
    public static final String GET_EXERCISEAC = "api/GET_EXERCISEAC";
    public static final String GET_GAMERESULT = "api/GET_GAMERESULT";
    public static final String GET_GLY_QUESTION = "api/GET_GLY_QUESTION";
    public static final String GET_HEAD_PORTAIT = "api/GET_HEAD_PORTAIT";
    public static final String GET_LOGISTICSINFOR = "api/GET_LOGISTICSINFOR";
    public static final String GET_MY_CANCLELLATION = "api/GET_MY_CANCLELLATION";
    public static final String GET_MY_HARVESTADDRESS = "api/GET_MY_HARVESTADDRESS";
    public static final String GET_MY_NOTICE = "api/GET_MY_NOTICE";
    public static final String GET_MY_ORDER = "api/GET_MY_ORDER";
    public static final String GET_NEWNOTICELIST = "api/GET_NEWNOTICELIST";
    public static final String GET_NEWNOTICELIST_SCHOOL = "api/GET_NEWNOTICELIST_SCHOOL";
    public static final String GET_NOTICEDETAIL = "api/GET_NOTICEDETAIL";
    public static final String GET_NOTICEITEM_ALLHAVEREAD = "api/GET_NOTICEITEM_ALLHAVEREAD";
    public static final String GET_NOTICEITEM_HAVEREAD = "api/GET_NOTICEITEM_HAVEREAD";
    /**
     * Like its neighbours, this is a plain path string and carries no request fields; those are
     * built by the caller.
     */
    public static final String GET_PLAYGAMEINFO = "api/GET_PLAYGAMEINFO";
    public static final String GET_PICBOOK_LIST = "api/GET_PICBOOK_LIST";
    public static final String GET_PRA_TEST = "api/GET_PRA_TEST";
    public static final String GET_PRA_TEST_RECORD = "api/GET_PRA_TEST_RECORD";
    public static final String GET_QUERYDATA = "api/GET_QUERYDATA";
    public static final String GET_QUERYEXER = "api/GET_QUERYEXER";
    public static final String GET_QUERYLESSONS = "api/GET_QUERYLESSONS";
    public static final String GET_QUERYUNITDATA = "api/GET_QUERYUNITDATA";
    public static final String GET_READER_MODULES = "api/GET_READER_MODULES";
    public static final String GET_REPORTREAD = "api/GET_REPORTREAD";
    public static final String GET_REPORTREADBOOK = "api/GET_REPORTREADBOOK";
    public static final String GET_RESOURCEBASE = "api/GET_RESOURCEBASE";
    public static final String GET_SelectAppCouponList = "api/GET_SelectAppCouponList";
    public static final String GET_TEMPLATE_BOOKCARD = "api/GET_TEMPLATE_BOOKCARD";
    public static final String GET_TEMPLATE_ON_CATEGORY = "api/GET_TEMPLATE_ON_CATEGORY";
    public static final String GET_TOPIC_ALLBOOK = "api/GET_TOPIC_ALLBOOK";
    public static final String GET_TOPIC_LIST = "api/GET_TOPIC_LIST";
    public static final String GET_UNLOCKBOOK_LIST = "api/GET_UNLOCKBOOK_LIST";
    public static final String GET_UPLOADLEARN = "api/GET_UPLOADLEARN";
    public static final String GET_WORDS_ON_CATEGORY = "api/GET_WORDS_ON_CATEGORY";
    public static final String GET_WORDS_ON_TEMPLATE = "api/GET_WORDS_ON_TEMPLATE";
    public static final String JOIN_CORPORATIONON_CODE = "api/JOIN_CORPORATIONON_CODE";
    public static final String MODIFY_PASSWORD = "api/MODIFY_PASSWORD";
    public static final String MY_ORDER_LIST = "api/MY_ORDER_LIST";
    public static final String OS_CANCLETEST = "api/OS_CANCLETEST";
    public static final String OS_EVALUAT = "api/OS_EVALUAT";
    public static final String PRATEST_BY_PRAENT = "api/PRATEST_BY_PRAENT";
    public static final String QUERYBOOKSTRUCTURE = "api/QUERYBOOKSTRUCTURE";
    public static final String QUERYBYLEVEL = "api/QUERYBYLEVEL";
    public static final String QUERYCHALLENGEDATA = "api/QUERYCHALLENGEDATA";
    public static final String QUERYCLUBPLUS = "api/QUERYCLUBPLUS";
    public static final String QUERYDATAINFO = "api/QUERYDATAINFO";
    public static final String QUERYMYSTUDYINFO = "api/QUERYMYSTUDYINFO";
    public static final String QUERYREADERLEVELS = "api/QUERYREADERLEVELS";
    public static final String QUERYREADERLIST = "api/QUERYREADERLIST";
    public static final String QUERYREADERSERIES = "api/QUERYREADERSERIES";
    public static final String QUERYRECOMMENDED = "api/QUERYRECOMMENDED";
    public static final String QUERYSCANNINGINFO = "api/QUERYSCANNINGINFO";
    public static final String QUERYSTAGES = "api/QUERYSTAGES";
    public static final String QUERYTAGDATA = "api/QUERYTAGDATA";
    public static final String QUERYTAGS = "api/QUERYTAGS";
    public static final String QUERYUSERSTAGES = "api/QUERYUSERSTAGES";
    public static final String QUERYVIPSTATUS = "api/QUERYVIPSTATUS";
    public static final String QUERYWEEKLIST = "api/QUERYWEEKLIST";
    public static final String QUESTION_GUID = "api/QUESTION_GUID";
    public static final String RECOMMEND_BOOKS = "api/RECOMMEND_BOOKS";
    public static final String REGIST_COMPELTE_SAVE = "api/REGIST_COMPELTE_SAVE";
    public static final String SCANNINGUNBOUND = "api/SCANNINGUNBOUND";
    public static final String SENDMSG = "api/SENDMSG";
    public static final String SHARESTUDENTMEDIA = "api/SHARESTUDENTMEDIA";
    public static final String SIGNCOUPONISUSED = "api/SIGNCOUPONISUSED";
    public static final String STUDENT_BOOKID_GETBOOK = "api/STUDENT_BOOKID_GETBOOK";
    public static final String STUDENT_GETUSERIDSIG = "api/STUDENT_GETUSERIDSIG";
    public static final String STUDENT_INTTIC = "api/STUDENT_INTTIC";
    public static final String STUDENT_SN_GETBOOKS = "api/STUDENT_SN_GETBOOKS";
    public static final String SUBMIT_ERRORWORKDETAL = "api/SUBMIT_ERRORWORKDETAL";
    public static final String SUBMIT_WORKDETAL = "api/SUBMIT_WORKDETAL";
    public static final String SURE_MY_ORDER = "api/SURE_MY_ORDER";
    public static final String UNLOCKBOOK_UPDATLIST = "api/UNLOCKBOOK_UPDATLIST";
    public static final String UNLOCK_SN_GETBOOKS = "api/UNLOCK_SN_GETBOOKS";
    public static final String UPDATA_VERSION = "api/UPDATA_VERSION";
    public static final String UPDATE_LATES_READBOOK = "api/UPDATE_LATES_READBOOK";
    public static final String UPDATE_MYHEADPORTAIT = "api/UPDATE_MYHEADPORTAIT";
    public static final String UPDATE_ORDER_ADDRESS = "api/UPDATE_ORDER_ADDRESS";
    public static final String UPLAODSAVEAUTO = "api/UPLAODSAVEAUTO";
    public static final String UPLAODSAVEAUTO_ONLINE = "api/UPLAODSAVEAUTO_ONLINE";
    public static final String UPLOADPART_ALLEVALUAT = "api/UPLOADPART_ALLEVALUAT";
    public static final String UPLOADPART_EVALUAT = "api/UPLOADPART_EVALUAT";
    public static final String UPLOADPART_PRATEST = "api/UPLOADPART_PRATEST";
    public static final String UPLOADVIDEOINFO = "api/UPLOADVIDEOINFO";
    public static final String UPLOAD_PUSH = "api/UPLOAD_PUSH";
    public static final String UPLOAD_QUESTION_GUID = "api/UPLOAD_QUESTION_GUID";
    public static final String UPLOAD_RECORD = "api/UPLOAD_RECORD";
    public static final String UPLOAD_STORYDUBBSHOW = "api/UPLOAD_STORYDUBBSHOW";
    public static final String UPLOAD_VOICE_PATH = "api/UPLOAD_VOICE_PATH";
    public static final String USER_COUPON = "api/USER_COUPON";
    public static final String WECHAT_LOGIN = "api/WECHAT_LOGIN";
    /**
     * The three address endpoints below sit apart from GET_MY_HARVESTADDRESS above. Nothing here
     * checks for repeated paths, so a duplicate would compile without error.
     */
    public static final String ADD_MY_HARVESTADDRESS = "api/ADD_MY_HARVESTADDRESS";
    public static final String UPDATE_MY_HARVESTADDRESS = "api/UPDATE_MY_HARVESTADDRESS";
    public static final String DELETE_MY_HARVESTADDRESS = "api/DELETE_MY_HARVESTADDRESS";
    public static final String GET_WORK_REPORT = "api/GET_WORK_REPORT";
    public static final String UPLOAD_PET_PHOTO = "api/UPLOAD_PET_PHOTO";
    public static final String PET_SIGNUP = "api/PET_SIGNUP";
}
