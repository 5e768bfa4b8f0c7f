/*
 * Stand-in for the Xiaomi game SDK: one purchase as miUniPay takes it.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
    private String cpOrderId;
    private String cpUserInfo;
    private int amount;
    private String purchaseName;
    private Bundle extraInfo;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPurchaseName(String purchaseName) {
        this.purchaseName = purchaseName;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        StringBuilder extra = new StringBuilder();
        for (String key : extraInfo.keySet()) {
            extra.append(", ").append(key).append('=').append(extraInfo.getString(key));
        }
        return "MiBuyInfo{cpOrderId=" + cpOrderId + ", cpUserInfo=" + cpUserInfo + ", amount=" + amount
                + ", purchaseName=" + purchaseName + extra + "}";
    }
}
