/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.meta;

public enum PropertyLength {
    LINE,
    MULTILINE
}
