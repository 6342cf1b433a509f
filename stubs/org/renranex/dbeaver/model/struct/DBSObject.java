/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.struct;

import org.renranex.dbeaver.model.DBPDataSource;

public interface DBSObject {

    String getName();

    String getDescription();

    boolean isPersisted();

    DBSObject getParentObject();

    DBPDataSource getDataSource();
}
