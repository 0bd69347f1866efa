/*
 * Exposes two native string methods that each take a source and a key, reached through a lazily
 * created shared instance of the companion.
 */
package com.android.evdalix.ekingcrypto

class EvdalixCryptoUtils {
    // Loads the 'ekingcrypto' native library when the class is initialized.
    companion object {

        private var instance: EvdalixCryptoUtils? = null
        fun getInstance(): EvdalixCryptoUtils?{
            if(instance == null)
                 instance = EvdalixCryptoUtils()
            return instance!!
        }

        init {
            System.loadLibrary("ekingcrypto")
        }
    }

    external fun encodeAES(source:String,key:String):String

    external fun decodeAES(source:String,key:String):String

}
