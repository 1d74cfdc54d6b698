package net.zenvevik.android.components;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.utils.StringUtils;

/*
 * This class simply extends the functionality of a delegate, by adding some type checking and useful methods
 */
public class Command {

    /* Contains the issuer of the message sent via the event */
    private List<NotifyCommand> issuers = new ArrayList<>();
    /* Identifies what the command's name */
    private String commandName;
    /* Identifies whether or not the message wa a long press or not */
    private boolean wasLongPress = false;
    /* wraps up the payload to be used during a smart check */
    private Object payload;

    /*
     * Constructor that passes the sender of the event and the type of message they are sending, along with the
     * payload they are sending. The message is assumed to be a short press.
     *
     * @param an object identifying who issued the command.
     * @param a String identifying what type of command it is.
     * @param the data that we're using to hand over to the recipient of the command
     */
    public Command(NotifyCommand issuer, String commandType, Object passedData) {
        // Delegates with longPress false, so every command built this way reports a short press.
        this(issuer, commandType, passedData, false);
    }

    /*
     * Constructor that passes the sender of the event and the type of message they are sending, along with the
     * payload they are sending. Includes a flag indicating whether or not the message was a long press or not.
     *
     * @param an object identifying who issued the command.
     * @param a String identifying what type of command it is.
     * @param the data that we're using to hand over to the recipient of the command
     * @param a flag indicating whether or not it was a long press.
     */
    public Command(NotifyCommand issuer, String commandType, Object passedData, boolean longPress) {
        super();
        // The first issuer is stored at index 0, which getIssuer relies on; a null issuer is added
        // as it is.
        this.issuers.add(issuer);
        this.wasLongPress = longPress;
        this.commandName = commandType;
        this.payload = passedData;
    }

    /*
     * Method used to add onto the list of issuers of the command.
     *
     * @param the sender of the command.
     */
    public void addIssuer(NotifyCommand issuer) {
        // Issuers are appended in order, so the list records the path the command took and
        // getLastIssuer returns the most recent one.
        issuers.add(issuer);
    }

    /*
     * Simplified check of whether or not the command name is correct.
     *
     * @param the name of the command that we want to check against.
     */
    public boolean checkName(String nameOfCommand) {
        // Two null names also count as a match, so a command built with a null name passes a check
        // against null.
        return StringUtils.stringsNullOrEqual(this.commandName, nameOfCommand);
    }

    /*
     * Method that performs a "smart cast" on the payload to the type that we are expecting
     *
     * @param the Type that we are trying to cast into.
     */
    public <TObject> TObject extractPayload(Class<TObject> passedType) {
        // The passed type is not used, so a wrong type is not caught here but at the caller's use
        // of the result, as a ClassCastException.
        return (TObject) this.payload;
    }

    /*
     * Returns the name of the type of command.
     */
    public String getCommandName() {
        return this.commandName;
    }

    /*
     * Returns the Command's issuer.
     */
    public NotifyCommand getIssuer() {
        // The constructors always add one issuer, so index 0 exists.
        return this.issuers.get(0);
    }

    /*
     * Returns the Commands issuers.
     */
    public List<NotifyCommand> getIssuers() {
        // This is the live list, so changes made through it change the command's issuers.
        return this.issuers;
    }

    /*
     * Returns the last command issuer.
     */
    public NotifyCommand getLastIssuer() {
        // Never empty after construction, so size minus one is at least 0.
        return this.issuers.get(this.issuers.size() -1);
    }

    /*
     * Returns the payload of the command ( if any ).
     */
    public Object getPayload() {
        return this.payload;
    }

    /*
     * Returns the long press flag to indicate whether or not the command was a long press.
     */
    public boolean wasLongPress() {
        return this.wasLongPress;
    }
}
