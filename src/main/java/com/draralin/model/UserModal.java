/*
 * Holds a user's name, password, token and user type. Four constructors set different subsets of
 * these fields, and any field a constructor does not set stays null until its setter is called.
 */
package com.draralin.model;

public class UserModal {

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String UserName;
    private String PassWord;
    private String token;
    private String userType;

    /**
     * The only constructor that sets all four fields.
     */
    public UserModal(String userName, String passWord, String token, String userType) {
        UserName = userName;
        PassWord = passWord;
        this.token = token;
        this.userType = userType;
    }

    /**
     * Leaves userType null.
     */
    public UserModal(String userName, String passWord, String token) {
        UserName = userName;
        PassWord = passWord;
        this.token = token;
    }

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public UserModal() {
    }

    /**
     * Sets only the name and password, so token and userType stay null.
     */
    public UserModal(String userName, String passWord) {
        UserName = userName;
        PassWord = passWord;
    }


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }
}
