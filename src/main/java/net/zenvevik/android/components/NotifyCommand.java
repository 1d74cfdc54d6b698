/*
 * Declares how a command source adds and removes the CommandListener objects it notifies.
 */
package net.zenvevik.android.components;

public interface NotifyCommand
{
    void addListener(CommandListener listener);
    void removeListener(CommandListener listener);
}
