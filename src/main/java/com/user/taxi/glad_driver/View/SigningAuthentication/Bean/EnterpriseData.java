package com.user.taxi.glad_driver.View.SigningAuthentication.Bean;

/**
 * 企業資訊
 *
 * The enterprise the current signing is for, as chosen on the job-number page or passed in by the
 * opening screen. Both values are kept as the text the callers give; the id is a number in text.
 */
public class EnterpriseData {
    private final String enterpriseId;
    private final String enterpriseName;

    public EnterpriseData(String enterpriseId, String enterpriseName) {
        this.enterpriseId = enterpriseId;
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }
}
