package com.evteno.roomfindernepal.model;

/**
 * Firebase model for a comment on a post: its text and the commenter's uid, photo URL and name.
 */
public class Comment {
    private String content;
    private String uid;
    private String uimg;
    private String uname;

    public Comment(String content, String uid, String uimg, String uname) {
        this.content = content;
        this.uid = uid;
        this.uimg = uimg;
        this.uname = uname;
    }

    /**
     * Firebase needs this no-argument constructor to rebuild the object from a snapshot.
     */
    public Comment() {
    }

    public String getContent() {
        return content;
    }

    public String getUid() {
        return uid;
    }

    public String getUimg() {
        return uimg;
    }

    public String getUname() {
        return uname;
    }
}
