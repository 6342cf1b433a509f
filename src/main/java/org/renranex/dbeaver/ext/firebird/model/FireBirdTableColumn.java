package org.renranex.dbeaver.ext.firebird.model;

import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.DBSObject;

/**
 * FireBird table column
 */
public class FireBirdTableColumn implements DBSObject {

    private final FireBirdTable table;
    private final String name;

    FireBirdTableColumn(FireBirdTable table, String name) {
        this.table = table;
        this.name = name;
    }

    @Property(viewable = true, order = 1, localizationOwner = DBSObject.class)
    @Override
    public String getName() {
        return name;
    }

    /**
     * The name of the column's domain, or null for a column with none.
     */
    @Property(viewable = true, order = 2)
    public String getDomainType(DBRProgressMonitor monitor) throws DBException {
        return table.getColumnDomainType(monitor, this);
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
    public FireBirdTable getParentObject() {
        return table;
    }

    @Override
    public FireBirdDataSource getDataSource() {
        return table.getDataSource();
    }

    @Override
    public String toString() {
        return name;
    }
}
