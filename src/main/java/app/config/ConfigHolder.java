/*
 * Holds the single shared ConfigFactory, which is built once when this class is initialized.
 */
package app.config;

final class ConfigHolder {
    private static final ConfigFactory instance = new ConfigFactory();

    static ConfigFactory getInstance() {
        return instance;
    }
}
