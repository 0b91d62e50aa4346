/*
 * Supplies one shared factory whose create call builds a new RemoteConfig on each call.
 */
package app.config;

import internal.ObjectFactory;

final public class ConfigFactory implements ObjectFactory {

    @Override
    public final Object create() {
        return new RemoteConfig();
    }

    public static ConfigFactory getInstance() {
        return ConfigHolder.getInstance();
    }

}
