package com.elveza.commonlib.bean;

import java.io.Serializable;

/**
 * The account last logged in with a password, kept apart from the user info: id, display name,
 * account name, head image and the MD5 of the password.
 */
public class AccountBean implements Serializable {
    public String id;
    public String name;
    public String account;
    public String icon;
    public String pwd;
}
