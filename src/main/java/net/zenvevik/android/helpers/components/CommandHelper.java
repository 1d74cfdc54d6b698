/*
 * Keeps weak references to CommandListener objects for one NotifyCommand issuer and passes each
 * Command to them. Every dispatch first rebuilds the list without cleared references and then
 * walks a copy, so a listener that has been garbage collected drops out without an explicit
 * removal.
 */
package net.zenvevik.android.helpers.components;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyCommand;

public class CommandHelper {
    private List<WeakReference<CommandListener>> commandListeners = new ArrayList<WeakReference<CommandListener>>();
    private NotifyCommand issuer;

    public CommandHelper(NotifyCommand issuer) {
        this.issuer = issuer;
    }

    /**
     * Builds a new list holding every entry whose referent is not remove. Passing null therefore
     * prunes only cleared references, while passing a listener drops it but keeps any cleared
     * ones.
     */
    private void cleanListeners(CommandListener remove) {
        List<WeakReference<CommandListener>> tempListeners = commandListeners;
        commandListeners = new ArrayList<WeakReference<CommandListener>>();

        for (WeakReference<CommandListener> ref1 : tempListeners) {
            CommandListener listener = ref1.get();
            if (listener != remove) {
                commandListeners.add(ref1);
            }
        }
    }

    /**
     * There is no duplicate check here, so a listener added twice is notified twice per dispatch.
     */
    public void addListener(CommandListener listener) {
        commandListeners.add(new WeakReference<CommandListener>(listener));
    }

    public void dispatchCommand(String command) {
        dispatchCommand(new Command(issuer, command, null));
    }

    public void dispatchCommand(Command command) {
        cleanListeners(null);
        for (WeakReference<CommandListener> ref : new ArrayList<WeakReference<CommandListener>>(commandListeners)) {
            final CommandListener listener = ref.get();
            if (listener != null) {
                listener.commandDispatched(command);
            }
        }
    }

    public void redispatchCommand(Command command) {
        command.addIssuer(issuer);
        dispatchCommand(command);
    }

    public void removeListener(CommandListener listener) {
        cleanListeners(listener);
    }
}
