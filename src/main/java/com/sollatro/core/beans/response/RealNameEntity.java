/*
 * Wraps a single Identity object in a field that shares its type's name. The field stays null
 * until setIdentity is called.
 */
package com.sollatro.core.beans.response;

public class RealNameEntity{
    private Identity Identity;

    public Identity getIdentity() {
        return Identity;
    }

    public void setIdentity(Identity identity) {
        Identity = identity;
    }
}
