/*
 * Builds a themed one-button Material dialog telling the user that an uploaded or transferred file
 * exceeds the personal cloud-drive limit; tapping the button dismisses it, and the caller must
 * show it.
 */
package com.drabera.doudou.bimworks.module.file.util

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.drabera.doudou.bimworks.util.MaterialDialogUtil

open class CloudNoSpaceDialog {
    companion object{
        fun createDialog(context: Context): MaterialDialog {


            val dialog = MaterialDialogUtil.createThemedDialogBuilder(context)
                    .content("你上传（转存）的文件过大，已超过个人云盘容量最大限制，请及时联系管理员：12345678")
                    .positiveText("好的")
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                    }
                    .build()

            return dialog
        }
    }
}
