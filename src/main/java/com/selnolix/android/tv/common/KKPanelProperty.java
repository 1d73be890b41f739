/*
 * Public int height and width pair whose constructor throws RuntimeException, so it cannot be
 * instantiated.
 */
package com.selnolix.android.tv.common;

public class KKPanelProperty {
    public int height;
    public int width;

    public KKPanelProperty() {
        throw new RuntimeException("stub");
    }
}
