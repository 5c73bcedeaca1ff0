/*
 * Declares a Retrofit call that posts ten listing strings as a URL-encoded form to a formResponse
 * path under the Retrofit base URL.
 */
package com.evteno.roomfindernepal.Excelsheet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Roompost {

    /**
     * Requestpost uses the same path and keys, so values map by position. For example, flatname
     * goes under the key that Requestpost sends seller under, so callers must keep this order.
     */
    @FormUrlEncoded
    @POST("1FAIpQLSdVBxVKe_t5QwOWjwr_PxtHH4_DOSrjqNMKPXjJ9ZkeZEDinA/formResponse")
    Call<Void> feedbackSend(@Field("entry.1482979601") String flatname,
                            @Field("entry.1838021754") String flattype,
                            @Field("entry.970657254") String sharetype,
                            @Field("entry.261608673") String flatlocation,
                            @Field("entry.1461162141") String belectric,
                            @Field("entry.656343634") String bdetail,
                            @Field("entry.1465163091") String sname,
                            @Field("entry.499621584") String email,
                            @Field("entry.1691442312") String phone,
                            @Field("entry.1424389849") String rently);

}
