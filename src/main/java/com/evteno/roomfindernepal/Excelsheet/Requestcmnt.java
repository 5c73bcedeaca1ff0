/*
 * Declares one Retrofit call that posts eight strings as a URL-encoded form to a formResponse path
 * under the Retrofit base URL.
 */
package com.evteno.roomfindernepal.Excelsheet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Requestcmnt {

    /**
     * Roomcmnt uses the same path and entry keys. Nothing is sent until the returned Call is
     * executed or enqueued, and any response body is discarded.
     */
    @FormUrlEncoded
    @POST("1FAIpQLScMI1QKG1EruJxSYJOyeSXih_GOr0_D4p5h4CduYPBoxn8aRg/formResponse")
    Call<Void> feedbackSend(@Field("entry.1488082890") String college,
                            @Field("entry.1686171099") String pseudo,
                            @Field("entry.1087564304") String email,
                            @Field("entry.1597164701") String number,
                            @Field("entry.351287066") String name,
                            @Field("entry.1400353612") String address,
                            @Field("entry.127596639") String comment,
                            @Field("entry.741107376") String date);

}
