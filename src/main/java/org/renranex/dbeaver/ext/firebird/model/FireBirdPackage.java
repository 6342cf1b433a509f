/*
 * Firebird package whose procedures and functions are read together into FireBirdPackageRoutine
 * objects. Each package owns a JDBCObjectCache that runs one UNION query filtered on the package
 * name, and each row's IS_FUNCTION flag decides whether the routine is made a function or a
 * procedure.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.sql.SQLException;
import java.util.List;

import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.exec.jdbc.JDBCPreparedStatement;
import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;
import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.exec.jdbc.JDBCStatement;
import org.renranex.dbeaver.model.impl.jdbc.JDBCUtils;
import org.renranex.dbeaver.model.impl.jdbc.cache.JDBCObjectCache;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * FireBird package
 */
public class FireBirdPackage extends FireBirdObject {

    private final JDBCObjectCache<FireBirdPackage, FireBirdPackageRoutine> routineCache = new JDBCObjectCache<>() {
        @Override
        protected JDBCStatement prepareObjectsStatement(JDBCSession session, FireBirdPackage owner) throws SQLException {
            // A UNION takes its column names from its first SELECT, so the ROUTINE_NAME and
            // IS_FUNCTION aliases there also name the function rows; the literals FALSE and TRUE
            // mark which table a row came from.
            JDBCPreparedStatement dbStat = session.prepareStatement(
                "SELECT RDB$PROCEDURE_NAME AS ROUTINE_NAME,FALSE AS IS_FUNCTION FROM RDB$PROCEDURES WHERE RDB$PACKAGE_NAME=?\n" +
                "UNION ALL SELECT RDB$FUNCTION_NAME,TRUE FROM RDB$FUNCTIONS WHERE RDB$PACKAGE_NAME=?");
            // Each branch has its own placeholder, so the same name is bound to both; leaving one
            // unset would make the query fail.
            dbStat.setString(1, owner.getName());
            dbStat.setString(2, owner.getName());
            return dbStat;
        }

        @Override
        protected FireBirdPackageRoutine fetchObject(JDBCSession session, FireBirdPackage owner, JDBCResultSet resultSet) {
            return new FireBirdPackageRoutine(owner, JDBCUtils.safeGetStringTrimmed(resultSet, "ROUTINE_NAME"),
                JDBCUtils.safeGetBoolean(resultSet, "IS_FUNCTION"));
        }
    };

    FireBirdPackage(FireBirdDataSource dataSource, String name) {
        super(dataSource, name);
    }

    /**
     * The package's procedures and functions in one list.
     */
    public List<FireBirdPackageRoutine> getRoutines(DBRProgressMonitor monitor) throws DBException {
        return routineCache.getAllObjects(monitor, this);
    }
}
