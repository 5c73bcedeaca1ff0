/*
 * Holds one district listing as a plain data object for the Firebase Realtime Database. The full
 * constructor fills every field and stamps the record with the server-time placeholder. The empty
 * constructor and the setters let the database rebuild an instance when it is read back.
 */
package com.evteno.roomfindernepal.model;

import com.google.firebase.database.ServerValue;

public class Districtpost {
    public String blat;
    public String blong;
    public String bplace;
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
     * Declared as Object so it can hold ServerValue.TIMESTAMP, which the database replaces with
     * the server's epoch milliseconds on write, and a number after a read.
     */
    private Object timeStamp;
    /**
     * Has a getter but no setter, so inside this class only the full constructor sets it.
     */
    private String btarget;

    public Districtpost(String blat,String blong,String bplace,String category,String bname, String bdesc, String barea, String sellername, String selleremail,String sellermobile,double service ,double price ,String requestid,String bdate,String bmark,String btarget) {
        this.blat =blat;
        this.blong = blong;
        this.bplace =bplace;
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
        // Every new post starts with an empty image string, and setPics fills it in afterwards.
        this.pics="";
        this.requestid =requestid;
        this.timeStamp = ServerValue.TIMESTAMP;
        this.btarget = btarget;
    }
    /**
     * Left empty for the database mapper, which needs a no-argument constructor to create an
     * instance before filling its fields.
     */
    public Districtpost() {
    }
    public String getBlat() {
        return blat;
    }
    public String getBlang() {
        return blong;
    }

    public String getBplace() {
        return bplace;
    }

    public String getBname() {
        return bname;
    }

    /**
     * Boxes the primitive double, so this never returns null; a post made with the empty
     * constructor reports 0.0.
     */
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
    public String getBtarget() {
        return btarget;
    }
    public String getBdate() {
        return bdate;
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
