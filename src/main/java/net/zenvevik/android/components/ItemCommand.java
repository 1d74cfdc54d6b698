package net.zenvevik.android.components;

/**
 * A Command that also carries the index of an item.
 */
public class ItemCommand extends Command {

    /**
     * Starts at -1, but the constructor overwrites it with the passed index, which may be null.
     */
    private Integer indexPayload = -1;

    /*
     * The constructor that accepts an issuer of the command, the name of the command, the payload( if any ), and
     * the index of the item in the underlying data structure(seperate index from the ListView's index).
     *
     * @param the object that sent the Command.
     * @param the name of the Command.
     * @param the payload, if any
     * @param the concrete index in the underlying data structure
     */
    public ItemCommand(NotifyCommand issuer, String nameOfCommand, Object passedData, Integer index) {
        // The three-argument super call makes every item command a short press.
        super(issuer, nameOfCommand, passedData);
        this.indexPayload = index;
    }

    /*
     * Returns the underlying data structure index
     */
    public Integer getIndexPayload() {
        return indexPayload;
    }
}
