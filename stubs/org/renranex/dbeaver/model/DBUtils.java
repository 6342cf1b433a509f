/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model;

import java.util.Collection;

import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.DBSObject;

public class DBUtils {

    /**
     * Opens a session on the connection of the object's data source; closing it leaves the
     * connection open.
     */
    public static JDBCSession openMetaSession(DBRProgressMonitor monitor, DBSObject object, String title) {
        return new JDBCSession(object.getDataSource().getConnection());
    }

    public static <T extends DBSObject> T findObject(Collection<T> objects, String name) {
        if (objects == null) {
            return null;
        }
        return objects.stream().filter(object -> object.getName().equals(name)).findFirst().orElse(null);
    }

    public static String getQuotedIdentifier(DBSObject object) {
        return getQuotedIdentifier(object.getDataSource(), object.getName());
    }

    public static String getQuotedIdentifier(DBPDataSource dataSource, String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
