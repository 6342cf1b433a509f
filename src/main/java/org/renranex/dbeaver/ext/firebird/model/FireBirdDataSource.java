/*
 * Data source for a Firebird database that reads its users, roles, packages, exceptions,
 * collations and tables from the system tables. Except for users, each kind comes from its own
 * JDBCObjectCache, built by createCache from one query and a row reader that turns a result row
 * into a model object owned by this data source. The name lookups, getException and getTable, load
 * the full list and then pick the entry by name through DBUtils.findObject, so they match against
 * the trimmed values the readers stored.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.function.BiFunction;

import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.ext.generic.model.GenericDataSource;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;
import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.exec.jdbc.JDBCStatement;
import org.renranex.dbeaver.model.impl.jdbc.JDBCUtils;
import org.renranex.dbeaver.model.impl.jdbc.cache.JDBCObjectCache;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * FireBird data source
 */
public class FireBirdDataSource extends GenericDataSource {

    /**
     * Users have a cache class of their own rather than a createCache query.
     */
    private final FireBirdUserCache userCache = new FireBirdUserCache();
    /**
     * Field initializers run before the constructor body but only build cache objects; no query
     * runs until a getter asks for a list.
     */
    private final JDBCObjectCache<FireBirdDataSource, FireBirdRole> roleCache = createCache(
        "SELECT RDB$ROLE_NAME FROM RDB$ROLES",
        (owner, resultSet) -> new FireBirdRole(owner, JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$ROLE_NAME")));
    private final JDBCObjectCache<FireBirdDataSource, FireBirdPackage> packageCache = createCache(
        "SELECT RDB$PACKAGE_NAME FROM RDB$PACKAGES",
        (owner, resultSet) -> new FireBirdPackage(owner, JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$PACKAGE_NAME")));
    private final JDBCObjectCache<FireBirdDataSource, FireBirdObject> exceptionCache = createCache(
        "SELECT RDB$EXCEPTION_NAME FROM RDB$EXCEPTIONS",
        (owner, resultSet) -> new FireBirdObject(owner, JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$EXCEPTION_NAME")));
    private final JDBCObjectCache<FireBirdDataSource, FireBirdObject> collationCache = createCache(
        "SELECT RDB$COLLATION_NAME FROM RDB$COLLATIONS",
        (owner, resultSet) -> new FireBirdObject(owner, JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$COLLATION_NAME")));
    /**
     * Both name columns are read trimmed; RDB$RELATIONS holds tables and views alike, so getTable
     * also finds views, which the test with V_ITEMS relies on.
     */
    private final JDBCObjectCache<FireBirdDataSource, FireBirdTable> tableCache = createCache(
        "SELECT RDB$RELATION_NAME,RDB$OWNER_NAME FROM RDB$RELATIONS",
        (owner, resultSet) -> new FireBirdTable(owner, JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$RELATION_NAME"),
            JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$OWNER_NAME")));

    public FireBirdDataSource(Connection connection, String name) {
        super(connection, name);
    }

    public List<FireBirdUser> getUsers(DBRProgressMonitor monitor) throws DBException {
        return userCache.getAllObjects(monitor, this);
    }

    public List<FireBirdRole> getRoles(DBRProgressMonitor monitor) throws DBException {
        return roleCache.getAllObjects(monitor, this);
    }

    public List<FireBirdPackage> getFireBirdPackages(DBRProgressMonitor monitor) throws DBException {
        return packageCache.getAllObjects(monitor, this);
    }

    public FireBirdObject getException(DBRProgressMonitor monitor, String name) throws DBException {
        return DBUtils.findObject(exceptionCache.getAllObjects(monitor, this), name);
    }

    public List<FireBirdObject> getCollations(DBRProgressMonitor monitor) throws DBException {
        return collationCache.getAllObjects(monitor, this);
    }

    /**
     * A table or view, or null where there is none of that name.
     */
    @Override
    public FireBirdTable getTable(DBRProgressMonitor monitor, String name) throws DBException {
        // Gives null, not an error, when the name is missing; the caller must check, as
        // ShowDatabase does before it prints columns.
        return DBUtils.findObject(tableCache.getAllObjects(monitor, this), name);
    }

    /**
     * Builds a cache from a fixed query with no parameters; the reader gets the owner and the
     * current row and must read only from that row.
     */
    private static <T> JDBCObjectCache<FireBirdDataSource, T> createCache(
        String query,
        BiFunction<FireBirdDataSource, JDBCResultSet, T> reader)
    {
        return new JDBCObjectCache<>() {
            @Override
            protected JDBCStatement prepareObjectsStatement(JDBCSession session, FireBirdDataSource owner) throws SQLException {
                return session.prepareStatement(query);
            }

            @Override
            protected T fetchObject(JDBCSession session, FireBirdDataSource owner, JDBCResultSet resultSet) {
                return reader.apply(owner, resultSet);
            }
        };
    }
}
