/*
 * Holds one X.509 certificate as PEM text for the web-request code and hands it out unchanged
 * through getCertificateString.
 */
package net.zenvevik.android.net.webrequest;

public class SslCertificate {



    /**
     * The text keeps the BEGIN and END marker lines and a newline after each base64 line, the
     * layout a standard X.509 CertificateFactory parses. Replacing the certificate means pasting a
     * whole new PEM block in the same shape, since a missing marker or broken line makes parsing
     * fail in SslPinningHelper.
     */
    private static final String certificateString = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFvTCCBKWgAwIBAgIQBGY3FmJA067knbWexWsGkTANBgkqhkiG9w0BAQsFADBe\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
            "d3cuZGlnaWNlcnQuY29tMR0wGwYDVQQDExRSYXBpZFNTTCBSU0EgQ0EgMjAxODAe\n" +
            "Fw0xOTAxMjQwMDAwMDBaFw0yMDAyMjMxMjAwMDBaMBsxGTAXBgNVBAMMECouY2xl\n" +
            "dmVydGF4aS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCsv3pc\n" +
            "LlMLwUfA8xAKOBYwFFE7wInNTZaW1TGyfEXXxilqLa5LlicGUN+dFIENutjmj0lU\n" +
            "0+IAd70/Lnp1wLN9WQ8WGTFGP2sRSQSZ3BvjJmJsbcTC3mj/G6b5OUlpTAXJMyPZ\n" +
            "SJcCuyQnrxfH8j/8XGz164NAiNvC5qYasdeleJEXSWKi/GrwfrlFVEZAF2PUD3Go\n" +
            "f1yTw/pqdtNK6r7E50rZwg7C8xZV8Z78L3GC8jyzLpN69fy6CrVLxPJemkUWo8aN\n" +
            "IvYBMWNh+dRVCzdDipQBqvmFColCJ2FXF8yJ8SzUWFgXpyuiqp4oppSjEQZ7jXVd\n" +
            "RjVL0+H+UY7OjoBvAgMBAAGjggK4MIICtDAfBgNVHSMEGDAWgBRTyhdZ/GvAAyEv\n" +
            "Gq7kqqgcglbadTAdBgNVHQ4EFgQU0dSMJIMSDK9u/YAbXl6jE7EPeQcwKwYDVR0R\n" +
            "BCQwIoIQKi5jbGV2ZXJ0YXhpLmNvbYIOY2xldmVydGF4aS5jb20wDgYDVR0PAQH/\n" +
            "BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjA+BgNVHR8ENzA1\n" +
            "MDOgMaAvhi1odHRwOi8vY2RwLnJhcGlkc3NsLmNvbS9SYXBpZFNTTFJTQUNBMjAx\n" +
            "OC5jcmwwTAYDVR0gBEUwQzA3BglghkgBhv1sAQIwKjAoBggrBgEFBQcCARYcaHR0\n" +
            "cHM6Ly93d3cuZGlnaWNlcnQuY29tL0NQUzAIBgZngQwBAgEwdQYIKwYBBQUHAQEE\n" +
            "aTBnMCYGCCsGAQUFBzABhhpodHRwOi8vc3RhdHVzLnJhcGlkc3NsLmNvbTA9Bggr\n" +
            "BgEFBQcwAoYxaHR0cDovL2NhY2VydHMucmFwaWRzc2wuY29tL1JhcGlkU1NMUlNB\n" +
            "Q0EyMDE4LmNydDAJBgNVHRMEAjAAMIIBBAYKKwYBBAHWeQIEAgSB9QSB8gDwAHcA\n" +
            "7ku9t3XOYLrhQmkfq+GeZqMPfl+wctiDAMR7iXqo/csAAAFofz6NqQAABAMASDBG\n" +
            "AiEAoU+7XlLmBPcqFYRIj/LouQN77wIRjuaYk0eyMytndXsCIQDUfYVehZpLp0Ss\n" +
            "RCbjrVMd+KkK8s6RoXTOe6m4X7T9fQB1AId1v+dZfPiMQ5lfvfNu/1aNR1Y2/0q1\n" +
            "YMG06v9eoIMPAAABaH8+joUAAAQDAEYwRAIgKGjvoQmodz6hY6ztKElrvHTSSim+\n" +
            "TDS6tTCn1zo+a1QCIC3iUjEGgGQfEJLIolmlLShvxI24tuFmgQpV9OFPqpahMA0G\n" +
            "CSqGSIb3DQEBCwUAA4IBAQCphRk4Nzq0GCc9Cw3iel2z+YJgt1Epf5UF+pMDEjXW\n" +
            "q1/++HYLKnVr9bmrhVkRnSlGxxXLET31d83A3nsoLjrS3gg7/gMDqeiwM4xG3Yfa\n" +
            "aPyV42ewpqBlCRAC2aFgFuOUXUe1ZxCyX34OvK8lxDwV19G0Z+/i+mgg/k6StJbZ\n" +
            "5Mv8OW1hpOiAFDpbKinwO/n/WktxaQDR+qHtFGg2QGF7kVArVJ5j/DYQRD6XuNAC\n" +
            "+w/rCdXq7OZncIOKdKpR+2WeUR53Vcl3OYAdrSQYiQQuC/o1UX9zEKj0uN/IAuU6\n" +
            "7zPeYqTNvx7RJMJ10ho9/Awws4tasLeLfsxefXv4ePwC\n" +
            "-----END CERTIFICATE-----";


    /**
     * Returns the same constant on every call; SslPinningHelper copies it once into its own static
     * field when that class initializes.
     */
    public static String getCertificateString(){
        return certificateString;
    }

}
