package com.evteno.roomfindernepal.Excelsheet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Requestpost {

    /**
     * Ten values go out in parameter order under their entry keys. These are the keys of the
     * form that Roompost posts to, so they go to that form's path too.
     */
    @FormUrlEncoded
    @POST("1FAIpQLSdVBxVKe_t5QwOWjwr_PxtHH4_DOSrjqNMKPXjJ9ZkeZEDinA/formResponse")
    Call<Void> feedbackSend(@Field("entry.1482979601") String seller,
                            @Field("entry.1838021754") String category,
                            @Field("entry.970657254") String bname,
                            @Field("entry.261608673") String bplace,
                            @Field("entry.1461162141") String btarget,
                            @Field("entry.656343634") String bdetail,
                            @Field("entry.1465163091") String sname,
                            @Field("entry.499621584") String bemail,
                            @Field("entry.1691442312") String myear,
                            @Field("entry.1424389849") String bmobile);

}
