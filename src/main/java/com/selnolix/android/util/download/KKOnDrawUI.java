/*
 * Two no-argument callbacks; because it has two abstract methods, it cannot be implemented by a
 * lambda.
 */
package com.selnolix.android.util.download;

public interface KKOnDrawUI {
    void douserUI();

    void errorUI();
}
