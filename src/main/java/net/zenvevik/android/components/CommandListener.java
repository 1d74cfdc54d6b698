package net.zenvevik.android.components;

/**
 * Basic Delegate wrapper that is used to dispatch commands and messages. Any classes that
 * implement this interface will be able to receive dispatched commands.
 */
public interface CommandListener {
    /**
     * Assumes any kind of command, and tries to cast it appropriately
     *
     * @param command The command object, that allows for smart checking
     */
    void commandDispatched(Command command);
}
