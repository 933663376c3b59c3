/*
 * Returns a new list holding the items the checker accepts, in their original order, and leaves
 * the original list as it was. If the checker throws, or originList is null, the exception is
 * swallowed, and the items collected so far (or an empty list) are returned.
 */
package com.user.taxi.glad_driver.Tool;

import java.util.ArrayList;

public class FilterListTool {

    public static <T> ArrayList<T> filterSameConditionItem(ArrayList<T> originList, ListItemChecker<T> checker){
        ArrayList<T> returnList=new ArrayList<>();
        try{
            for(int index=0;index<originList.size();index++){
                T listItem=originList.get(index);
                if(checker.checkCondition(listItem)){
                    returnList.add(listItem);
                }
            }
        }catch(Exception ignored){

        }
        return returnList;
    }

}
