/*
 * Retrofit service whose three annotated endpoints call user.php with an act query that picks the
 * action. Each sends the caller's cookie and key values as HTTP headers and returns a ResponseBean
 * wrapping a String through an RxJava Observable. Callers get the server reply by subscribing.
 */
package com.sylarix.cs.common.model.net;

import com.sylarix.cs.common.model.ResponseBean;

import io.reactivex.Observable;

import java.util.Date;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime, and each call gives a cold Observable, so no
 * request goes out until something subscribes.
 */
public interface ApiService {

    /**
     * 支付宝接口示例
     *
     * @param cookie  cookie
     * @param orderId 订单id
     * @return ResponseBean<String>数据类型为String
     */
    @GET("user.php?act=pays")
    Observable<ResponseBean<String>> aliPay(@Header("fuck") String cookie, @Header("key") String key, @Query("order_id") String orderId);

    /**
     * 更换头像
     */
    @POST("user.php?act=headimgs")
    Observable<ResponseBean<String>> uploadAvatar(@Header("fuck") String cookie, @Header("key") String key, @Body MultipartBody multipartBody);

    /**
     * 设置默认地址
     */
    @GET("user.php?act=update_user_default_address")
    Observable<ResponseBean<String>> setDefaultAddress(@Header("fuck") String cookie, @Header("key") String key, @Query("address_id") String addressId);

    public Observable<ResponseBean> requestUploaded(Date date, int pageid);
}
