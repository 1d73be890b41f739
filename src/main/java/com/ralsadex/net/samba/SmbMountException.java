/*
 * Declares an IOException subtype whose only constructor throws a RuntimeException.
 */
package com.ralsadex.net.samba;

import java.io.IOException;

public class SmbMountException extends IOException{

    public SmbMountException() {
        super();
        throw new RuntimeException("stub");
    }

}
