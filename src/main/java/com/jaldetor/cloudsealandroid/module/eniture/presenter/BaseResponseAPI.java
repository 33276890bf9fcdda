/*
 * Declares the Retrofit endpoints the app calls. Each method stands for one HTTP request and
 * returns a Call, which sends nothing until the caller executes or enqueues it. Arguments travel
 * as query parameters, form fields, a prebuilt RequestBody or multipart parts. Numbers such as
 * states, times, pages and sizes are passed as strings. Most methods return the raw ResponseBody
 * for the caller to parse. upload instead needs a converter for ResponseInfo, and
 * postNotificationPush needs one that can serialize PushBean as its body.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter;

import com.jaldetor.cloudsealandroid.module.eniture.model.ResponseInfo;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.PushBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the Retrofit base URL, which must end in a slash.
 * The two paths that start with a slash replace the base URL's whole path and resolve from the
 * host root. Annotations that hold a full URL ignore the base URL entirely. Retrofit drops null
 * query and form values, so a null argument leaves its parameter out of the request rather than
 * sending an empty one. FormUrlEncoded methods need at least one field, and Multipart methods must
 * send their data as parts or a part map.
 */
public interface BaseResponseAPI {
    /**
     * 上传头像
     */
    @Multipart
    @POST("/upload/")
    Call<ResponseInfo> upload(@Query("strId") String userId,
                              @Query("strType") String strType,
                              @Query("strImgType") String strImgType,
                              @PartMap() Map<String, RequestBody> params);

    /**
     * 获取短信验证码
     *
     * @param strPhone 电话号码
     * @param strCode  验证码
     * @param strType  类型（注册、忘记密码、。。。。）
     */
    @GET("messages/")
    Call<ResponseBody> getVerificationCode(@Query("strPhone") String strPhone, @Query("strCode") String strCode, @Query("strType") String strType);

    /**
     * 三要素认证 姓名+电话号码+身份证号 认证
     */
    @POST("https://verify.example/api/speed-front/enterprise/valide")
    Call<ResponseBody> validateInfo(
            @Body RequestBody requestBody
    );

    /**
     * 查询手机信息
     */
    @GET("autonym_phonenum/")
    Call<ResponseBody> getAutonymPhonenum(@Query("strPhone") String strPhone);

    /**
     * 查询个人信息
     */
    @GET("get_person/")
    Call<ResponseBody> getPerson(@Query("token") String token, @Query("strName") String srtName, @Query("strPhone") String strPhone, @Query("strCompanyname") String strCompanyname);

    /**
     * 增加个人信息
     */
    @GET("autonym_person/")
    Call<ResponseBody> getAutonymPerson(@Query("token") String token, @Query("strPhone") String strPhone,
                                        @Query("strName") String strName, @Query("strCardnum") String strCardnum, @Query("strCheckcode") String strCheckcode);

    /**
     * 查询公司用户列表
     */
    @GET("company_user_list/")
    Call<ResponseBody> getCompanyUserList(@Query("token") String token);

    /**
     * 查询设备数据
     */
    @GET("querydevice/")
    Call<ResponseBody> getQueryDevice(@Query("token") String token, @Query("type") String type);

    /**
     * 文件类型
     * string strFilename 文件名
     * int nFielType 文件类型-1:pdf；1:图片；2:word；3:rar；
     */
    @POST("get_file_pic/")
    Call<ResponseBody> getFilePic(
            @Body RequestBody requestBody
    );

    /**
     * (电子)印章申请信息审核
     * string token 令牌
     * number strSealapplyid（印章）申请id
     * int nState 是否授权
     * int nTime  授权时间
     * string strReason  授权理由
     */
    @GET("append_reviewsealapply/")
    Call<ResponseBody> getAppendReviewsealaply(
            @Query("token") String token,
            @Query("strSealapplyid") String strSealapplyid,
            @Query("nState") String nState,
            @Query("nTime") String nTime,
            @Query("strReason") String strReason);

    /**
     * (电子)印章申请追加审批人
     * string token 令牌
     * number strSealapplyid（印章）申请id
     * array appendapprove 授权人员Id
     */
    @GET("append_approve/")
    Call<ResponseBody> getAppendApprove(
            @Query("token") String token,
            @Query("strSealapplyid") String strSealapplyid,
            @Query("appendapprove") String appendapprove
    );

