package com.evteno.roomfindernepal.model;

/**
 * Firebase model stored under Roomusers/<uid>: how other users reach this one.
 */
public class Userdetail {
    private String phone;
    private String email;

    public Userdetail(String phone, String email) {
        this.phone = phone;
        this.email = email;
    }

    /**
     * Firebase needs this no-argument constructor to rebuild the object from a snapshot.
     */
    public Userdetail() {
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
