/*
 * Declares a user name and password pair with matching getters; the constructor throws
 * RuntimeException.
 */
package com.selnolix.android.net.samba;

public class SmbAuthentication {

    public SmbAuthentication(String userName, String password) {
        throw new RuntimeException("stub");
    }

    public String getUserName() { throw new RuntimeException("stub"); }

    public String getPassword() { throw new RuntimeException("stub"); }

}