    /**
     * (电子)印章申请信息修改审核
     * string token 令牌
     * number strSealapplyid（印章）申请id
     * int nState 是否授权 nTime  授权时间
     */
    @GET("reviewsealapply_new_time/")
    Call<ResponseBody> getReviewsealapplyNewTime(
            @Query("token") String token,
            @Query("strSealapplyid") String strSealapplyid,
            @Query("nState") String nState,
            @Query("strReason") String strReason,
            @Query("nTime") String nTime,
            @Query("strAppflg") String strAppflg
    );

    /**
     * 发送手机号、密码等信息，获取用户可用印章跟默认印章
     */
    @POST("phonecode/")
    Call<ResponseBody> phonecode(
            @Body RequestBody requestBody
    );

    /**
     * 通知推送
     *
     * @param strKey      系统编码
     * @param StrPlattype 推送平台
     */
    @GET("notification_push/")
    Call<ResponseBody> getNotificationPush(@Query("strKey") String strKey,
                                           @Query("StrPlattype") String StrPlattype);

    /**
     * 移除安卓极光
     *
     * @param strPhone 电话号码
     * @param registrationId registration_id
     */
    @GET("android_jpush/")
    Call<ResponseBody> removeAndroidJpush(@Query("strPhone") String strPhone, @Query("registration_id") String registrationId);

    /**
     * 查询有效期
     */
    @GET("lvpin_deadline/")
    Call<ResponseBody> lvpinDeadline(@Query("companycode") String autoDeviceId);

    /**
     * 余额记录
     */
    @GET("jg_company_banance/")
    Call<ResponseBody> getJgCompanyBanance(@Query("token") String token);

    /**
     * 充值套餐列表
     */
    @GET("querysetmeal/")
    Call<ResponseBody> getQuerysetmeal(@Query("token") String token);

    /**
     * 意见反馈
     */
    @GET("feedback/")
    Call<ResponseBody> feedback(@Query("token") String token, @Query("strMessage") String strMessage, @Query("strContact") String strContact);


    /**
     * 支付宝支付订单
     */
    @GET("jg_go_pay/")
    Call<ResponseBody> getALiPay(@Query("token") String token,
                                 @Query("strPackid") String strPackid,
                                 @Query("strNum") String strNum,
                                 @Query("strTotal") String strTotal,
                                 @Query("strOrdernum") String strOrdernum);

    /**
     * 微信支付订单
     */
    @GET("jg_advance_order/")
    Call<ResponseBody> getWXPay(@Query("token") String token,
                                @Query("strPackid") String strPackid,
                                @Query("strNum") String strNum,
                                @Query("strTotal") String strTotal,
                                @Query("strOrdernum") String strOrdernum);

    /**
     * 使用数量记录
     */
    @GET("jg_use_detail/")
    Call<ResponseBody> getJgUseDetail(@Query("token") String token,
                                      @Query("strPagesize") String strPagesize,
                                      @Query("strPage") String strPage,
                                      @Query("strUserName") String strUserName);

    /**
     * 订单日志列表
     *
     * @param token       令牌
     * @param strPagesize 条数
     * @param strPage     页数
     */
    @GET("jg_orderlist/")
    Call<ResponseBody> getJgOrderlist(@Query("token") String token,
                                      @Query("strPagesize") String strPagesize,
                                      @Query("strPage") String strPage);

    /**
     * 切换用户登录
     * String token  令牌
     * String strUserid 用户id
     */
    @GET("switch_login/")
    Call<ResponseBody> getSwitchLogin(@Query("token") String token, @Query("strUserid") String strUserid);

    /**
     * 查询订单详情（根据订单ID）
     * String token  令牌
     * String strOrdernum 订单号
     */
    @GET("jg_orderlist_detail/")
    Call<ResponseBody> getJgOrderlistDetail(@Query("token") String token, @Query("strOrdernum") String strOrdernum);

    /**
     * 取消订单
     * String token  令牌
     * String strOrdernum 订单号
     */
    @GET("jg_cancel_order/")
    Call<ResponseBody> getJgCancelOrder(@Query("token") String token, @Query("strOrdernum") String strOrdernum);

    /**
     * 查询微信订单
     * string token 令牌
     * String strOrdernum 订单号
     */
    @GET("jg_query_wxorder/")
    Call<ResponseBody> getQueryOrder(@Query("token") String token, @Query("strOrdernum") String strOrdernum);

