/*
 * Wraps an XML string that anyone can read through getXml, while the protected setXml limits
 * filling it to this package and subclasses.
 */
package com.selnolix.android.passport;

public class KKXmlData {

    public KKXmlData() {
        throw new RuntimeException("stub");
    }

    public String getXml() { throw new RuntimeException("stub"); }

    protected void setXml(String xml) { throw new RuntimeException("stub"); }

}
