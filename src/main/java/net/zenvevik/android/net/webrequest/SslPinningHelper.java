/*
 * Builds a TLS SSLContext whose trust decisions rest only on the one embedded certificate.
 * createCertificate parses the PEM text, createKeyStore puts it into a fresh in-memory key store,
 * createTrustManagerFactory builds trust managers from that store, and createSslContext installs
 * them. Every call rebuilds the whole chain with no caching, and any parsing or setup error is
 * thrown to the caller.
 */
package net.zenvevik.android.net.webrequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslPinningHelper {

    /**
     * Holds the full PEM certificate text, not a digest, read once when this class initializes.
     */
    private final static String SHA_CERTIFICATE =
            SslCertificate.getCertificateString();

    private final static String TYPE_X509 = "X.509";
    private final static String PROTOCOL_TLS = "TLS";
    private final static String KEY_CERTIFICATE = "certificate";

    public static X509Certificate createCertificate() throws CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance(TYPE_X509);

        // Retrieve the trusted certificate
        InputStream in = new ByteArrayInputStream(SHA_CERTIFICATE.getBytes());
        // Throws CertificateException if the text is not a valid certificate.
        return (X509Certificate) certificateFactory.generateCertificate(in);
    }

    private static KeyStore createKeyStore() throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException {

        X509Certificate trustedCertificate = createCertificate();

        // Add the certificate to the key store
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream creates an empty key store, and the store must be loaded
        // before an entry can be set.
        keyStore.load(null, null);
        // The alias only names the entry, which holds a trusted certificate with no private key.
        keyStore.setCertificateEntry(KEY_CERTIFICATE, trustedCertificate);

        return keyStore;
    }

    public static SSLContext createSslContext() throws NoSuchAlgorithmException, CertificateException,
            KeyStoreException, IOException, KeyManagementException {

        // Create an SSLContext that uses the key store
        SSLContext sslContext = SSLContext.getInstance(PROTOCOL_TLS);
        TrustManagerFactory trustFactory = createTrustManagerFactory();
        // Null key managers mean no client certificate is offered, and a null random source
        // selects the default one.
        sslContext.init(null, trustFactory.getTrustManagers(), null);

        return sslContext;
    }


    private static TrustManagerFactory createTrustManagerFactory() throws NoSuchAlgorithmException, KeyStoreException,
            CertificateException, IOException {

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(createKeyStore());


        return tmf;
    }


}
