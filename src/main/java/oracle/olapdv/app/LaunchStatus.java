package oracle.olapdv.app;

/**
 * 
 * Static class that allows true or false status to be kept about interruption
 * of launch.
 *
 */
public class LaunchStatus {

    /**
     * Private constructor.
     */
    private LaunchStatus() {
        super();
    }

    /**
     * Get the singleton instance. 
     * 
     * @return  instance.
     */
    public static LaunchStatus getInstance() {
        // This lazy check is not synchronized, so two threads calling it at once can each create
        // an instance. The interrupted flag is static and does not depend on which instance is
        // returned.
        if (instance == null) {
            instance = new LaunchStatus();
        }
        return instance;
    }

    /**
     * Set whether launch has been interrupted.
     * 
     * @param interruptValue true if launch interrupted
     */
    public static synchronized void setInterrupted(boolean interruptValue) {
        interrupted = interruptValue;
    }

    /**
     * Get whether launch has been interrupted.
     * 
     * @return true if launch interrupted
     */
    public static synchronized boolean getInterrupted() {
        return interrupted;
    }

    private static LaunchStatus instance = null;
    private static boolean interrupted = false;
}
