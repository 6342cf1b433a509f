/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.impl.jdbc;

import java.sql.SQLException;

import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;

/**
 * Reads a column by name; a failed read gives null, 0 or false.
 */
public class JDBCUtils {

    public static String safeGetString(JDBCResultSet resultSet, String column) {
        try {
            return resultSet.getString(column);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Strips the trailing blanks that pad CHAR columns.
     */
    public static String safeGetStringTrimmed(JDBCResultSet resultSet, String column) {
        String value = safeGetString(resultSet, column);
        return value == null ? null : value.stripTrailing();
    }

    public static int safeGetInt(JDBCResultSet resultSet, String column) {
        try {
            return resultSet.getInt(column);
        } catch (SQLException e) {
            return 0;
        }
    }

    public static boolean safeGetBoolean(JDBCResultSet resultSet, String column) {
        try {
            return resultSet.getBoolean(column);
        } catch (SQLException e) {
            return false;
        }
    }
}
