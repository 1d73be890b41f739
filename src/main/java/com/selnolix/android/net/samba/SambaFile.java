/*
 * Declares a path-based remote file handle whose constructor can reject the path with
 * MalformedURLException or SambaException.
 */
package com.selnolix.android.net.samba;

import java.net.MalformedURLException;

public class SambaFile {

    public SambaFile(String path) throws MalformedURLException, SambaException { throw new RuntimeException("stub"); }

    public String getPath() { throw new RuntimeException("stub"); }

    public String getFileName() { throw new RuntimeException("stub"); }

    /**
     * isFile and isDirectory declare SambaException, while getPath and getFileName declare no
     * checked exception.
     */
    public boolean isFile() throws SambaException { throw new RuntimeException("stub"); }

    public boolean isDirectory() throws SambaException { throw new RuntimeException("stub"); }

}
