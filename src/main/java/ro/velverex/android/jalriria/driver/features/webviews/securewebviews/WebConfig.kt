/*
 * Builds an OkHttp client that pins five hosts to a single key taken from a certificate supplied
 * by SslPinningHelper. createSecureOkHttpClient calls createCertificatePinner to get its pinner.
 */
package ro.velverex.android.jalriria.driver.features.webviews.securewebviews

import net.zenvevik.android.net.webrequest.SslPinningHelper

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

object WebConfig {

    fun createCertificatePinner(): CertificatePinner {
        // CertificatePinner.pin hashes the certificate's public key, so a connection to any listed
        // host fails unless a certificate in the served chain carries that same key.
        val pin = CertificatePinner.pin(SslPinningHelper.createCertificate())
        return CertificatePinner.Builder()
                .add("ridehub.example", pin)
                .add("dev.ridehub.example", pin)
                .add("m.ridehub.example", pin)
                .add("m.dev.ridehub.example", pin)
                .add("app2.ridehub.example", pin)
                .build()


    }

    fun createSecureOkHttpClient(): OkHttpClient {
        val pinner = createCertificatePinner()
        return OkHttpClient.Builder()
                .certificatePinner(pinner)
                .build()
    }



}
