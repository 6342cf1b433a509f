/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver;

public class DBException extends Exception {

    public DBException(String message, Throwable cause) {
        super(message, cause);
    }
}
