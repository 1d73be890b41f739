/*
 * Declares window-mode queries and controls keyed by pairs of EN_KK_INPUT_SOURCE values and
 * KKVideoWindowProperty layouts, but each constructor and method throws RuntimeException, so none
 * of the boolean or list results is ever produced. The methods come in families per mode (PIP,
 * POP, DualView, TravellingMode): a support check taking a main and a sub source, a sub-source
 * list, an is-open query, open overloads and close overloads.
 */
package com.selnolix.android.tv;

import android.content.Context;

import com.selnolix.android.tv.KKCommonManager.EN_KK_INPUT_SOURCE;
import com.selnolix.android.tv.common.KKVideoWindowProperty;

import java.util.ArrayList;

public class KKPIPManager {
    /**
     * Both this public constructor and getInstance throw, so no instance can be obtained at run
     * time.
     */
    public KKPIPManager() {
        throw new RuntimeException("stub");
    }

    public static KKPIPManager getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    public boolean setPIPFocusToSubWindow() {
        throw new RuntimeException("stub");
    }

    public boolean setPIPFocusToMainWindow() {
        throw new RuntimeException("stub");
    }

    /**
     * The three support checks share one signature, with the main source first and the sub source
     * second; both parameters have the same type, so a call that swaps them still compiles.
     */
    public boolean isPIPSupport(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc) {
        throw new RuntimeException("stub");
    }

    public boolean isTravellingModeSupport(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc) {
        throw new RuntimeException("stub");
    }

    public boolean isPOPSupport(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc) {
        throw new RuntimeException("stub");
    }

    /**
     * The three sub-source list getters take no main-source argument, unlike the support checks.
     */
    public ArrayList<EN_KK_INPUT_SOURCE> getPIPSubSourceList() {
        throw new RuntimeException("stub");
    }

    public ArrayList<EN_KK_INPUT_SOURCE> getTravellingModeSubSourceList() {
        throw new RuntimeException("stub");
    }

    public ArrayList<EN_KK_INPUT_SOURCE> getPOPSubSourceList() {
        throw new RuntimeException("stub");
    }

    public boolean isPIPOpen() {
        throw new RuntimeException("stub");
    }

    public boolean isTravellingModeOpen() {
        throw new RuntimeException("stub");
    }

    public boolean isPOPOpen() {
        throw new RuntimeException("stub");
    }

    public boolean isPIPStateOpen() {
        throw new RuntimeException("stub");
    }

    public boolean isPOPStateOpen() {
        throw new RuntimeException("stub");
    }

    public boolean openPIP() {
        throw new RuntimeException("stub");
    }

    /**
     * The PIP open overloads take one KKVideoWindowProperty, while openPOP and openDualView take
     * one for each of the main and sub windows.
     */
    public boolean openPIP(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc, KKVideoWindowProperty win) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes exactly the arguments of the three-argument openPIP, just as openPOPState and
     * openDualViewState match their four-argument counterparts.
     */
    public boolean openPIPState(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc, KKVideoWindowProperty win) {
        throw new RuntimeException("stub");
    }

    /**
     * Unlike the other open methods, this one has no window-property parameter and no no-argument
     * overload.
     */
    public boolean openTravellingMode(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc) {
        throw new RuntimeException("stub");
    }

    public boolean openPOP() {
        throw new RuntimeException("stub");
    }

    public boolean openPOP(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc, KKVideoWindowProperty winMain, KKVideoWindowProperty winSub) {
        throw new RuntimeException("stub");
    }

    public boolean isDualViewOpen() {
        throw new RuntimeException("stub");
    }

    public boolean isDualViewStateOpen() {
        throw new RuntimeException("stub");
    }

    public boolean openDualView() {
        throw new RuntimeException("stub");
    }

    public boolean openDualView(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc, KKVideoWindowProperty winMain, KKVideoWindowProperty winSub) {
        throw new RuntimeException("stub");
    }

    public boolean openPOPState(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc, KKVideoWindowProperty winMain, KKVideoWindowProperty winSub) {
        throw new RuntimeException("stub");
    }

    public boolean openDualViewState(EN_KK_INPUT_SOURCE mainSrc, EN_KK_INPUT_SOURCE subSrc, KKVideoWindowProperty winMain, KKVideoWindowProperty winSub) {
        throw new RuntimeException("stub");
    }

    /**
     * The close methods for PIP, POP and DualView each come as a no-argument form and a form with
     * a boolean store flag; closePOPforTemp and closeTravellingMode take no flag.
     */
    public boolean closePIP(boolean store) {
        throw new RuntimeException("stub");
    }

    public boolean closePIP() {
        throw new RuntimeException("stub");
    }

    public boolean closePOPforTemp() {
        throw new RuntimeException("stub");
    }

    public boolean closePOP(boolean store) {
        throw new RuntimeException("stub");
    }

    public boolean closePOP() {
        throw new RuntimeException("stub");
    }

    public boolean closeDualView() {
        throw new RuntimeException("stub");
    }

    public boolean closeDualView(boolean store) {
        throw new RuntimeException("stub");
    }

    public EN_KK_INPUT_SOURCE getSubInputSource() {
        throw new RuntimeException("stub");
    }

    public boolean closeTravellingMode() {
        throw new RuntimeException("stub");
    }

    public boolean isAnyPIPOpen() {
        throw new RuntimeException("stub");
    }
}
