/*
 * Builds one room post for the Firebase Realtime Database and stamps it with the server-time
 * placeholder. It starts with an empty image string that setPics fills afterwards. The constructor
 * takes no area argument, so barea stays null until code assigns the public field directly. The
 * empty constructor and setters are what the database mapper uses on read.
 */
package com.evteno.roomfindernepal.model;

import com.google.firebase.database.ServerValue;

/**
 * Firebase model for a room post. It carries no target; its area goes under "barea", the name
 * that the screens reading room posts as Districtpost use.
 */
public class Roompost {
    public String bname;
    public String bdesc;
    public String sellername;
    public String selleremail;
    public String sellermobile;
    public String bdate;
    public String bmark;
    public double price;
    public double service;
    public String category;
    /**
     * Public and not set by the full constructor, so a post built that way holds null here unless
     * code sets this field before writing.
     */
    public String barea;
    public String requestid;
    public String pics;

    private Object timeStamp;

    /**
     * Takes service before price, both double, so a swapped pair still compiles.
     */
    public Roompost(String category,String bname, String bdesc, String sellername, String selleremail,String sellermobile,double service ,double price ,String requestid,String bdate,String bmark) {
        this.bname = bname;
        this.service =service;
        this.bdesc =bdesc;
        this.sellername = sellername;
        this.selleremail = selleremail;
        this.sellermobile = sellermobile;
        this.category = category;
        this.bdate=bdate;
        this.bmark=bmark;
        this.price =price;
        this.pics="";
        this.requestid =requestid;
        this.timeStamp = ServerValue.TIMESTAMP;

    }

    public Roompost() {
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
