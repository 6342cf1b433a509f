package org.renranex.dbeaver.ext.firebird.model;

import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * FireBird table column
 */
public class FireBirdTableColumn extends FireBirdObject {

    /**
     * The table is the parent; getParentObject relies on that when it casts.
     */
    FireBirdTableColumn(FireBirdTable table, String name) {
        super(table, name);
    }

    /**
     * The name of the column's domain, or null for a column with none.
     */
    @Property(viewable = true, order = 2)
    public String getDomainType(DBRProgressMonitor monitor) throws DBException {
        return getParentObject().getColumnDomainType(monitor, this);
    }

    @Override
    public FireBirdTable getParentObject() {
        // Holds because the only constructor takes a FireBirdTable.
        return (FireBirdTable) super.getParentObject();
    }
}
