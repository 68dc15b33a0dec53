/*
 * Creates one shared instance lazily, on the first request.
 */
package app.util2;

// Singleton whose logging methods do nothing.
class Registry {
    private static Registry instance;
    void logError(String string) {
    }

    void logDebug(String string) {
    }

    void logWarning(String string) {
    }

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized Registry getInstance() {
        if (null == instance) {
            instance = new Registry();
        }
        return instance;
    }

    void logInfo(String string) {
    }

    private Registry() {
    }
}
