/*
 * Plain holder of the user's profile fields, each read and written through its own getter and
 * setter with no checks or conversion. Values come only from whatever calls the setters.
 */
package com.elveza.commonlib.bean;

import java.io.Serializable;

/**
 * The logged-in user (login, register and profile answers). authenState: 0 not verified, 1 pending,
 * 2 verified, 3 refused; sex: 1 female, 2 male; token is the user token sent in the "token" header.
 */
public class PersonBean implements Serializable {
    private String id;
    private String userName;
    private String nickName;
    private String icon;
    private String cover;
    private String telphone;
    /**
     * An int field never set reads as 0, which matches neither listed sex value.
     */
    private int sex;
    private String sign;
    private String address;
    private String domain;
    /**
     * An unset value reads as 0, so a bean that was never filled reports the user as not verified.
     */
    private int authenState;
    /**
     * These counters are plain ints that default to 0. Nothing here keeps them in step with one
     * another or with the server; each one changes only through its setter.
     */
    private int fansNo;
    private int attentNo;
    private int collectionNo;
    private int collectNo;
    private int workNo;
    private int worksNo;
    private int circleNo;
    private int availableIntegral;
    /**
     * Stays null until setToken is called. getToken returns exactly what was last stored.
     */
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getAuthenState() {
        return authenState;
    }

    public void setAuthenState(int authenState) {
        this.authenState = authenState;
    }

    public int getFansNo() {
        return fansNo;
    }

    public void setFansNo(int fansNo) {
        this.fansNo = fansNo;
    }

    public int getAttentNo() {
        return attentNo;
    }

    public void setAttentNo(int attentNo) {
        this.attentNo = attentNo;
    }

    public int getCollectionNo() {
        return collectionNo;
    }

    public void setCollectionNo(int collectionNo) {
        this.collectionNo = collectionNo;
    }

    public int getCollectNo() {
        return collectNo;
    }

    public void setCollectNo(int collectNo) {
        this.collectNo = collectNo;
    }

    public int getWorkNo() {
        return workNo;
    }

    public void setWorkNo(int workNo) {
        this.workNo = workNo;
    }

    public int getWorksNo() {
        return worksNo;
    }

    public void setWorksNo(int worksNo) {
        this.worksNo = worksNo;
    }

    public int getCircleNo() {
        return circleNo;
    }

    public void setCircleNo(int circleNo) {
        this.circleNo = circleNo;
    }

    public int getAvailableIntegral() {
        return availableIntegral;
    }

    public void setAvailableIntegral(int availableIntegral) {
        this.availableIntegral = availableIntegral;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
