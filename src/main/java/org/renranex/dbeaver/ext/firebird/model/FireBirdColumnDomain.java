package org.renranex.dbeaver.ext.firebird.model;

/**
 * The user domain that a column is based on
 */
public record FireBirdColumnDomain(String domainName) {
}
