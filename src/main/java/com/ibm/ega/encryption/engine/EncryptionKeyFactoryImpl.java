/*
 * Generates RSA key pairs and converts RSA keys between Java key objects and strings, using X.509
 * SubjectPublicKeyInfo for public keys and the bare PKCS#1 RSAPublicKey and RSAPrivateKey
 * structures for both key kinds. Every string form goes through StringEncoding to and from raw DER
 * bytes. One KeyFactory and one KeyPairGenerator, created in the constructor, are shared by all
 * calls, and generateKey re-initializes that shared generator each time. Null or empty input
 * raises IllegalArgumentException before any parsing, and parsing or encoding failures are wrapped
 * in EncryptionKeyParsingException.
 */
package com.ibm.ega.encryption.engine;

import com.ibm.ega.encryption.engine.exceptions.EncryptionKeyParsingException;
import com.ibm.ega.encryption.util.StringEncoding;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.jetbrains.annotations.NotNull;

/**
 * Default implementation for the {@link EncryptionKeyFactory} interface using the 'RSA' algorithm.
 */
class EncryptionKeyFactoryImpl implements EncryptionKeyFactory {
    /**
     * Both the generator and the factory use this name, so every key and spec handled here must be
     * RSA.
     */
    private final static String ALGORITHM = "RSA";
    private final static String INPUT_KEY_MAY_NOT_BE_NULL = "Input key may not be null";
    private final static String INPUT_KEY_STRING_MAY_NOT_BE_NULL_OR_EMPTY = "Input key string may not be null or empty.";
    private final KeyFactory keyFactory;
    private final KeyPairGenerator keyPairGenerator;

