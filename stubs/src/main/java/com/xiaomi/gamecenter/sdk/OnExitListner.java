/*
 * Stand-in for the Xiaomi game SDK (sign-in and billing are not rebuilt here).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
