/*
 * Shows signature items in a RecyclerView, binding each row through a SignatureListViewController
 * that loads the image, shows a 1-based number and reflects the upload state. Callers replace the
 * data with update. Both the delete and re-upload listeners must be set before a tappable row is
 * clicked, since both are lateinit.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EmployeeData
import com.user.taxi.glad_driver.ViewController.ISignatureListViewController
import com.user.taxi.glad_driver.ViewController.SignatureListViewController

class AllSignatureAdapter(val context: Context) : RecyclerView.Adapter<AllSignatureAdapter.ViewHolder>() {
    lateinit var mOnItemClickListener: OnClickItemListener
    fun setOnItemClickListener(mOnItemClickListener: OnClickItemListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    interface OnClickItemListener {
        fun onItemClick(position: Int)
    }

    lateinit var mReUploadListener: ReUploadListener
    fun setOnItemReUploadListener(mReUploadListener: ReUploadListener) {
        this.mReUploadListener = mReUploadListener
    }

    interface ReUploadListener {
        fun onReupload(position: Int)
    }

    /**
     * Starts empty, so the list shows no rows until update is called.
     */
    var innerList: List<EmployeeData> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.signatureitem, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return innerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Passes the index plus one, so the first item is labelled 1.
        holder.setUI(innerList[position], position + 1)
    }

    fun update(newdata: List<EmployeeData>) {
        innerList = newdata
        // Redraws every row, since no diff of the old and new data is made.
        notifyDataSetChanged()
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val viewController: ISignatureListViewController = SignatureListViewController(v)

        /**
         * States are checked in order: waiting, success, failure, then not uploaded. Each branch
         * installs at most one click handler and removes the others, so a recycled holder keeps no
         * stale handler.
         */
        fun setUI(item: EmployeeData, position: Int) {
            viewController.loadSignaturePicture(item.imagePath)
            viewController.setSignaturePositionText(position.toString())

            if (item.checkIsWaitingForUpload()) {
                viewController.showLoading()
                viewController.removeDeleteClickListener()
                viewController.removeReUploadClickListener()
            } else if (item.checkIsUploadSuccess()) {
                viewController.showSuccess()
                viewController.removeDeleteClickListener()
                viewController.removeReUploadClickListener()
            } else if (item.checkIsUploadFailure()) {
                viewController.showFailure()
                viewController.setReUploadClick {
                    // Callbacks receive the 1-based position given to setUI, not the adapter
                    // index, so the first row reports 1.
                    mReUploadListener.onReupload(position)
                }
                viewController.removeDeleteClickListener()
            } else {
                viewController.showUnUpload()
                viewController.setDeleteClick {
                    mOnItemClickListener.onItemClick(position)
                }
                viewController.removeReUploadClickListener()
            }
        }
    }
}
