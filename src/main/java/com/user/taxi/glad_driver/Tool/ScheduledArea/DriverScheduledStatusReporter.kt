/*
 * Collects status log strings in memory in call order and joins them into one arrow-separated
 * string on export; cleanRecord empties the list so later records start fresh.
 */
package com.user.taxi.glad_driver.Tool.ScheduledArea

class DriverScheduledStatusReporter {

    private val behaviors=ArrayList<String>()

    /**
     * 寫入狀態相關log
     * @param behavior 狀態相關log
     */
    fun RecordDriverScheduledStatus(behavior: String){
        // Both branches append the entry, so the order of calls is kept whether or not the list is
        // empty.
        if (behaviors.isEmpty()){
            RecordEmptyDriverBehavior(behavior)
        }else{
            RecordNotEmptyDriverBehavior(behavior)
        }
    }

    private fun RecordEmptyDriverBehavior(behavior: String){
        behaviors.add(behavior)
    }

    //注意 這邊有try catch
    private fun RecordNotEmptyDriverBehavior(behavior: String){
        try {
            behaviors.add(behavior)
        }catch (ex: Exception){

        }
    }

    fun exportDriverBehavior(): String{
        // Each entry gets a leading arrow, so [a, b] exports as " -> a -> b", and an empty list
        // exports as an empty string.
        var behaviorString = ""
        behaviors.forEach { behavior ->
            behaviorString += " -> $behavior"
        }
        return behaviorString
    }

    fun cleanRecord(){
        behaviors.clear()
    }
}
