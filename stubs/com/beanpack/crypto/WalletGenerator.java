// Stand-in for the outside com.beanpack key library, which no registry serves: only what
// baseScript calls. The secp256k1 curve and point math is BouncyCastle's.
package com.beanpack.crypto;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.interfaces.ECPrivateKey;

public class WalletGenerator {
    private static final Provider PROVIDER = new BouncyCastleProvider();
    private static final ECParameterSpec CURVE = ECNamedCurveTable.getParameterSpec("secp256k1");

    /** A new random secp256k1 private key, as 64 lowercase hex digits. */
    public static String generatePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", PROVIDER);
        generator.initialize(CURVE);
        ECPrivateKey key = (ECPrivateKey) generator.generateKeyPair().getPrivate();
        return String.format("%064x", key.getS());
    }

    /** Throws on text that is not hex, or a number outside 1 .. n-1 of the curve. */
    public static PrivateKey restorePrivateKey(String hex) throws Exception {
        BigInteger d = new BigInteger(hex, 16);
        if (d.signum() <= 0 || d.compareTo(CURVE.getN()) >= 0) {
            throw new IllegalArgumentException("not a secp256k1 private key");
        }
        return KeyFactory.getInstance("EC", PROVIDER).generatePrivate(new ECPrivateKeySpec(d, CURVE));
    }

    /** The point d·G, uncompressed, as hex. */
    public static String generatePublicKey(PrivateKey privateKey) throws Exception {
        BigInteger d = ((ECPrivateKey) privateKey).getS();
        return Hex.toHexString(CURVE.getG().multiply(d).getEncoded(false));
    }

    /** SHA-256 of the public key's bytes, as hex. */
    public static String generateAddress(String publicKeyHex) throws Exception {
        return Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(Hex.decode(publicKeyHex)));
    }
}
