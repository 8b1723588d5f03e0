/*
 * Retrofit declarations of the login server endpoints, with paths resolved against the base URL of
 * the Retrofit that creates the proxy. Each method returns a Call<LoginResult> that the caller
 * must enqueue or execute, and the reply body is converted into LoginResult.
 */
package com.zalraren.imbclogin.data.source.remote;

import com.zalraren.imbclogin.data.model.LoginResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * Return type goes in the query string. For example, requestIMBCLoginChangeLater("JSON")
     * requests api/app/NextReChangePW.ashx?ReturnType=JSON.
     */
    @GET("api/app/NextReChangePW.ashx")
    Call<LoginResult> requestIMBCLoginChangeLater(@Query("ReturnType") String returnType);


    @FormUrlEncoded
    @POST("login/ApiLoginProcess.aspx")
    Call<LoginResult> requestIMBCLogin(@Field("UID")  String id,
                                       @Field("PASSWORD") String password,
                                       @Field("Type") int type,
                                       @Field("Agent") String agent,
                                       @Field("RetyrnType") String returnType);

    /**
     * Same endpoint and fields as requestIMBCLogin, plus an EncParam field first and a TestStep
     * field last.
     */
    @FormUrlEncoded
    @POST("login/ApiLoginProcess.aspx")
    Call<LoginResult> requestIMBCLoginForTest(@Field("EncParam") String encParam,
                                              @Field("UID")  String id,
                                              @Field("PASSWORD") String password,
                                              @Field("Type") int type,
                                              @Field("Agent") String agent,
                                              @Field("RetyrnType") String returnType,
                                              @Field("TestStep") String testStep);
}
