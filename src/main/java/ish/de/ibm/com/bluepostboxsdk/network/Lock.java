package ish.de.ibm.com.bluepostboxsdk.network;

/**
 * Locks a thread until a response arrives or timeout is reached.
 */
public class Lock {

    /**
     * Timeout in milliseconds for wait(): 15 * 1000 = 15000 ms, so lock() returns after 15 seconds
     * even if unlock() is never called.
     */
    private static final int TIMEOUT = 15 * 1000; // 15 seconds
    private boolean isResponseArrived = false;

    /**
     * Locks the thread until {@link #unlock()} is called or the timeout is reached.
     */
    public synchronized void lock() throws InterruptedException {
        // wait() needs this object's monitor, which synchronized gives; the loop waits until
        // this flag is set or the timeout has passed.
        long deadline = System.currentTimeMillis() + TIMEOUT;
        long remaining = TIMEOUT;
        while (!isResponseArrived && remaining > 0) {
            wait(remaining);
            remaining = deadline - System.currentTimeMillis();
        }
    }

    /**
     * Wakes up a thread that is locked by calling {@link #lock()}.
     */
    public synchronized void unlock() {
        isResponseArrived = true;
        // notify() wakes only one thread waiting on this lock.
        notify();
    }

    /**
     * Used for reusing the lock after unlocking it.
     */
    public void reset() {
        isResponseArrived = false;
    }
}
