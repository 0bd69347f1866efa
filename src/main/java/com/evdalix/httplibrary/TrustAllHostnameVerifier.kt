/*
 * Hostname verifier that rejects empty hostnames and otherwise defers to the platform's default
 * HTTPS verifier, so it accepts only what the default check accepts.
 */
package com.evdalix.httplibrary

import android.annotation.SuppressLint
import android.text.TextUtils
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class TrustAllHostnameVerifier : HostnameVerifier {
    @SuppressLint("BadHostnameVerifier")
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return !TextUtils.isEmpty(hostname) &&
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
