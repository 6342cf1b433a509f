/*
 * Holds one grantee of a FireBird role as a fixed value: the owning role, the grantee name,
 * whether that grantee is itself a role, who granted it, and the admin and default flags.
 * getUniqueName combines these fields so that the same name stays distinct when it is granted as a
 * role versus a user, or by different grantors. getGrantStatement turns the same fields back into
 * a GRANT statement. The data source is not stored; it is looked up through the owning role on
 * every call.
 */
package org.renranex.dbeaver.ext.firebird.model;

import org.renranex.dbeaver.model.DBPUniqueObject;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.struct.DBSObject;
import org.renranex.utils.CommonUtils;

/**
 * Role member
 */
public class FireBirdRoleMember implements DBSObject, DBPUniqueObject {
    private final FireBirdRole role;
    private final String name;
    private final boolean memberRole;
    private final String grantor;
    private final boolean adminOption;
    private final boolean defaultRole;

    public FireBirdRoleMember(FireBirdRole role, String name, boolean memberRole, String grantor, boolean adminOption, boolean defaultRole) {
        this.role = role;
        this.name = name;
        this.memberRole = memberRole;
        this.grantor = grantor;
        this.adminOption = adminOption;
        this.defaultRole = defaultRole;
    }

    @Property(viewable = true, order = 1, localizationOwner = DBSObject.class)
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUniqueName() {
        // The role prefix and the grantor suffix keep entries apart that share a name. For
        // example, role MGR granted by ADM gives "ROLE MGR (ADM)", while a user MGR with no
        // grantor gives just "MGR".
        final String uniqueName = (memberRole ? "ROLE " : "") + name;
        return CommonUtils.isEmpty(grantor) ? uniqueName : uniqueName + " (" + grantor + ")";
    }

    @Property(viewable = true, order = 2)
    public boolean isRole() {
        return memberRole;
    }

    @Property(viewable = true, order = 3)
    public String getGrantor() {
        return grantor;
    }

    @Property(viewable = true, order = 4)
    public boolean isAdminOption() {
        return adminOption;
    }

    @Property(viewable = true, order = 5)
    public boolean isDefaultRole() {
        return defaultRole;
    }

    /**
     * Clauses are added in a fixed order: the optional DEFAULT, the quoted role, the grantee
     * clause, WITH ADMIN OPTION, then GRANTED BY. For example, a default, non-admin user grantee U
     * with no grantor gives "GRANT DEFAULT <role> TO USER <U>".
     */
    public String getGrantStatement() {
        StringBuilder sql = new StringBuilder("GRANT ");
        if (defaultRole) {
            sql.append("DEFAULT ");
        }
        sql.append(DBUtils.getQuotedIdentifier(role)).append(" TO ");
        if (memberRole) {
            sql.append("ROLE ").append(DBUtils.getQuotedIdentifier(getDataSource(), name));
        } else if ("PUBLIC".equals(name)) {
            sql.append("PUBLIC"); // PUBLIC is written without quotes
        } else {
            sql.append("USER ").append(DBUtils.getQuotedIdentifier(getDataSource(), name));
        }
        if (adminOption)
            sql.append(" WITH ADMIN OPTION");
        // A null or empty grantor omits the GRANTED BY clause altogether.
        if (!CommonUtils.isEmpty(grantor))
            sql.append(" GRANTED BY ").append(DBUtils.getQuotedIdentifier(getDataSource(), grantor));
        return sql.toString();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    @Override
    public FireBirdRole getParentObject() {
        return role;
    }

    @Override
    public FireBirdDataSource getDataSource() {
        // Delegates to the role, so role must be non-null for getGrantStatement's identifier
        // quoting to work.
        return role.getDataSource();
    }

    @Override
    public String toString() {
        return name;
    }
}
