/*
 * Parses one service-message JSON object into an immutable detail record. id, subject, announcer,
 * content and createdAt are required: getInt and getString throw JSONException when a key is
 * missing, and convert passes that on. The flags, response and confirm date are optional and read
 * through CheckValueTool with fallbacks.
 */
package com.user.taxi.glad_driver.Bean;

import com.user.taxi.glad_driver.Tool.CheckValueTool;

import org.json.JSONObject;

/**
 * 服務訊息的  Bean
 *
 */

public class ServiceMessageDetail {
    private int messageId;
    private String subject;
    private String announcer;
    private String content;
    private String createdAt;
    private boolean isImportant;
    private boolean isRequireResponse;
    private String driverResponse;
    private String confirmDate;


    public static ServiceMessageDetail convert(JSONObject jsonObject) throws Exception{
        // org.json coerces here: getInt accepts a number or a numeric string, and getString
        // returns non-string values in text form.
        int messageId = jsonObject.getInt("id");
        String subject = jsonObject.getString("subject");
        String announcer = jsonObject.getString("announcer");
        String content = jsonObject.getString("content");
        String originCreatedAt = jsonObject.getString("createdAt");
        // Text ending in "Z" only loses the "Z"; otherwise the last six characters (the offset) are
        // cut. For example, a 25-character input with one T keeps its first 19 characters, with
        // the T turned into a space. Inputs shorter than six characters throw.
        String createdAt = originCreatedAt.endsWith("Z") ? originCreatedAt.replace("T" , " ").replace("Z" , "") : originCreatedAt.replace("T" , " ").substring(0,(originCreatedAt.length()-6));
        // Both flags go through Boolean.valueOf, so only "true" in any letter case counts;
        // anything else, including the "false" fallback, gives false.
        boolean isImportant = Boolean.valueOf(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject , "is_important" , "false"));
        boolean isRequireResponse = Boolean.valueOf(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject , "require_driver_response" , "false"));
        // driverResponse and confirmDate fall back to empty text, not null.
        String  driverResponse = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject ,"driver_response" , "");
        String confirmDate = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject ,"confirm_date" , "");

        return new ServiceMessageDetail( messageId, subject , announcer ,content ,createdAt ,
                isImportant ,isRequireResponse ,driverResponse ,confirmDate);
    }

    /**
     * Private, so instances come only from convert.
     */
    private ServiceMessageDetail(int messageId, String subject, String announcer , String content , String createdAt ,
                                 boolean isImportant , boolean isRequireResponse , String driverResponse ,String confirmDate ){
        this.messageId = messageId;
        this.subject = subject;
        this.announcer = announcer;
        this.content = content;
        this.createdAt = createdAt;
        this.isImportant = isImportant;
        this.isRequireResponse = isRequireResponse;
        this.driverResponse = driverResponse;
        this.confirmDate = confirmDate;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSubject() {
        return subject;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean getIsImportant() {
        return isImportant;
    }

    public boolean getIsRequireResponse() {
        return isRequireResponse;
    }

    public String getDriverResponse() {
        return this.driverResponse;
    }

    public String getConfirmDate() {
        return confirmDate;
    }
}
