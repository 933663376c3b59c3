/*
 * Immutable service message built only through convert from a string map. Each field is read
 * through CheckValueTool with a fallback: empty text, or "false" for isRequireResponse.
 */
package com.user.taxi.glad_driver.Bean;

import com.user.taxi.glad_driver.Tool.CheckValueTool;

import java.util.HashMap;

/**
 * 服務訊息的 Bean
 *
 */

public class ServiceMessage {
    private String message;
    private String title;
    private String messageId;
    private boolean isRequireResponse;
    private String reference;

    public static ServiceMessage convert(HashMap<String ,String > map){
        String message = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(map , "message" , "");
        String title = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(map , "title" , "");
        String messageId = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(map , "messageId" , "");
        String isRequireResponse = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(map , "isRequireResponse" , "false");
        String reference = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(map , "reference" , "");
        // Boolean.valueOf is true only for "true" in any letter case; "yes" or "1" give false.
        return new ServiceMessage(message  , title , messageId , Boolean.valueOf(isRequireResponse) , reference);
    }

    /**
     * Private, so convert is the only way to create an instance.
     */
    private ServiceMessage(String message , String title , String messageId , boolean isRequireResponse , String reference){
        this.message = message;
        this.title = title;
        this.messageId = messageId;
        this.isRequireResponse = isRequireResponse;
        this.reference = reference;
    }

    public String getMessage(){
        return this.message;
    }

    public String getMessageId(){
        return this.messageId;
    }

    public String getTitle(){
        return this.title;
    }

    public boolean getIsRequireResponse() {
        return isRequireResponse;
    }

    /**
     * Returns the reference string read in convert.
     */
    public String geReference() {
        return reference;
    }
}
