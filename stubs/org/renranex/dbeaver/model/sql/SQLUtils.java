/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.sql;

import org.renranex.dbeaver.model.struct.DBSObject;

public class SQLUtils {

    public static String quoteString(DBSObject object, String value) {
        return "'" + value.replace("'", "''") + "'";
    }
}
