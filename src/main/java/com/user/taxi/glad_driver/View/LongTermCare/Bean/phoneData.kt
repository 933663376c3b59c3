/*
 * Pairs a phone number with an integer type code and a title.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

data class phoneData(val type:Int,val phonenumber:String,val title:String)
