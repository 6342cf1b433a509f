/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model;

public enum DBIcon implements DBPImage {
    TREE_TABLE,
    TREE_VIEW,
    TREE_TRIGGER,
    TREE_CONSTRAINT,
    TREE_COLUMN,
    TREE_PROCEDURE,
    TREE_FUNCTION,
    TREE_INDEX,
    TREE_REFERENCE,
    TREE_DATA_TYPE,
    TREE_SEQUENCE,
    TREE_PACKAGE
}
