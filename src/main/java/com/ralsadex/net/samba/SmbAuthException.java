/*
 * Declares an IOException subtype; its only constructor throws a RuntimeException.
 */
package com.ralsadex.net.samba;

import java.io.IOException;

public class SmbAuthException extends IOException{

    public SmbAuthException() {
        super();
        throw new RuntimeException("stub");
    }

}
