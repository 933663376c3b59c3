package com.user.taxi.glad_driver.Bean;

/**
 * 行動支付紀錄 Bean
 *
 * One row of the mobile-pay list, filled by MobilePayJsonParse. Values are kept as the text the
 * server sent.
 */
public class MobilePayClass {
    private String createdAt;
    /**
     * Refund time. The text "null" (what JSONObject.getString gives for a JSON null) means the
     * payment was settled, not refunded. It starts as "null" because MobilePayAdapter calls equals
     * on it.
     */
    private String refunDate = "null";
    /**
     * Payment type name shown before "-結完帳" / "-退款".
     */
    private String type;
    private String amount;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getRefunDate() {
        return refunDate;
    }

    public void setRefunDate(String refunDate) {
        this.refunDate = refunDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
