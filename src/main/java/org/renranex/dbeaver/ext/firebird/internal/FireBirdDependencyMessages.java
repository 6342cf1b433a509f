/*
 * Holds the display title of each kind of dependency as a string constant. Dependency texts begin
 * with these words, as the tests show with values such as "View V_ITEMS" or "Package body PKG", so
 * changing a title changes every such text and the strings the tests expect.
 */
package org.renranex.dbeaver.ext.firebird.internal;

/**
 * Titles of the dependency kinds
 */
public class FireBirdDependencyMessages {

    public static final String dependency_kind_table = "Table";
    public static final String dependency_kind_view = "View";
    public static final String dependency_kind_table_trigger = "Table trigger";
    public static final String dependency_kind_database_trigger = "Database trigger";
    /**
     * Titles may hold spaces, as in "Check constraint ITEMS.CHK_AMOUNT", so a dependency text
     * can't be split at its first space to get the name back.
     */
    public static final String dependency_kind_check_constraint = "Check constraint";
    public static final String dependency_kind_computed_column = "Computed column";
    public static final String dependency_kind_procedure = "Procedure";
    public static final String dependency_kind_function = "Function";
    public static final String dependency_kind_index = "Index";
    public static final String dependency_kind_exception = "Exception";
    public static final String dependency_kind_domain = "Domain";
    public static final String dependency_kind_sequence = "Sequence";
    public static final String dependency_kind_package = "Package";
    public static final String dependency_kind_package_body = "Package body";
    public static final String dependency_kind_collation = "Collation";
    public static final String dependency_kind_other = "Other";
}
