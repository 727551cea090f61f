/*
 * Two send modes for a binding; next() flips between them.
 */
package kr.obnevio.keycommandclient;

public enum ActionMode {
    COMMAND,
    TEXT;

    public ActionMode next() {
        return this == COMMAND ? TEXT : COMMAND;
    }
}
