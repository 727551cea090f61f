/*
 * Holds one key binding: the key's label, the action text and the send mode. The accessors replace
 * null fields with an empty string or COMMAND, so callers never receive null.
 */
package kr.obnevio.keycommandclient;

public final class BoundAction {
    private String keyLabel;
    private String text;
    private ActionMode mode;

    public BoundAction() {
        this("", "", ActionMode.COMMAND);
    }

    public BoundAction(String keyLabel, String text, ActionMode mode) {
        this.keyLabel = keyLabel;
        this.text = text;
        this.mode = mode;
    }

    public String keyLabel() {
        return this.keyLabel == null ? "" : this.keyLabel;
    }

    public String text() {
        return this.text == null ? "" : this.text;
    }

    public ActionMode mode() {
        return this.mode == null ? ActionMode.COMMAND : this.mode;
    }

    /**
     * Builds the copy through the accessors, so the copy never holds null fields.
     */
    public BoundAction copy() {
        return new BoundAction(this.keyLabel(), this.text(), this.mode());
    }
}
