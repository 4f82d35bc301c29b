package ish.de.ibm.com.bluepostboxsdk.security.utils;

import android.util.Base64;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.database.base.Database;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.sslPinning.PinningTrustManager;
import ish.de.ibm.com.bluepostboxsdk.security.utils.sslPinning.SystemKeyStore;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.StringTokenizer;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SecurityUtils {
    private static final int BIT_STRING_TAG = 3;
    private static final int INTEGER_TAG = 2;
    private static final int NULL_TAG = 5;
    private static final int OBJECT_TAG = 6;
    private static final int OCTET_STRING_TAG = 4;
    private static final int SEQUENCE_TAG = 48;
    private static final String TAG = SecurityUtils.class.getName();
	/**
	 * Get MD5 hash of a given string, return value is a base 64 string
	 * @param value the input string to be hashed
	 * @return the MD5 hash as base64
	 * @throws NoSuchAlgorithmException if MD5 algorithm is not supported on running platform
	 */
	public static String getMD5HashAsBase64(String value) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(value.getBytes());
        byte[] digest = md.digest();
        return Base64.encodeToString(digest, Base64.NO_WRAP);
	}

    /**
     * Brute force key is brute force technique to overcome weak keys or weak user selected keys
     * This method will always return a byte sequence of length 32
     *
     * @param fullkey - Key retrieved from keychain +  user key (base 64 decoded). Byte array
     * @param blueKey - Key encrypted with user key. Byte array
     * @param count   - Trial number. Integer. [0..63].
     * @return Returns byte array as value
     */
    public static byte[] bruteforceKey(byte[] fullkey, byte[] blueKey, int count) {
        //Subtract blueKey count from the end, with inner complexity based on count. Max count should be 64.
        if (count == 0) {
            //Bruteforce key ZERO strategy. If user key is all zeroes
            String token = new String(blueKey, Charset.forName("UTF-16")); //Transform keyblob into UTF-16
            byte[] utf8 = token.getBytes(Charset.forName("UTF-8"));  //Between UTF-16 and UTF-8 some data is lost

            //Cut it 32 byte max
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(utf8, 0, 32);  //add 32 bytes
            blueKey = outputStream.toByteArray();
            blueKey[0] = 0x00;  //Put single zero at first position

        } else if (count < 32) {
            //Bruteforce key ZERO strategy for shorter keyblobs
            blueKey[blueKey.length - count] = 0x00;

        } else if (count == 32) {
            //Bruteforce key STANDARD strategy, if all previous did not work.
            String token = new String(fullkey, Charset.forName("UTF-16")); //Transform byte array into UTF-16
            byte[] utf8 = token.getBytes(Charset.forName("UTF-8"));  //Between UTF-16 and UTF-8 some data is lost
            //Cut it to 32 bytes
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(utf8, 0, 32);  //add 32 bytes
            blueKey = outputStream.toByteArray();
            blueKey[31] = 0x00;  //Put single zero at last position

        } else if (count > 32) {
            //Bruteforce key STANDARD strategy incremental
            blueKey[blueKey.length - count + 31] = 0x00;
        }
        return blueKey;
    }


	protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	/**
	 * Converts a byte array to its hexadecimal String representation
	 * @param bytes to be represented as hexadecimal
	 * @return String representation of the bytes
	 */
	public static String bytesToHex(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    int v;
	    for ( int j = 0; j < bytes.length; j++ ) {
	        v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}

	/**
	 * Converts a hexadecimal String to its byte representation
	 * @param s hexadecimal String to be converted
	 * @return byte array represented by the String
	 */
	public static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	/**
	 * Sha256 hashing on a sequance of byte
	 *
	 * @param value sequance of byte to be hashed
	 * @return the SHA 256 hash value as byte sequance
	 */
	public static byte[] sha256Hash(byte[] value) {
        MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			LoggingUtil.error(TAG, ".sha256Hash() : " + e.getMessage());
		}
        digest.update(value);
        return digest.digest();
	}

    /**
	 * Sha512 hashing on a sequance of byte
	 *
	 * @param value sequance of byte to be hashed
	 * @return the SHA 512 hash value as byte sequance
	 */
    public static byte[] sha512Hash(byte[] value) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            LoggingUtil.error(TAG, ".sha512Hash() : " + e.getMessage());
        }
        digest.update(value);
        return digest.digest();
    }

	/**
	 * Conversion from byte sequence to base64 string
	 *
	 * @param message byte sequence
	 * @return resulting string in Base64 format or <code>null</code>
	 */
	public static String toBase64(byte[] message) {
		if (message!=null) {
			return new String(Base64.encode(message, Base64.NO_WRAP));  //without newline characters
		} else {
			return null;
		}
	}

	/**
	 * Convert Base64 string into byte array
	 *
	 * @param message Base64 string, in general non URL safe with newlines
	 * @return byte sequence or <code>null</code> if message is <code>null</code>
	 */
	public static byte[] fromBase64(String message) {
		if (message!=null) {
			return Base64.decode(message, Base64.NO_WRAP); //without newline characters
		} else {
			return null;
		}
	}

	/**
	 * Generate a fixed length byte array of random nonce values
	 *
	 * @param length number of bytes to be filled
	 * @return nonce byte array of formatted with secure random
	 */
	public static byte[] genRandom(int length) {
        SecureRandom random = new SecureRandom();
        byte[] nonce = new byte[length];
        random.nextBytes(nonce);
        return nonce;
	}

	/**
	 * <p>Formats the given byte array into another byte array of specific length<p/>
	 * <p>If the expected length is bigger than current byte array the missing part will be appended</p>
	 * <p>If the expected length is lower then just a trim will be done</p>
	 *
	 * @param rawKey raw key bytes sequence
	 * @param length the expected key length
	 * @return raw bytes sequence formatted with length
	 */
	public static byte[] keyFactor(byte[] rawKey, int length) {
		if (rawKey.length<length) {
			//Expand the key with zero pads
			byte[] expandedKey = new byte[length];
			System.arraycopy(rawKey, 0, expandedKey, 0, rawKey.length);
			return expandedKey;
		} else if (rawKey.length>length) {
			//Trim the key to the proper size
			byte[] trimedKey = new byte[length];
			System.arraycopy(rawKey, 0, trimedKey, 0, length);
			return trimedKey;
		}

		return rawKey;
	}

	/**
	 * <p>Generated new random UUID</p>
	 * <p>This UUID is suitable as application instance identifier</p>
 	 * @return generated safe random UUID
	 */
    public static String genAppIdentifier() {
        return UUID.randomUUID().toString();
    }

    /**
     * Creates an RSA public key from a base 64 encoded string.
     *
     * @param rsaPk
     *            The base64 encoded public rsa key, optionally with begin and end indicator
     * @return an {@link RSAPublicKey} object created from the input param
     */
    public static RSAPublicKey publicRSAKeyFromBase64(String rsaPk) {
        try {
            LoggingUtil.debug(TAG, ".publicRSAKeyFromBase64() : PublicKey: " + rsaPk);
            // Remove begin and end indicators
            rsaPk = rsaPk.replaceAll("(-+BEGIN PUBLIC KEY-+\\r?\\n?|-+END PUBLIC KEY-+\\r?\\n?)", "");
            KeyFactory factory = KeyFactory.getInstance("RSA");
            KeySpec xKeySpec = new X509EncodedKeySpec(fromBase64(rsaPk));
            return (RSAPublicKey) factory.generatePublic(xKeySpec);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            LoggingUtil.error(TAG, ".publicRSAKeyFromBase64() : " + e.getMessage());
        }
        return null;
    }

    /**
     * <p>Get public RSA key from byte array.</p>
     *
     * @param publicKey Byte array holding the public key
     * @return {@link RSAPublicKey}
     */
   public static RSAPublicKey publicRSAKeyFromBytes(byte[] publicKey) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            KeySpec xKeySpec = new X509EncodedKeySpec(publicKey);
            return (RSAPublicKey) factory.generatePublic(xKeySpec);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            LoggingUtil.error(TAG, ".publicRSAKeyFromBytes() : " + e.getMessage());
        }
        return null;
    }

	/**
	 * <p>Create RSA private key from an encrypted string. </p>
	 *
	 * @param privateKey the encrypted private key in pkcs#8 format
	 * @return generated private key
	 * @throws BluePostBoxError
	 */
    public static RSAPrivateKey privateRSAKeyFromBase64(String privateKey) throws BluePostBoxError {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec xKeySpec = new PKCS8EncodedKeySpec(SecurityCore.getInstance().byteDecrypt(privateKey));
            return (RSAPrivateKey) keyFactory.generatePrivate(xKeySpec);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            LoggingUtil.error(TAG, ".privateRSAKeyFromBase64() : " + e.getMessage());
        }
        return null;
    }

    /**
     * <p>Generate RSA private key from raw bytes array</p>
     *
     * @param privateKey raw bytes representing the RSA key in pkcs#8 format
     * @return generated {@link RSAPrivateKey}
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     */
    public static RSAPrivateKey privateRSAKeyFromByte(byte[] privateKey) throws InvalidKeySpecException, NoSuchAlgorithmException {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec xKeySpec = new PKCS8EncodedKeySpec(privateKey);
            return (RSAPrivateKey) keyFactory.generatePrivate(xKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            LoggingUtil.error(TAG, ".privateRSAKeyFromByte() : " + e.getMessage());
            throw e;
        }
    }

    /**
	 * <p>SHA512 sign on an array of data</p>
	 *
	 * @param value the raw data to be signed
	 * @param privateKey the private RSA key to be used for sign
	 * @return the signed data
	 */
	public static byte[] signData(byte[] value, PrivateKey privateKey) {
		Signature signer;
        byte[] realSig = null;
		try {
			signer = Signature.getInstance("SHA512withRSA");
	        signer.initSign(privateKey);
	        signer.update(value);
	        realSig = signer.sign();
		} catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
			LoggingUtil.error(TAG, ".signData() : " + e.getMessage());
		}

		return realSig;
	}

    /**
     * <p>Verification of SHA 512 signed data</p>
     *
     * @param signature the signed data
     * @param orgObj the signed object (it can be any object)
     * @param publicKey the public key used to perform the verification
     */
    public static void verifySignData(byte[] signature, byte[] orgObj, PublicKey publicKey) {
        LoggingUtil.debug("SampleDbg", "signature : " + SecurityUtils.toBase64(signature));
        LoggingUtil.debug("SampleDbg", "publicKey_PKCS8 : " + SecurityUtils.toBase64(publicKey.getEncoded()));

        Signature signer;
        try {
            signer = Signature.getInstance("SHA512withRSA");
            signer.initVerify(publicKey);
            signer.update(orgObj);
            if (signer.verify(signature))
                LoggingUtil.debug("SampleDbg", "signature verification = True");
            else {
                LoggingUtil.debug("SampleDbg", "signature verification = False");
                throw new SecurityException("Signature verification failed");
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            LoggingUtil.error(TAG, ".verifySignData() : " + e.getMessage());
            throw new SecurityException("Signature verification failed", e);
        }
    }

    /**
     * <p>Convert a private key from pkcs#8 to pkcs#1 encoding</p>
     *
     * @param privateKey private key defined in pkcs#8
     * @return the private key defined in pkcs#1
     */
	public static byte[] convertPrivateKeyPKCS8ToPKCS1(PrivateKey privateKey) {
        RSAPrivateKey rsaKey = (RSAPrivateKey) privateKey;
        byte[] encoded = privateKey.getEncoded();
        ByteArrayInputStream in = new ByteArrayInputStream(encoded);
        int n; // number of octets in the length field
        in.read(); // tag
        readLength(in); // total length
        in.read(); // tag
        n = readLength(in); // length
        byte[] version = new byte[n]; // read version
        in.read(version,0,n);

        in.read(); // tag
        n = readLength(in); // length
        byte [] publicKeyAlgoObjectIdentifier = new byte[n]; // read ALgorithmObjectIdentifier
        in.read(publicKeyAlgoObjectIdentifier,0,n);
        in.read(); // tag
        n = readLength(in); // length
        byte[] privateKeyPKCS1 = new byte[n]; // read private key in PKCS#1
        in.read(privateKeyPKCS1,0,n);
        return privateKeyPKCS1;
    }

    /**
     * <p>Convert a private key from pkcs#1 to pkcs#8 encoding</p>
     *
     * @param rsaPrivKey private key defined in pkcs#1
     * @return the private key built from the pkcs#8 encoding, or <code>null</code> on I/O failure
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     */
    public static PrivateKey convertPrivateKeyPKCS1ToPKCS8(
            byte[] rsaPrivKey) throws NoSuchAlgorithmException, InvalidKeySpecException {

        try {
            ByteArrayOutputStream schemaAlgorithmIDSequence = new ByteArrayOutputStream();
            ByteArrayOutputStream pkcsAlgorithmIDSequence = new ByteArrayOutputStream();
            ByteArrayOutputStream rsaObjectIdentifierBlock = new ByteArrayOutputStream();
            ByteArrayOutputStream rsaNULLBlock = new ByteArrayOutputStream();
            ByteArrayOutputStream rsaOctetStringSequence = new ByteArrayOutputStream();
            ByteArrayOutputStream rsaVersionBlock = new ByteArrayOutputStream();
            ByteArrayOutputStream objectIdentifier = new ByteArrayOutputStream();

            //*** Version of algorithm ***
            //Tag byte
            int tag = INTEGER_TAG;
            rsaVersionBlock.write(tag);
            //Length byte
            writeLength(1, rsaVersionBlock);
            //Version of algorithm body
            rsaVersionBlock.write(0);
            //**

            //*** SEQUENCE of metadata for each algorithm***

            //Object Identifier
            //Tag byte => RSA
            tag = OBJECT_TAG;
            rsaObjectIdentifierBlock.write(tag);

            //Object Identifier Id
            writeObjectIdentifier(objectIdentifier, "1.2.840.113549.1.1.1");
            //Write the length
            writeLength(objectIdentifier.size(),rsaObjectIdentifierBlock);
            //Add Object Identifier Id
            rsaObjectIdentifierBlock.write(objectIdentifier.toByteArray());

            //Tag byte => NULL
            tag = NULL_TAG;
            rsaNULLBlock.write(tag);
            //Write the length
            writeLength(0,rsaNULLBlock);
            //append rsaObjectIdentifierBlock
            pkcsAlgorithmIDSequence.write(rsaObjectIdentifierBlock.toByteArray());
            //append rsaNULLBlock
            pkcsAlgorithmIDSequence.write(rsaNULLBlock.toByteArray());

            //Length byte
            //Append the length block into schema
            schemaAlgorithmIDSequence.write(SEQUENCE_TAG);
            writeLength(pkcsAlgorithmIDSequence.size(),schemaAlgorithmIDSequence);
            //append pkcsAlgorithmIDSequence
            schemaAlgorithmIDSequence.write(pkcsAlgorithmIDSequence.toByteArray());
            //**
            //*** rsaOctetStringBlock ***

            //Tag byte
            tag = OCTET_STRING_TAG;
            rsaOctetStringSequence.write(tag);
            //Length byte
            writeLength(rsaPrivKey.length,rsaOctetStringSequence);
            //Body
            rsaOctetStringSequence.write(rsaPrivKey);
            //**

            //*** Last block ***
            ByteArrayOutputStream lastOut = new ByteArrayOutputStream();
            //append rsaVersionBlock
            lastOut.write(rsaVersionBlock.toByteArray());
            //append schemaAlgorithmIDSequence
            lastOut.write(schemaAlgorithmIDSequence.toByteArray());
            //append rsaOctetStringBlock
            lastOut.write(rsaOctetStringSequence.toByteArray());
            //**

            //SEQUENCE Block
            ByteArrayOutputStream seqOut = new ByteArrayOutputStream();
            //SEQUENCE tag byte
            tag = SEQUENCE_TAG;
            seqOut.write(tag);
            //length
            writeLength(lastOut.size(),seqOut);
            seqOut.write(lastOut.toByteArray());

            return privateRSAKeyFromByte(seqOut.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            throw e;
        }
        return null;
    }
    /**
     * Read the length of the stream's ASN1 tag
     *
     * @param in
     * @return the length of the object stored in the tag, -1 for indefinite length or a negative error code
     */
    private static int readLength(ByteArrayInputStream in) {

        int length = in.read(); // read the length tag
        if (length < 0)
            return -665;
        if (length == 0x80) // indefinite-length encoding
            return -1;

        if (length > 127) {
            int tmp = length & 0x7f;
            if (tmp > 4) // can not decode a length on more than four bytes
                return -666;
            length = 0;
            int d;
            for (int i = 0; i < tmp; i++) {
                if ((d = in.read()) < 0) // read the next byte
                    return -667;

                length = length << 8; // make space for the next byte
                length = length + d; // append the byte as the least significant one
            }
            if (length < 0)
                return -668;
        }

        return length;
    }

    /**
     * <p>Convert the given public key from pkcs#8 to a pkcs#1 format</p>
     *
     * @param publicKey pkcs#8 public key format
     * @return the key converted to pkcs#1
     */
    public static byte[] convertPublicKeyPKCS8ToPKCS1(PublicKey publicKey) {
        RSAPublicKey rsaKey = (RSAPublicKey) publicKey;

        byte[] encoded = publicKey.getEncoded();

        X509EncodedKeySpec concreteKeySpecificFormatPublicKeyFormat = new X509EncodedKeySpec(encoded);
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPublicKey pubKey = (RSAPublicKey) kf.generatePublic(concreteKeySpecificFormatPublicKeyFormat);
            BigInteger modulus = pubKey.getModulus();
            BigInteger publicExponent = pubKey.getPublicExponent();
            byte[] modulusBytes = modulus.toByteArray();
            byte[] publicExponentBytes = publicExponent.toByteArray();
            // sequence pkcs1
            ByteArrayOutputStream first = new ByteArrayOutputStream();
            // modulus
            ByteArrayOutputStream modulusOutputStream = new ByteArrayOutputStream();
            // public exponent
            ByteArrayOutputStream publicExponentOutputStream = new ByteArrayOutputStream();
            // sequence pkcs1 content
            ByteArrayOutputStream inside = new ByteArrayOutputStream();
            modulusOutputStream.write(INTEGER_TAG);
            // write modulus length
            writeLength(modulusBytes.length, modulusOutputStream);
            // write modulus
            modulusOutputStream.write(modulusBytes);
            publicExponentOutputStream.write(INTEGER_TAG);
            // write public exponent length
            writeLength(publicExponentBytes.length, publicExponentOutputStream);
            // write public exponent
            publicExponentOutputStream.write(publicExponentBytes);
            // concatenating modulus and public exponent
            inside.write(modulusOutputStream.toByteArray());
            inside.write(publicExponentOutputStream.toByteArray());
            // writing the sequence
            first.write(SEQUENCE_TAG);
            // write the length of the sequence
            writeLength(inside.toByteArray().length, first);
            // add the content of the sequence
            first.write(inside.toByteArray());
            return first.toByteArray();

        } catch (NoSuchAlgorithmException | InvalidKeySpecException | IOException e) {
            LoggingUtil.error(TAG, ".convertPublicKeyPKCS8ToPKCS1() : " + e.getMessage());
        }
        return null;
    }

    /**
     * Convert an RSA public key from PKCS#1 to PKCS#8
     *
     * @param pcks1PublicKey
     *            public key in PKCS#1 domain
     * @return the public key in PKCS#8 domain, or <code>null</code> on I/O failure
     */
    public static byte[] convertPublicKeyPKCS1ToPKCS8(byte[] pcks1PublicKey) {

        ByteArrayOutputStream vect = new ByteArrayOutputStream();
        ByteArrayOutputStream pkcs8Inner = new ByteArrayOutputStream();
        ByteArrayOutputStream objectIdBlock = new ByteArrayOutputStream();
        ByteArrayOutputStream objectId = new ByteArrayOutputStream();
        ByteArrayOutputStream nullBlock = new ByteArrayOutputStream();

        try {
            objectIdBlock.write(OBJECT_TAG); // write tag object id
            writeObjectIdentifier(objectId, "1.2.840.113549.1.1.1");
            writeLength(objectId.toByteArray().length, objectIdBlock); // write identifier length
            objectIdBlock.write(objectId.toByteArray()); // write object id

            ByteArrayOutputStream algorithmId = new ByteArrayOutputStream();
            nullBlock.write(NULL_TAG); // write tag NULL magic number
            writeLength(0, nullBlock); // write NULL length magic number => write 0x00
            algorithmId.write(objectIdBlock.toByteArray()); // add object id
            algorithmId.write(nullBlock.toByteArray()); // add NULL magic number

            pkcs8Inner.write(SecurityUtils.SEQUENCE_TAG); //write tag SEQUENCE magic number
            writeLength(algorithmId.toByteArray().length, pkcs8Inner); // write the SEQUENCE length
            pkcs8Inner.write(algorithmId.toByteArray()); //write the SEQUENCE value

            ByteArrayOutputStream keyContent = new ByteArrayOutputStream();
            keyContent.write(pkcs8Inner.toByteArray()); //add pcks8Inner domain object identifier
            keyContent.write(BIT_STRING_TAG); // write tag BIT STRING magic number
            writeLength(pcks1PublicKey.length + 1, keyContent); // write BIT STRING length
            writeLength(0, keyContent); // write 0x00 (no unused bits)

            keyContent.write(pcks1PublicKey); // add public key as pcks#1

            vect.write(SEQUENCE_TAG); // write magic number 48 (SEQUENCE)
            writeLength(keyContent.toByteArray().length, vect); // write SEQUENCE length
            vect.write(keyContent.toByteArray()); // write pcks1 wrapper SEQUENCE
            return vect.toByteArray();

        } catch (IOException ex) {
            LoggingUtil.error(TAG, ".convertPublicKeyPKCS1ToPKCS8() : " + ex.getMessage());
            return null;
        }
    }

    private static void writeLength(int length, ByteArrayOutputStream out) {
        if (length > 127) {
            int size = 1;
            int val = length;

            while ((val >>>= 8) != 0)
                size++;

            out.write((byte) (size | 0x80));

            for (int i = (size - 1) * 8; i >= 0; i -= 8)
                out.write((byte) (length >> i));

        } else {
            out.write((byte) length);
        }
    }

    private static void writeField(ByteArrayOutputStream out,
                                    long fieldValue) {
        byte[] result = new byte[9];
        int pos = 8;

        result[pos] = (byte) (fieldValue & 0x7F);

        while (fieldValue >= (1L << 7)) {
            fieldValue >>= 7;
            result[--pos] = (byte) ((fieldValue & 0x7F) | 0x80);
        }

        out.write(result, pos, 9 - pos);
    }

    private static void writeField(ByteArrayOutputStream out,
                                    BigInteger fieldValue) {
        int byteCount = (fieldValue.bitLength() + 6) / 7;

        if (byteCount == 0) {
            out.write(0);
        } else {
            BigInteger tmpValue = fieldValue;
            byte[] tmp = new byte[byteCount];
            for (int i = byteCount - 1; i >= 0; i--) {
                tmp[i] = (byte) ((tmpValue.intValue() & 0x7F) | 0x80);
                tmpValue = tmpValue.shiftRight(7);
            }
            tmp[byteCount - 1] &= 0x7F;
            out.write(tmp, 0, tmp.length);
        }
    }

    private static void writeObjectIdentifier(ByteArrayOutputStream out, String identifier) {

        StringTokenizer stok = new StringTokenizer(identifier, ".");
        int first = Integer.parseInt(stok.nextToken()) * 40;
        String second = stok.nextToken();

        // first two arcs are combined into a single field
        if (second.length() <= 18) {
            writeField(out, first + Long.parseLong(second));
        } else {
            writeField(out, new BigInteger(second).add(BigInteger.valueOf(first)));
        }

        while (stok.hasMoreTokens()) {
            String token = stok.nextToken();
            if (token.length() <= 18) {
                writeField(out, Long.parseLong(token));
            } else {
                writeField(out, new BigInteger(token));
            }
        }
    }


	/**
	 * <p>Returns a pinned SSL connection based on the given URL</p>
	 *
	 * @param pins the public key fingerprints
	 * @param url the SSL connection URL
	 * @param inputStream the key store source
	 * @return established connection which is effectively pinned with the given fingerprints
	 * @throws IOException - if connection could not be established
	 */
    public static HttpsURLConnection getPinnedHttpsURLConnection(String[] pins, URL url, InputStream inputStream) throws IOException {
        try {
            if (!url.getProtocol().equals("https")) {
                throw new IllegalArgumentException(
                        "Attempt to construct pinned non-https connection!");
            }
            TrustManager[] tm = {new PinningTrustManager(
                    SystemKeyStore.getInstance(inputStream), pins, 0L)};
            SSLSocketFactory sslSocketFactory = new TLSSocketFactory(tm);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url
                    .openConnection();
            // Set the url connection socket factory. The connection will be
            // pinned to the pins indicated above at creation.
            urlConnection.setSSLSocketFactory(sslSocketFactory);
            return urlConnection;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    public static void clearSdkData() {
        SharedPreferencesUtil.getInstance().clearSharePresf();
        Database.getInstance().deleteDatabase(AppContext.getContext());
    }

}
