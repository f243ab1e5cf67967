/*
 * Models a login reply made of Message and Resp strings plus a nested Data object that holds
 * driver id and name, token, radius, ADPIDNum and user type. Each toString prints its fields in a
 * fixed order, and the outer one embeds the inner.
 */
package com.draralin.model;

public class LoginRes
{
    private String Message;

    private String Resp;

    /**
     * The field shares its name with its type Data; Java resolves the type in declarations and the
     * field in expressions.
     */
    private Data Data;

    public String getMessage() {return Message;}
    public void setMessage(String message) {Message = message;}

    public String getResp() {return Resp;}
    public void setResp(String resp) {Resp = resp;}

    public Data getData() {return Data;}
    public void setData(Data data) {Data = data;}

    @Override
    public String toString()
    {
        // Concatenation calls Data.toString(), or prints null when Data is unset.
        return " [Message = "+Message+", Resp = "+Resp+", Data = "+Data+"]";
    }
    /**
     * A non-static inner class, so creating one needs an enclosing LoginRes instance, as in
     * outer.new Data().
     */
    public class Data
    {

        private String ADPIDNum;

        public String getRadius() {return Radius;}

        public String getDriverId() {
            return DriverId;
        }

        public void setDriverId(String driverId) {
            DriverId = driverId;
        }

        public void setRadius(String radius) {
            Radius = radius;
        }

        private String Radius;

        public String getADPIDNum() {return ADPIDNum;}
        public void setADPIDNum(String adpIdNum) {ADPIDNum = adpIdNum;}

        private String DriverName;

        public String getDriverName() {return DriverName;}
        public void setDriverName(String driverName) {DriverName = driverName;}

        private String Token;

        public String getToken() {return Token;}
        public void setToken(String token) {Token = token;}




        private String UserType;

        public String getUserType() {return UserType;}
        public void setUserType(String userType) {UserType = userType;}

        private String DriverId;

        @Override
        public String toString()
        {
            // Prints all six fields in this fixed order, and each null field appears as the text
            // null.
            return " [Radius = "+Radius+", ADPIDNum = "+ADPIDNum+", DriverName = "+DriverName+", Token = "+Token+", Driverid = "+DriverId+", UserType = "+UserType+"]";
        }
    }
}