    /**
     * 授权书检测
     * string token 令牌
     * String pelion 授权书ID
     */
    @GET("get_pelion_detection/")
    Call<ResponseBody> getPelionDetection(@Query("token") String token,
                                          @Query("pelion") String pelion);

    /**
     * 上传
     */
    @Multipart
    @POST("user_signet_pic/")
    Call<ResponseBody> userSignetPic(@Part MultipartBody.Part file,
                                     @Query("userid") String userid,
                                     @Query("flag") String flag);

    /**
     * 获取常用印章
     */
    @POST("user_signet/")
    Call<ResponseBody> userSignet(
            @Body RequestBody requestBody
    );

    /**
     * 保存常用印章
     */
    @POST("user_signet_save/")
    Call<ResponseBody> saveUserSignet(
            @Body RequestBody requestBody
    );

    /**
     * 上传发起用印
     */
    @Multipart
    @POST("launch_signaffix_file/")
    Call<ResponseBody> launchSignaffixFile(@Part MultipartBody.Part file,
                                           @Query("userid") String userid,
                                           @Query("flag") String flag);

    /**
     * 获取发起用印
     */
    @POST("signaffix_info/")
    Call<ResponseBody> signaffixInfo(
            @Body RequestBody requestBody
    );

    /**
     * 发起用印
     */
    @POST("launch_signaffix/")
    Call<ResponseBody> launchSignaffix(
            @Body RequestBody requestBody
    );

    /**
     * 已完成用印记录
     */
    @POST("finish_signaffix_history/")
    Call<ResponseBody> finishSignaffixHistory(
            @Body RequestBody requestBody
    );

    /**
     * 设置默认印章(不删)
     */
    @POST("user_signet_default/")
    Call<ResponseBody> userSignetDefault(
            @Body RequestBody requestBody
    );

    /**
     * 设置默认印章(删除)
     */
    @POST("user_signet_del/")
    Call<ResponseBody> userSignetDel(
            @Body RequestBody requestBody
    );

    /**
     * 执行用印审核
     */
    @POST("execute_signaffix/")
    Call<ResponseBody> executeSignaffix(
            @Body RequestBody requestBody
    );

    /**
     * 发起人撤回需要用印审核
     */
    @POST("signaffix_recall/")
    Call<ResponseBody> recallSignaffix(
            @Body RequestBody requestBody
    );

    /**
     * 拒绝用印审核
     */
    @POST("refuse_signaffix/")
    Call<ResponseBody> refuseSignaffix(
            @Body RequestBody requestBody
    );

    /**
     * 推送消息
     */
    @POST("/system_push/")
    Call<ResponseBody> postNotificationPush(
            @Body PushBean pushBean
    );

    /**
     * 支付账户查询
     */
    @FormUrlEncoded
    @POST("payaccount/")
    Call<ResponseBody> payaccount(@Field("token") String token);

    /**
     * 12、合同账户查询
     */
    @GET("contractaccount/")
    Call<ResponseBody> contractaccount(@Query("token") String token);

    /**
     * 13、获取合同账户下的合同数据
     * 根据合同id查询合同详细信息
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/contractdetail")
    Call<ResponseBody> contractdetail(@Query("strCompanyid") String strCompanyid,
                                      @Query("sign") String sign,
                                      @Query("ctime") String ctime,
                                      @Query("id") String id);

    /**
     * 9、查询合同签约方
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/contractparty")
    Call<ResponseBody> contractparty(@Query("id") String id);

    /**
     * 10、查询合同模板列表
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/contracttemplate")
    Call<ResponseBody> contracttemplate(@Query("typeid") String typeid,
                                        @Query("party") String party);

    /**
     * 8、查询合同类型
     * 只有一个id参数
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/contractype")
    Call<ResponseBody> contractype(@Query("id") String id);

    /**
     * 3、获取产品服务列表
     * 分页查询
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/service")
    Call<ResponseBody> getService(@Query("sign") String sign,
                                  @Query("ctime") String ctime,
                                  @Query("token") String token,
                                  @Query("sourceplat") String sourceplat,
                                  @Query("type") String type,
                                  @Query("page") String page,
                                  @Query("size") String size);

    /**
     * 3.1、获取product服务详情
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/servicedetail")
    Call<ResponseBody> getServiceDetail(@Query("sign") String sign,
                                        @Query("token") String token,
                                        @Query("servicenum") String servicenum,
                                        @Query("ctime") String ctime);

    /**
     * 3.8、服务产品--取消申请
     */
    @FormUrlEncoded
    @POST("http://agent.example:46070/prod-agent/agent_api/servicecancel")
    Call<ResponseBody> postServiceCancel(@Field("sign") String sign,
                                         @Field("token") String token,
                                         @Field("sourceplat") String sourceplat,
                                         @Field("servicenum") String servicenum,
                                         @Field("ctime") String ctime);

