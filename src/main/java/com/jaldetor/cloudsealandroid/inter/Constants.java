/*
 * Holds app-wide compile-time constants, mostly short strings, plus one debug flag.
 */
package com.jaldetor.cloudsealandroid.inter;

public interface Constants {

    /**
     * As a compile-time constant it is inlined into every class that reads it, so changing it
     * requires recompiling those classes.
     */
    boolean IS_DEBUG = true;

    String JPUSH_SUCCESS_ALIAS = "jpush_success_alias";

    String STS_SERVER_URL = "queryosstoken/";
    String OSS_ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    String OSS_BUCKET_NAME = "agentbucket";

    String USER_INFO = "user_info";
    /**
     * The page size here and the use limit below are strings, so any numeric use of them needs
     * parsing.
     */
    String PAGE_SIZE = "20";
    String KEY = "key";
    String APPLY_RECORD = "apply_record";
    String ADD_FILE = "add_file";
    String APPLY = "apply";
    String USE_NO_LIMIT = "100000000";
    String SHOW_DELETE = "show_delete";
    String IS_GUIDE = "IS_GUIDE";
    String ELECTRIC_STATE = "electric_state";
    String REGISTRATION_ID = "registration_id";
    String IS_AGREE_PRIVACY = "is_first_launch";
    String USER_LIST = "user_list";
    String NOTIFY_ID = "notify_id";
    String IMG_ADMIN = "img_admin";
    String IMG_ADD_IMAGE = "img_add_image";
    String SHOW_ONLY = "show_only";
    String PRODUCT_INFO_ATTRIBUTION = "PRODUCT_INFO_ATTRIBUTION";
    String APPROVAL_RECORD = "approval_record";
    String IMG_ADD_APPROVER = "img_add_approver";
    String USING_RECORD = "using_record";
    String QUERY_RECORD_USERID = "query_record_userid";
    String QUERY_LINE = "1590940800";
    String OFFICE_URL = "office_url";
    String PRODUCT_LIST = "PRODUCT_LIST";
    String SHARE_SWITCH = "share_switch";
    String QUERY_RECORD_TOKEN = "query_record_token";

}
