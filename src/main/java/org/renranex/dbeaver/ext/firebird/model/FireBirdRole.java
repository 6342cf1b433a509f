/*
 * Firebird role whose members are read from RDB$USER_PRIVILEGES into FireBirdRoleMember objects.
 * Its member cache selects the membership rows, marked by privilege 'M', whose relation name is
 * this role's name, in order of member name, and turns each row's user type, grantor, grant option
 * and field name into the member's flags.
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
 * FireBird role
 */
public class FireBirdRole extends FireBirdObject {

    private final JDBCObjectCache<FireBirdRole, FireBirdRoleMember> memberCache = new JDBCObjectCache<>() {
        @Override
        protected JDBCStatement prepareObjectsStatement(JDBCSession session, FireBirdRole owner) throws SQLException {
            JDBCPreparedStatement dbStat = session.prepareStatement(
                "SELECT RDB$USER,RDB$USER_TYPE,RDB$GRANTOR,RDB$GRANT_OPTION,RDB$FIELD_NAME FROM RDB$USER_PRIVILEGES\n" +
                "WHERE RDB$PRIVILEGE='M' AND RDB$RELATION_NAME=? ORDER BY RDB$USER");
            // The role name is bound as the relation name, since membership rows keep the granted
            // role in RDB$RELATION_NAME.
            dbStat.setString(1, owner.getName());
            return dbStat;
        }

        // Any nonzero grant option counts as an admin option; in the tests BOB, granted WITH ADMIN
        // OPTION, reads back true, and the PUBLIC grant made without it reads back false.
        @Override
        protected FireBirdRoleMember fetchObject(JDBCSession session, FireBirdRole owner, JDBCResultSet resultSet) {
            // A member of type 13 is a role; 'D' in RDB$FIELD_NAME marks a default role
            return new FireBirdRoleMember(
                owner,
                JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$USER"),
                JDBCUtils.safeGetInt(resultSet, "RDB$USER_TYPE") == FireBirdDependency.TYPE_ROLE,
                JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$GRANTOR"),
                JDBCUtils.safeGetInt(resultSet, "RDB$GRANT_OPTION") != 0,
                "D".equals(JDBCUtils.safeGetStringTrimmed(resultSet, "RDB$FIELD_NAME")));
        }
    };

    FireBirdRole(FireBirdDataSource dataSource, String name) {
        super(dataSource, name);
    }

    public List<FireBirdRoleMember> getMembers(DBRProgressMonitor monitor) throws DBException {
        return memberCache.getAllObjects(monitor, this);
    }
}
