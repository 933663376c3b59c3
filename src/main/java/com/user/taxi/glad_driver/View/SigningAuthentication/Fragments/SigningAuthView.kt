/*
 * Holds the signing process flag as a string and uses it to decide whether the employee alerts
 * show and how the note text is built. The default "0" turns both alerts off and gives an empty
 * note; any other value turns them on.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

class SigningAuthView {
    var signingAuthProcess = "0"

    fun getAuthProcess(): String {
        return signingAuthProcess
    }

    fun saveAuthProcess(process: String) {
        signingAuthProcess = process
    }

    fun isShowEmloyeeNoteAlert(employeeNoteInpute: String): Boolean {
        // With process "1", an empty note gives true. With process "0", the result is false
        // whatever the input.
        return if (signingAuthProcess == "0") false else (employeeNoteInpute == "")
    }

    fun isShowEmployeeNameAlert(employeeName: String): Boolean {
        return if (signingAuthProcess == "0") false else (employeeName == "")
    }

    fun getEmployNoteFromInpute(employeeNoteInpute: String, employeeName: String): String {
        // With process "1", note "123" and name "X", the result is "工號 : 123 , 姓名 : X".
        return if (signingAuthProcess == "0") "" else "工號 : " + employeeNoteInpute + " , 姓名 : " + employeeName
    }
}
