/* Stand-in for the host application's catalog objects (triggers, indexes, sequences, domains), with only the members that the plug-in calls. */
package org.renranex.dbeaver.ext.generic.model;

import org.renranex.dbeaver.model.DBPDataSource;
import org.renranex.dbeaver.model.struct.DBSObject;

/**
 * A named catalog object: a trigger, an index, a sequence or a domain, and the base of the
 * other stand-in objects.
 */
public class GenericCatalogObject implements DBSObject {

    private final DBSObject parent;
    private final String name;

    public GenericCatalogObject(DBSObject parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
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
    public DBSObject getParentObject() {
        return parent;
    }

    @Override
    public DBPDataSource getDataSource() {
        return parent.getDataSource();
    }

    @Override
    public String toString() {
        return name;
    }
}
