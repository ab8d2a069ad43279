/*
 * Declares the reader backend's endpoints as RxJava2 Observables, and ApiClient.creteRetrofit
 * turns the interface into a live client. Nearly every method takes a query map first, which
 * ParamsConfig.crateD fills with dt and the encrypted d parameter. An act query then names the
 * operation on a shared path. Typed results are decoded by Gson into ApiResponseWrapper shapes,
 * nested around the payload type, while ResponseBody results leave parsing to the caller.
 * getHeadResponse alone takes a full @Url and yields only the status and headers.
 */
package com.renmevan.base.api

import android.util.ArrayMap
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.FeedbackInfo
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.bean.UpNoteResultEntity
import com.renmevan.base.bean.UpdateCloudClassItemResponse
import com.renmevan.base.bean.UploadHistoryResponse
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.bean.api.ApiResponseWrapper
import com.renmevan.base.bean.api.FeedResponseWrapper
import com.renmevan.base.bean.api.GetStatusResponseWrapper
import com.renmevan.base.bean.api.HomeResponseWrapper
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.bean.api.NoteUpResponseWrapper
import com.renmevan.base.bean.api.PayResponseWrapper
import com.renmevan.base.bean.api.SyncDownNoteResponseWrapper
import com.renmevan.base.bean.api.UserResponseWrapper
import com.renmevan.base.bean.pay.BuyVipBean
import com.renmevan.base.bean.pay.BuyVipWXBean
import com.renmevan.base.bean.pay.CheckVipBean
import com.renmevan.base.bean.pay.PayParam
import com.renmevan.base.bean.scan.RcodeInfo
import com.renmevan.base.data.dao.entity.HomeItem
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.OcsArticle
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface OcsApi {

    //获取系统配置
    @GET("/reader/android10")
    fun getmainconfig(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String):
            Observable<ApiResponseWrapper<HomeResponseWrapper<List<HomeItem>, List<OcsArticle>>>>

    //注册接口
    @FormUrlEncoded
    @POST("/reader/android10")
    fun quickRegister(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                  @Field("mobile") mobile: String,
                  @Field("captcha") captcha: String,
                  @Field("password") password: String):
            Observable<ApiResponseWrapper<UserResponseWrapper<UserEntity>>>

    //获取验证码
    @FormUrlEncoded
    @POST("/reader/android10")
    fun getCaptcha(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                  @Query("type") type:String,
                  @Field("mobile") mobile: String):
            Observable<ApiResponseWrapper<String>>

    //登录接口
    @FormUrlEncoded
    @POST("/reader/android10")
    fun quickLogin(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                   @Field("data") data: String):
            Observable<ApiResponseWrapper<UserResponseWrapper<UserEntity>>>

    //登录接口
    @FormUrlEncoded
    @POST("/reader/android10")
    fun login(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
              @Field("username") username: String,
              @Field("password") password: String):
            Observable<ApiResponseWrapper<UserResponseWrapper<UserEntity>>>

    //获取支付参数
    @GET("/reader/android10")
    fun getpayparam(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String):
            Observable<ApiResponseWrapper<PayResponseWrapper<PayParam>>>

    //用户状态刷新接口
    @GET("/reader/android10")
    fun refReshStatus(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String):
            Observable<ApiResponseWrapper<UserResponseWrapper<UserEntity>>>

    //历史记录查询接口
    @GET("/reader/android10")
    fun downloadhistory(@QueryMap map: Map<String, String>, @Query("act") act: String,
                        @Query("page") page: Int,
                        @Query("limit") limit: Int):
            Observable<ApiResponseWrapper<List<HistoryBookInfo>>>

    //历史记录删除接口
    @GET("/reader/android10")
    fun deletehistory(@QueryMap map: Map<String, String>, @Query("act") act: String,
                      @Query("sids") sids: String,
                      @Query("all") all: Int):
            Observable<ApiResponseWrapper<List<HistoryBookInfo>>>

    //上传本地记录
    @FormUrlEncoded
    @POST("/reader/android10")
    fun uploadhistory(@QueryMap map: Map<String, String>, @Query("act") act: String,
                      @Field("data") data: String):
            Observable<ApiResponseWrapper<HistoryBookInfo>>

    //查询用户云图书馆
    @GET("webservice/kss50.ashx")
    fun getusercatalog(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                       @Query("uid") uid: String):
            Observable<ResponseBody>

    //文件或文件夹删除接口
    @GET("webservice/kss50.ashx")
    fun deleteFile(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                   @Query("sids") sids: String):
            Observable<ResponseBody>

    //查询用户云图书列表
    @GET("webservice/kss50.ashx")
    fun getCloudItemList(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                         @Query("uid") uid: String,
                         @Query("fid") fid: String): Observable<ResponseBody>

    //上传文件信息接口
    @FormUrlEncoded
    @POST("webservice/kss50.ashx")
    fun fileupdate(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                   @Field("files") fid: String):
            Observable<ApiResponseWrapper<List<UpdateCloudClassItemResponse>>>

    //扫码取书
    @GET("webservice/webserviceandroid30.ashx")
    fun parseqrcode(@QueryMap map: Map<String, String>, @Query("act") act: String,
                    @Query("data") url: String,
                    @Query("did") did: String,
                    @Query("uid") uid: String,
                    @Query("version") version: Int): Observable<RcodeInfo>

    //扫码登陆
    @FormUrlEncoded
    @POST("webservice/webserviceandroid30.ashx")
    fun qrcodelogin(@QueryMap map: Map<String, String>, @Query("act") act: String,
                    @Field("sign") sign: String,
                    @Field("uid") uid: String,
                    @Field("choose") choose: String
    ): Observable<ResponseBody>

    //新建文件夹
    @GET("webservice/kss50.ashx")
    fun addfolder(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                  @Query("fname") fname: String, @Query("parentid") parentid: String):
            Observable<ResponseBody>

    //文件上传使用文件块获取接口
    @GET("system/filehandle.aspx")
    fun getFileData(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                    @Query("spos") spos: Int,
                    @Query("blocksize") blockSize: Int,
                    @Query("f") fid: String):
            Observable<ResponseBody>

    //文件上传准备
    @FormUrlEncoded
    @POST("webservice/kss50.ashx")
    fun preuploadfile(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String,
                      @Field("xmldata") xmldata: String,
                      @Query("uid") uid: String):
            Observable<ResponseBody>


    //获取HEAD响应
    @HEAD
    fun getHeadResponse(@Url url:String):Observable<Response<Void>>

    //获取用户状态信息接口
    @GET("/reader/android10")
    fun getStatus(@QueryMap map: ArrayMap<String, String>, @Query("act") act: String):
            Observable<ApiResponseWrapper<GetStatusResponseWrapper>>

    //重置密码
    @GET("webservice/webserviceandroid30.ashx")
    fun resetPassword(@QueryMap map: Map<String, String>, @Query("act") act: String,@QueryMap resetMap: Map<String, String>):
            Observable<ResponseBody>

    /**
     * NOTE
     */
    @GET("webservice/webserviceandroid30.ashx")
    fun syncNoteList(@QueryMap map: ArrayMap<String, String>,
                     @Query("act") act: String,
                     @Query("uid") uid: String,
                     @Query("last_sync_version") last_sync_version: String):
            Observable<ApiResponseWrapper<NoteResponseWrapper<MutableList<BooksEntity>>>>

    /**
     * NOTE
     */
    @FormUrlEncoded
    @POST("/webservice/webserviceandroid30.ashx")
    fun syncUpNote(@QueryMap map: ArrayMap<String, String>,
                   @Query("act") act: String,
                   @Query("uid") uid: String,
                   @Query("is_force") is_force: Int,
                   @Field("data") data: String):
            Observable<ApiResponseWrapper<NoteUpResponseWrapper<MutableList<UpNoteResultEntity>>>>

    /**
     * NOTE
     */
    @GET("webservice/webserviceandroid30.ashx")
    fun syncDownNote(@QueryMap map: ArrayMap<String, String>,
                     @Query("act") act: String,
                     @Query("uid") uid: String,
                     @Query("bookid") bookid: String,
                     @Query("bookuuid") bookuuid: String,
                     @Query("last_sync_version") last_sync_version: String):
            Observable<ApiResponseWrapper<SyncDownNoteResponseWrapper<MutableList<NotesBean>>>>

    /**
     * 缓存回调
     */
    @GET("/reader/android10")
    fun cachedcallback(@QueryMap map: Map<String, String>,
                       @Query("act") act: String,
                       @Query("hid") hid: String,
                       @Query("fid") fid: String):
            Observable<ApiResponseWrapper<String>>

    /**
     * 加载反馈
     */
    @GET("/reader/android10")
    fun loadfeedback(@QueryMap map: Map<String, String>,
                     @Query("act") act: String,
                     @Query("position") position: Int,
                     @Query("limit") limit: Int):
            Observable<ApiResponseWrapper<FeedResponseWrapper<List<FeedbackInfo>>>>

    /**
     * 清除反馈
     */
    @GET("/reader/android10")
    fun clearfeedback(@QueryMap map: Map<String, String>,
                      @Query("act") act: String):
            Observable<ApiResponseWrapper<FeedResponseWrapper<FeedbackInfo>>>

    /**
     * 提交反馈
     */
    @GET("/reader/android10")
    fun submitFeedBack(@QueryMap map: Map<String, String>,
                       @Query("act") act: String,
                       @Query("contact") contactinfo: String,
                       @Query("content") content: String):
            Observable<ApiResponseWrapper<FeedResponseWrapper<FeedbackInfo>>>

    /**
     * 开通会员
     */
    @GET("/downloadcenter/buyprocesser.ashx")
    fun openreadervip(@QueryMap map: ArrayMap<String, String>,
                      @Query("act") act: String,
                      @Query("pay_param") pay_param: String):
            Observable<ApiResponseWrapper<BuyVipBean>>

    /**
     * 开通会员（微信）
     */
    @GET("/downloadcenter/buyprocesser.ashx")
    fun openreadervipWX(@QueryMap map: ArrayMap<String, String>,
                        @Query("act") act: String,
                        @Query("pay_param") pay_param: String):
            Observable<ApiResponseWrapper<BuyVipWXBean>>

    /**
     * 查询会员订单
     */
    @GET("/downloadcenter/buyprocesser.ashx")
    fun checkreadervip(@QueryMap map: ArrayMap<String, String>,
                       @Query("act") act: String,
                       @Query("order_number") order_number: String):
            Observable<ApiResponseWrapper<CheckVipBean>>

    /**
     * Fetches data for a hid and returns the raw ResponseBody, so the caller must read and close
     * it; cachedcallback, declared above, sends the same hid together with an fid.
     */
    @GET("/reader/android10")
    fun getcachedata(@QueryMap map: Map<String, String>,
                       @Query("act") act: String,
                       @Query("hid") hid: String):
            Observable<ResponseBody>

    @POST("/reader/android10")
    fun uploadFile(@QueryMap map: Map<String, String>,
                           @Query("act") act: String,
                           @Query("step") step: Int,
                           @QueryMap stepMap: Map<String, String>,
                           @Body body: RequestBody):
            Observable<ApiResponseWrapper<UploadHistoryResponse>>

    @POST("/reader/android10")
    fun upload(@QueryMap map: Map<String, String>,
                               @Query("act") act: String,
                               @Query("step") step: Int,
                               @QueryMap stepMap: Map<String, String>):
            Observable<ApiResponseWrapper<UploadHistoryResponse>>
}