    /**
     * Creates a KeyPairGenerator and a KeyFactory of type RSA.
     */
    EncryptionKeyFactoryImpl() throws NoSuchAlgorithmException {
        // Throws NoSuchAlgorithmException at construction if no installed provider offers RSA, so
        // a built instance always has both objects.
        keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM);
        keyFactory = KeyFactory.getInstance(ALGORITHM);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final @NotNull KeyPair generateKey(@NotNull int size) throws InvalidAlgorithmParameterException {
        // Size is the modulus length in bits, for example 2048, and F4 is the public exponent
        // 65537; a size the generator does not accept raises InvalidAlgorithmParameterException.
        RSAKeyGenParameterSpec spec = new RSAKeyGenParameterSpec(size, RSAKeyGenParameterSpec.F4);
        SecureRandom random = new SecureRandom();
        // The shared generator is re-initialized with the requested size before each key pair is
        // generated, so a call's size applies to that call's key pair.
        keyPairGenerator.initialize(spec, random);
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final @NotNull String getPublicKeyInX509(@NotNull PublicKey key) throws EncryptionKeyParsingException {
        // NotNull is only an annotation, so null is still checked at run time, and it raises
        // IllegalArgumentException rather than the checked parsing exception.
        if (key == null) {
            throw new IllegalArgumentException(INPUT_KEY_MAY_NOT_BE_NULL);
        }
        try {
            // The factory returns the DER SubjectPublicKeyInfo bytes; a key it cannot convert
            // raises InvalidKeySpecException, a GeneralSecurityException caught below.
            X509EncodedKeySpec publicKeySpec = keyFactory.getKeySpec(key, X509EncodedKeySpec.class);
            return StringEncoding.encodeAsString(publicKeySpec.getEncoded());
        } catch (GeneralSecurityException e) {
            throw new EncryptionKeyParsingException(e, "Unable transform public key to X.509 encoded string");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final @NotNull PublicKey getPublicKeyFromX509(@NotNull String key) throws EncryptionKeyParsingException {
        // An empty string is rejected before decoding, so the factory never sees zero key bytes.
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException(INPUT_KEY_STRING_MAY_NOT_BE_NULL_OR_EMPTY);
        }
        try {
            byte[] keyBytesDecoded = StringEncoding.decodeFromString(key);
            // The decoded bytes must be a DER SubjectPublicKeyInfo, which carries the algorithm
            // identifier; malformed bytes make generatePublic throw InvalidKeySpecException.
            X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(keyBytesDecoded);
            return keyFactory.generatePublic(encodedKeySpec);
        } catch (GeneralSecurityException e) {
            throw new EncryptionKeyParsingException(e, "Unable to parse and map input string to public key");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final @NotNull PublicKey getPublicKeyFromPKCS1(@NotNull String key) throws EncryptionKeyParsingException {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException(INPUT_KEY_STRING_MAY_NOT_BE_NULL_OR_EMPTY);
        }
        try {
            // PKCS#1 public keys are only a sequence of modulus and public exponent with no
            // algorithm identifier, so they are parsed with Bouncy Castle ASN.1 instead of an
            // X.509 spec; bytes that are not valid ASN.1 raise IOException.
            RSAPublicKey asn1PublicKey = RSAPublicKey.getInstance(ASN1Sequence.fromByteArray(StringEncoding.decodeFromString(key)));
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(asn1PublicKey.getModulus(), asn1PublicKey.getPublicExponent());
            return keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException | IOException e) {
            throw new EncryptionKeyParsingException(e, "Unable to parse and map input string to public key");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final @NotNull PrivateKey getPrivateKeyFromPKCS1(@NotNull String key) throws EncryptionKeyParsingException {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException(INPUT_KEY_STRING_MAY_NOT_BE_NULL_OR_EMPTY);
        }
        try {
            byte[] bytes = StringEncoding.decodeFromString(key);
            RSAPrivateKey asn1PrivateKey = RSAPrivateKey.getInstance(ASN1Sequence.fromByteArray(bytes));
            // All eight CRT values of the PKCS#1 structure are carried over, so the resulting key
            // keeps the primes and CRT exponents, not only modulus and private exponent.
            RSAPrivateCrtKeySpec keySpec = new RSAPrivateCrtKeySpec(asn1PrivateKey.getModulus(), asn1PrivateKey.getPublicExponent(),
                    asn1PrivateKey.getPrivateExponent(), asn1PrivateKey.getPrime1(),
                    asn1PrivateKey.getPrime2(), asn1PrivateKey.getExponent1(),
                    asn1PrivateKey.getExponent2(), asn1PrivateKey.getCoefficient());
            // trying to reduce number of copies of private key.
            // It should be reduced more (this is not the real byte array passed to Java KeySpec)
            // TODO: Improvement here would it be to transform private key directly from PEM to private key bypassing
            // any intermediate byte[] or String representation
            Arrays.fill(bytes, (byte) 0);
            // The spec holds its own BigInteger values, so zeroing the decoded bytes above does
            // not affect this call.
            return keyFactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException | IOException e) {
            throw new EncryptionKeyParsingException(e, "Unable to parse and map input string to private key");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final @NotNull String getPrivateKeyInPKCS1(@NotNull PrivateKey key) throws EncryptionKeyParsingException {
        if (key == null) {
            throw new IllegalArgumentException(INPUT_KEY_MAY_NOT_BE_NULL);
        }
        try {
            // The private key's encoding is parsed as PKCS#8 PrivateKeyInfo; parsePrivateKey
            // unwraps the inner PKCS#1 RSAPrivateKey, and its encoding is what gets returned.
            PrivateKeyInfo pkInfo = PrivateKeyInfo.getInstance(key.getEncoded());
            byte[] bytes = pkInfo.parsePrivateKey().toASN1Primitive().getEncoded();
            String k = StringEncoding.encodeAsString(bytes);
            // Only the intermediate byte array is cleared; the returned string still holds the key
            // material.
            Arrays.fill(bytes, (byte) 0);
            return k;
        } catch (IOException e) {
            throw new EncryptionKeyParsingException(e, "Unable transform private key to PKCS#1 encoded string");
        }
    }

    /**
     * Unwraps the X.509 SubjectPublicKeyInfo encoding to its inner RSAPublicKey sequence and
     * encodes that alone, giving the form getPublicKeyFromPKCS1 reads back.
     */
    @Override
    public final @NotNull String getPublicKeyInPKCS1(@NotNull PublicKey key) throws EncryptionKeyParsingException {
        if (key == null) {
            throw new IllegalArgumentException(INPUT_KEY_MAY_NOT_BE_NULL);
        }
        try {
            SubjectPublicKeyInfo pKinfo = SubjectPublicKeyInfo.getInstance(key.getEncoded());
            // parsePublicKey reads the bit string inside SubjectPublicKeyInfo as ASN.1 and may
            // throw IOException, which is wrapped below.
            RSAPublicKey asn1PublicKey = RSAPublicKey.getInstance(pKinfo.parsePublicKey());
            byte[] bytes = asn1PublicKey.toASN1Primitive().getEncoded();
            String k = StringEncoding.encodeAsString(bytes);
            Arrays.fill(bytes, (byte) 0);
            return k;
        } catch (IOException e) {
            throw new EncryptionKeyParsingException(e, "Unable transform public key to PKCS#1 encoded string");
        }
    }
}
