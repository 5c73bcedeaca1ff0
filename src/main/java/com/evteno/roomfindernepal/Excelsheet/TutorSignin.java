/*
 * Declares a Retrofit call that posts five sign-up strings, name through phone, as a URL-encoded
 * form to its own formResponse path.
 */
package com.evteno.roomfindernepal.Excelsheet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TutorSignin {

    /**
     * The returned Call sends nothing until it is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("1FAIpQLSe_u0LjoUTuRHA-a037wJ0NxsrJrt_DXOmCivK0h2mMiAmtlQ/formResponse")
    Call<Void> feedbackSend(@Field("entry.1327890634") String name,
                            @Field("entry.973337595") String address,
                            @Field("entry.560395230") String faculty,
                            @Field("entry.1956606511") String email,
                            @Field("entry.1897176349") String phone);

}
