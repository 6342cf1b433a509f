package org.renranex.dbeaver.ext.firebird.model;

import org.renranex.code.NotNull;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.struct.DBSObject;

/**
 * A named object of a FireBird database, such as an exception or a collation
 */
public class FireBirdObject implements DBSObject {

    private final FireBirdDataSource dataSource;
    private final String name;

    FireBirdObject(FireBirdDataSource dataSource, String name) {
        this.dataSource = dataSource;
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
    public FireBirdDataSource getParentObject() {
        return dataSource;
    }

    @NotNull
    @Override
    public FireBirdDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public String toString() {
        return name;
    }
}
