/*
 * Plain named model object that keeps its parent and name, and reports itself as persisted with no
 * description. Its name is its one @Property here, at order 1, and toString returns that same
 * name, which is why dependency and column lists print as bare names.
 */
package org.renranex.dbeaver.ext.firebird.model;

import org.renranex.code.NotNull;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.struct.DBSObject;

/**
 * A named object of a FireBird database, such as an exception or a collation, under its parent
 */
public class FireBirdObject implements DBSObject {

    private final DBSObject parent;
    private final String name;

    FireBirdObject(DBSObject parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Property(viewable = true, order = 1, localizationOwner = DBSObject.class)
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

    @NotNull
    @Override
    public FireBirdDataSource getDataSource() {
        // Asks the parent, so every parent chain must end at a FireBirdDataSource or the cast
        // fails.
        return (FireBirdDataSource) parent.getDataSource();
    }

    @Override
    public String toString() {
        return name;
    }
}
