/*
 * Loads every FireBird user of a data source from SEC$USERS through the generic JDBC object cache:
 * prepareObjectsStatement supplies the query and fetchObject maps each result row to a
 * FireBirdUser. Rows are ordered by name and then plugin, so accounts with the same name under
 * different plugins sit next to each other.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.sql.SQLException;

import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;
import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.exec.jdbc.JDBCStatement;
import org.renranex.dbeaver.model.impl.jdbc.JDBCUtils;
import org.renranex.dbeaver.model.impl.jdbc.cache.JDBCObjectCache;

/**
 * FireBirdUserCache
 */
public class FireBirdUserCache extends JDBCObjectCache<FireBirdDataSource, FireBirdUser> {

    @Override
    protected JDBCStatement prepareObjectsStatement(JDBCSession session, FireBirdDataSource owner) throws SQLException {
        return session.prepareStatement(
                "SELECT SEC$USER_NAME,SEC$FIRST_NAME,SEC$MIDDLE_NAME,SEC$LAST_NAME,SEC$ACTIVE,SEC$ADMIN,SEC$PLUGIN," +
                        "SEC$DESCRIPTION\n" +
                        "FROM SEC$USERS ORDER BY SEC$USER_NAME,SEC$PLUGIN");
    }

    @Override
    protected FireBirdUser fetchObject(JDBCSession session, FireBirdDataSource owner, JDBCResultSet resultSet) {
        // The name is trimmed before use, and a null name returns null instead of building a user
        // without a name.
        final String name = JDBCUtils.safeGetStringTrimmed(resultSet, "SEC$USER_NAME");
        if (name == null) {
            return null;
        }
        // The name and the plugin are trimmed, so getUniqueName and the tag query parameters see
        // trimmed values, while the first, middle and last names and the description are kept
        // exactly as read.
        return new FireBirdUser(
            owner,
            name,
            JDBCUtils.safeGetString(resultSet, "SEC$FIRST_NAME"),
            JDBCUtils.safeGetString(resultSet, "SEC$MIDDLE_NAME"),
            JDBCUtils.safeGetString(resultSet, "SEC$LAST_NAME"),
            JDBCUtils.safeGetBoolean(resultSet, "SEC$ACTIVE"),
            JDBCUtils.safeGetBoolean(resultSet, "SEC$ADMIN"),
            JDBCUtils.safeGetStringTrimmed(resultSet, "SEC$PLUGIN"),
            JDBCUtils.safeGetString(resultSet, "SEC$DESCRIPTION"));
    }
}
