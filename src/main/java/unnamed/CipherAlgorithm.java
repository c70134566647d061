/*
 * Two cipher choices, each paired with its own CipherProvider.
 */
package unnamed;

public enum CipherAlgorithm {
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new CipherProvider(9)),
    AES_GCM_NoPadding(new CipherProvider(10));

    public final CipherProvider spec;

    CipherAlgorithm(CipherProvider spec) {
        this.spec = spec;
    }

    public static CipherAlgorithm fromName(String name) {
        // Two extra names map onto these constants, and any other name goes to valueOf, which
        // throws IllegalArgumentException for an unknown name.
        return "AES_GCM_NoPadding_BIOMETRIC".equals(name) ? AES_GCM_NoPadding : "RSA_ECB_PKCS1Padding".equals(name) ? RSA_ECB_OAEPwithSHA_256andMGF1Padding : valueOf(name);
    }
}
