/*
 * Holds identity fields: Type and State as ints, PI, RealName and IDCard as strings, and an
 * Underage flag. Nothing here checks ranges or formats, so the ints read as 0 and the strings as
 * null until set.
 */
package com.sollatro.core.beans.response;

public class Identity{
    /*
    Type: {Int}
    PI: {String}
    State: {Int}
    RealName: {String}
    IDCard: {String}
    Underage: {Bool} [true|false]
    */
    private int    Type;
    private String PI;
    private int    State;
    private String RealName;
    private String IDCard;
    /**
     * Read through getUnderage rather than isUnderage, even though the field is a boolean.
     */
    private boolean Underage;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getPI() {
        return PI;
    }

    public void setPI(String PI) {
        this.PI = PI;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public boolean getUnderage() {
        return Underage;
    }

    public void setUnderage(boolean underage) {
        Underage = underage;
    }
}
