/*
 * Retrofit declaration of three login endpoints, each parsed into LoginResult: two form-encoded
 * POSTs to the same login path and a GET for postponing a password change.
 */
package com.zalraren.mini.login.data.source.remote;

import com.zalraren.mini.login.data.model.LoginResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
    @FormUrlEncoded
    @POST("login/ApiLoginProcess.aspx")
    Call<LoginResult> requestIMBCLogin(@Field("UID") String id, @Field("PASSWORD") String password, @Field("Type") int type, @Field("Agent") String agent, @Field("RetyrnType") String responseType);

    /**
     * Same path as requestIMBCLogin, with extra EncParam and TestStep form fields.
     */
    @FormUrlEncoded
    @POST("login/ApiLoginProcess.aspx")
    Call<LoginResult> requestIMBCLoginForTest(@Field("EncParam") String encParam, @Field("UID") String id, @Field("PASSWORD") String password, @Field("Type") int type, @Field("Agent") String agent, @Field("RetyrnType") String responseType, @Field("TestStep") String testStep);

    @GET("api/app/NextReChangePW.ashx")
    Call<LoginResult> requestIMBCLoginChangeLater(@Query("ReturnType") String responseType);
}
