/*
 * Models a logout reply as three strings, Message, Resp and Data; Data here is a plain string,
 * unlike the nested object in LoginRes.
 */
package com.draralin.model;

public class LogoutRes
{
    private String Message;
    private String Resp;
    private String Data;
    public String getMessage() {return Message;}
    public void setMessage(String message) {Message = message;}
    public String getResp() {return Resp;}
    public void setResp(String resp) {Resp = resp;}
    public String getData() {return Data;}
    public void setData(String data) {Data = data;}
    @Override
    public String toString()
    {
        return "ClassPojo [Message = "+Message+", Resp = "+Resp+", Data = "+Data+"]";
    }
}
