/*
 * Task titles shown while metadata is read; the table code passes task_load_table_columns when it
 * opens its column-reading session.
 */
package org.renranex.dbeaver.ext.firebird.internal;

/**
 * FireBird messages
 */
public class FireBirdMessages {

    public static final String task_load_user_attributes = "Load user attributes";
    public static final String task_load_object_dependencies = "Load object dependencies";
    public static final String task_load_table_columns = "Load table columns";
}
