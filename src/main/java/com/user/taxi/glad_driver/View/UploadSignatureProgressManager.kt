package com.user.taxi.glad_driver.View

/**
 * 電子簽名上傳進度管理
 *
 * Counts the signature uploads of one "upload all" round. Every signature must report exactly once
 * through finishOneSignatureUpload, with "" when it went through (or was already uploaded) and the
 * error text when it failed. When the last of totalCount has reported, exactly one of the two
 * callbacks runs: allUploadFailure when any report carried a message, else
 * allUploadSRequestComplete. Reports beyond totalCount are ignored. Call it from one thread (the
 * upload callbacks arrive on the main thread).
 */
abstract class UploadSignatureProgressManager(private val totalCount: Int) {
    private var finishedCount = 0
    private val failureMessages = LinkedHashSet<String>()

    /**
     * @param message "" for a successful upload, otherwise why it failed
     */
    fun finishOneSignatureUpload(message: String) {
        if (finishedCount >= totalCount) return
        finishedCount++
        if (message.isNotEmpty()) failureMessages.add(message)

        if (finishedCount == totalCount) {
            if (failureMessages.isEmpty()) {
                allUploadSRequestComplete()
            } else {
                // Each distinct message once, in the order received.
                allUploadFailure(failureMessages.joinToString("\n"))
            }
        }
    }

    /** 上傳結束且有失敗 */
    abstract fun allUploadFailure(message: String)

    /** 所有上傳請求完成且皆無錯誤訊息 */
    abstract fun allUploadSRequestComplete()
}
