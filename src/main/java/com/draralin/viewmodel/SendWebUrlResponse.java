/*
 * A plain holder for a reply's Message, Resp and Data strings, with getters and setters.
 */
package com.draralin.viewmodel;

public class SendWebUrlResponse {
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
        // Prints all three fields for logs; a null field prints as the text null.
        return "ClassPojo [Message = "+Message+", Resp = "+Resp+", Data = "+Data+"]";
    }
}
