package com.sollatro.core.beans.response;

/**
 * If IsSafe is absent, it keeps the Java default of false.
 */
public class CheckTextEntity {
    /*
    IsSafe: {Bool} [true|false]
    */
    public boolean IsSafe;
}
