/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.impl.jdbc.cache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.renranex.dbeaver.DBDatabaseException;
import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;
import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.exec.jdbc.JDBCStatement;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.DBSObject;

/**
 * Reads the objects once, skipping rows that give null, and keeps the list.
 */
public abstract class JDBCObjectCache<OWNER extends DBSObject, OBJECT> {

    private List<OBJECT> objects;

    public List<OBJECT> getAllObjects(DBRProgressMonitor monitor, OWNER owner) throws DBException {
        if (objects == null) {
            List<OBJECT> result = new ArrayList<>();
            try (JDBCSession session = DBUtils.openMetaSession(monitor, owner, "Load objects");
                 JDBCStatement dbStat = prepareObjectsStatement(session, owner);
                 JDBCResultSet dbResult = dbStat.executeQuery()) {
                while (dbResult.next()) {
                    OBJECT object = fetchObject(session, owner, dbResult);
                    if (object != null) {
                        result.add(object);
                    }
                }
            } catch (SQLException e) {
                throw new DBDatabaseException(e, owner.getDataSource());
            }
            objects = result;
        }
        return objects;
    }

    protected abstract JDBCStatement prepareObjectsStatement(JDBCSession session, OWNER owner) throws SQLException;

    protected abstract OBJECT fetchObject(JDBCSession session, OWNER owner, JDBCResultSet resultSet) throws SQLException;
}
