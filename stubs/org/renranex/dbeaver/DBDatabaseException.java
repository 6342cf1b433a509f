/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver;

import org.renranex.dbeaver.model.DBPDataSource;

public class DBDatabaseException extends DBException {

    public DBDatabaseException(Throwable cause, DBPDataSource dataSource) {
        super(cause.getMessage(), cause);
    }
}
