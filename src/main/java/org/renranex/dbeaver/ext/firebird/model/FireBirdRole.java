package org.renranex.dbeaver.ext.firebird.model;

/**
 * FireBird role
 */
public class FireBirdRole extends FireBirdObject {

    FireBirdRole(FireBirdDataSource dataSource, String name) {
        super(dataSource, name);
    }
}
