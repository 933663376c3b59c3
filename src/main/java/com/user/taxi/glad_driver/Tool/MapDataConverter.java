/*
 * Reads a value from the map as an int and falls back to the default value. The fallback covers a
 * missing key (unboxing null), a value that is not an Integer (a Long 5L throws
 * ClassCastException), and a null map.
 */
package com.user.taxi.glad_driver.Tool;

import java.util.Map;

public class MapDataConverter {

    public static int getInt(Map<String,Object> taskData,String key,int deafaultValue){
        try {
            return (int)taskData.get(key);
        }catch (Exception ignored){

        }
        return deafaultValue;
    }

}
