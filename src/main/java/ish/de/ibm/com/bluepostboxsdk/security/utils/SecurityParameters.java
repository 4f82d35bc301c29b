/*
 * Holds fixed sizes and byte-array slots for keys, salt, password and IVs; the instance arrays
 * start null.
 */
package ish.de.ibm.com.bluepostboxsdk.security.utils;

/**
 * This class holds the parameters used by the Security module.
 */
public class SecurityParameters {

    protected static int mIvServerSize = 16;
    /**
     * Static and sized once at class load from mIvServerSize, so this 16-byte array is shared by
     * every instance and later size changes do not resize it.
     */
    protected static byte[] mIvServer = new byte[mIvServerSize];

    protected int mAppKeySize = 32;
    protected int mSaltSize = 16;
    protected int mPassSize = 32;
    protected int mIvLocalSize = 16;
    protected byte[] mAppKey = null;
    protected byte[] mSalt = null;
    protected byte[] mPass = null;
    protected byte[] mMasterKey = null;
    protected byte[] mMasterKeyTmp = null;
    protected byte[] mAppKeyHash = null;
    protected byte[] mIvLocal = null;

}