    /**
     * 3.5、服务产品--添补申请[自定表单]
     *
     * @param token 企业token
     * @param ctime 当前时间戳：不用转换为标准的时间，只要转换为int类型即可。格式：秒
     */
    @FormUrlEncoded
    @POST("http://agent.example:46070/prod-agent/agent_api/productreplenish")
    Call<ResponseBody> postProductReplenish(@Field("imgurls") String imgurl,
                                            @Field("videourls") String videourl,
                                            @Field("remark") String remark,
                                            @Field("sign") String sign,
                                            @Field("token") String token,
                                            @Field("sourceplat") String sourceplat,
                                            @Field("servicenum") String servicenum,
                                            @Field("ctime") String ctime);

    /**
     * 3.10、 服务产品--产品激活[设备激活其实就是绑定]
     */
    @FormUrlEncoded
    @POST("http://agent.example:46070/prod-agent/agent_api/productactivate")
    Call<ResponseBody> postProductActivate(@Field("devices") String deviceids,
                                           @Field("urls") String deviceimgurls,
                                           @Field("sign") String sign,
                                           @Field("customer") String customer,
                                           @Field("custphone") String phone,
                                           @Field("address") String address,
                                           @Field("token") String token,
                                           @Field("sourceplat") String sourceplat,
                                           @Field("ctime") String ctime);

    /**
     * 3.11、 服务产品--设备付款
     */
    @FormUrlEncoded
    @POST("http://agent.example:46070/prod-agent/agent_api/productpay")
    Call<ResponseBody> postProductPay(@Field("devices") String deviceids,
                                      @Field("urls") String deviceimgurls,
                                      @Field("sign") String sign,
                                      @Field("customer") String customer,
                                      @Field("custphone") String phone,
                                      @Field("address") String address,
                                      @Field("token") String token,
                                       @Field("sourceplat") String sourceplat,
                                      @Field("ctime") String ctime);

    /**
     * 3.12、服务产品--设备返还申请
     */
    @FormUrlEncoded
    @POST("http://agent.example:46070/prod-agent/agent_api/productreturn")
    Call<ResponseBody> postProductReturn(@Field("deviceid") String deviceids,
                                         @Field("imgurls") String deviceimgurls,
                                         @Field("videourls") String videourls,
                                         @Field("remark") String remark,
                                         @Field("sign") String sign,
                                         @Field("customer") String customer,
                                         @Field("custphone") String phone,
                                         @Field("address") String address,
                                         @Field("token") String token,
                                         @Field("sourceplat") String sourceplat,
                                         @Field("ctime") String ctime,
                                         @Field("type") String type);

    /**
     * 查询oss的token
     */
    @FormUrlEncoded
    @POST("queryosstoken/")
    Call<ResponseBody> postQueryOssToken(@Field("token") String token,
                                         @Field("ctime") String ctime,
                                         @Field("sign") String sign);

    /**
     * 6、合同附件上传分页查询
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/contractupload")
    Call<ResponseBody> getContractUpload(@Query("strCompanyid") String strCompanyid,
                                         @Query("strUserid") String strUserid,
                                         @Query("sign") String sign,
                                         @Query("ctime") String ctime,
                                         @Query("page") String page,
                                         @Query("size") String size,
                                         @Query("title") String title,
                                         @Query("firsttypeid") String firsttypeid,
                                         @Query("starttime") String starttime,
                                         @Query("endtime") String endtime,
                                         @Query("sourceplat") String sourceplat);

    /**
     * 6、合同附件上传
     */
    @Multipart
    @POST("contract_upload/")
    Call<ResponseBody> postContractUpload(
            @PartMap() Map<String, RequestBody> params);

    /**
     * 获取合同评论
     */
    @GET("http://agent.example:46070/prod-agent/agent_api/contractcomment")
    Call<ResponseBody> contractcomment(@Query("id") String id);
}
