/*
 * Describes one request post stored in the Firebase Realtime Database. Unlike the district model
 * it has no coordinates or place, and the caller supplies the image string at construction. The
 * full constructor stamps the server-time placeholder, and the empty constructor plus setters
 * serve reads from the database.
 */
package com.evteno.roomfindernepal.model;

import com.google.firebase.database.ServerValue;

public class Requestpost {
    public String bname;
    public String bdesc;
    public String barea;
    public String sellername;
    public String selleremail;
    public String sellermobile;
    public String bdate;
    public String bmark;
    public double price;
    public double service;
    public String category;
    public String requestid;
    public String pics;

    /**
     * Holds ServerValue.TIMESTAMP until written, after which the server stores its own clock in
     * milliseconds; the Object type lets it hold either form.
     */
    private Object timeStamp;
    /**
     * Only the constructor sets it; there is no setter.
     */
    private String btarget;

    /**
     * Argument order differs from field order: category comes first, service comes before price,
     * and pics comes last. Swapping service and price still compiles because both are double.
     */
    public Requestpost(String category,String bname, String bdesc, String barea, String sellername, String selleremail,String sellermobile,double service ,double price ,String requestid,String bdate,String bmark,String btarget,String pics) {
        this.bname = bname;
        this.service =service;
        this.bdesc =bdesc;
        this.barea = barea;
        this.sellername = sellername;
        this.selleremail = selleremail;
        this.sellermobile = sellermobile;
        this.category = category;
        this.bdate=bdate;
        this.bmark=bmark;
        this.price =price;
        this.pics=pics;
        this.requestid =requestid;
        this.timeStamp = ServerValue.TIMESTAMP;
        this.btarget = btarget;
    }
    public Requestpost() {
    }
    public String getBname() {
        return bname;
    }
    public Double getService() {
        return service;
    }
    public String getBdesc() {
        return bdesc;
    }

    public String getBarea() {
        return barea;
    }
    public String getSellername() {
        return sellername;
    }
    public String getSelleremail() {
        return selleremail;
    }
    public String getSellermobile() {
        return sellermobile;
    }
    public String getBdate() {
        return bdate;
    }
    public String getBtarget() {
        return btarget;
    }
    public String getBmark() {
        return bmark;
    }

    public String getCategory() {
        return category;
    }

    public String getRequestid() {
        return requestid;
    }

    public Double getPrice() {
        return price;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public Object getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Object timeStamp) {
        this.timeStamp = timeStamp;
    }

}
