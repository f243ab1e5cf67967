/*
 * Holds a message, a response code and a data payload, each kept as a string and read or written
 * through plain accessors.
 */
package com.draralin.model;

public class SubmitExpensiveRes {
    private String Message;

    private String Resp;

    private String Data;

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public String getResp ()
    {
        return Resp;
    }

    public void setResp (String Resp)
    {
        this.Resp = Resp;
    }

    public String getData ()
    {
        return Data;
    }

    public void setData (String Data)
    {
        this.Data = Data;
    }

    @Override
    public String toString()
    {
        // The output is labelled ClassPojo rather than with this class's name.
        return "ClassPojo [Message = "+Message+", Resp = "+Resp+", Data = "+Data+"]";
    }
}
