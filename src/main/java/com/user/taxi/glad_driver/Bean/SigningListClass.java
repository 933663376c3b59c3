package com.user.taxi.glad_driver.Bean;

import java.io.Serializable;

/**
 * 企業簽單列表 Bean
 *
 * One row of the enterprise signing list, filled by EnterpriseSigningJsonParse. Every value is
 * kept as text. Serializable because the whole row travels in Bundles ("signing") between the
 * fare list, the modify screen and the signing-authentication screen.
 */
public class SigningListClass implements Serializable {
    private static final long serialVersionUID = 1L;

    private String signingId;
    private String id;
    private String on_address;
    private String off_address;
    private String signingNote;
    /**
     * The fare as text; it is shown with setText, so it must not be an int.
     */
    private String actual_fee;
    private String photoUrl;
    private String enterpriseName;
    private String createdAt;
    /**
     * The text "null" means the signing is not in a withdrawal yet. It starts as "null" because
     * SigningListAdapter calls equals on it.
     */
    private String withdrawalId = "null";

    public String getSigningId() {
        return signingId;
    }

    public void setSigningId(String signingId) {
        this.signingId = signingId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOn_address() {
        return on_address;
    }

    public void setOn_address(String on_address) {
        this.on_address = on_address;
    }

    public String getOff_address() {
        return off_address;
    }

    public void setOff_address(String off_address) {
        this.off_address = off_address;
    }

    public String getSigningNote() {
        return signingNote;
    }

    public void setSigningNote(String signingNote) {
        this.signingNote = signingNote;
    }

    public String getActual_fee() {
        return actual_fee;
    }

    public void setActual_fee(String actual_fee) {
        this.actual_fee = actual_fee;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getWithdrawalId() {
        return withdrawalId;
    }

    public void setWithdrawalId(String withdrawalId) {
        this.withdrawalId = withdrawalId;
    }
}
