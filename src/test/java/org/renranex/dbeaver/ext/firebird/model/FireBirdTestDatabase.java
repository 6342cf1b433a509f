/*
 * Sets up a fresh Firebird database for each test class: createDatabase makes a uniquely named
 * file through FBManager, connects through the firebirdsql JDBC driver, runs the schema statements
 * in order and wraps the connection in a FireBirdDataSource, and dropDatabase undoes all of it.
 * The static fields are what the subclasses' tests use.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.UUID;

import org.firebirdsql.management.FBManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * Creates a database with the test schema on the Firebird server for each test class, and drops
 * it afterwards. The server's host comes from FIREBIRD_HOST (localhost by default), its
 * credentials from ISC_USER and ISC_PASSWORD.
 */
abstract class FireBirdTestDatabase {

    static final String HOST = System.getenv().getOrDefault("FIREBIRD_HOST", "localhost");
    static final String USER = System.getenv("ISC_USER");
    static final String PASSWORD = System.getenv("ISC_PASSWORD");
    /**
     * Overrides nothing, so every monitor call uses the interface's default methods.
     */
    static final DBRProgressMonitor MONITOR = new DBRProgressMonitor() {
    };

    /**
     * Order matters: each statement may only use objects made before it, so the domain, sequence
     * and exception come first, a package header precedes its body, and PKG2 comes last because it
     * calls F_TOTAL and the standalone ITEM_COUNT.
     */
    private static final String[] SCHEMA = {
        "CREATE DOMAIN D_AMOUNT AS INTEGER",
        "CREATE SEQUENCE SEQ_ITEMS",
        "CREATE EXCEPTION E_NEGATIVE 'negative'",
        "CREATE TABLE ITEMS (ID INTEGER, AMOUNT D_AMOUNT, NAME VARCHAR(20), DOUBLED COMPUTED BY (AMOUNT * 2),\n" +
            "CONSTRAINT CHK_AMOUNT CHECK (AMOUNT >= 0))",
        "CREATE INDEX IDX_ITEMS_NAME ON ITEMS COMPUTED BY (UPPER(NAME))",
        "CREATE VIEW V_ITEMS AS SELECT ID, AMOUNT FROM ITEMS",
        "CREATE TRIGGER TRG_ITEMS FOR ITEMS BEFORE INSERT AS BEGIN\n" +
            "NEW.ID = NEXT VALUE FOR SEQ_ITEMS; IF (NEW.AMOUNT < 0) THEN EXCEPTION E_NEGATIVE; END",
        "CREATE TRIGGER TRG_CONNECT ON CONNECT AS DECLARE N INTEGER; BEGIN SELECT COUNT(*) FROM ITEMS INTO :N; END",
        "CREATE FUNCTION F_TOTAL RETURNS INTEGER AS BEGIN RETURN (SELECT SUM(AMOUNT) FROM ITEMS); END",
        "CREATE FUNCTION ITEM_COUNT RETURNS INTEGER AS BEGIN RETURN 0; END",
        "CREATE PROCEDURE P_ITEMS (MIN_AMOUNT TYPE OF D_AMOUNT, LABEL VARCHAR(10) COLLATE UNICODE_CI)\n" +
            "RETURNS (ID INTEGER) AS BEGIN FOR SELECT ID FROM ITEMS WHERE AMOUNT >= :MIN_AMOUNT INTO :ID DO SUSPEND; END",
        "CREATE PACKAGE PKG AS BEGIN FUNCTION ITEM_COUNT(MIN_AMOUNT TYPE OF D_AMOUNT) RETURNS INTEGER; END",
        "CREATE PACKAGE BODY PKG AS BEGIN FUNCTION ITEM_COUNT(MIN_AMOUNT TYPE OF D_AMOUNT) RETURNS INTEGER AS\n" +
            "BEGIN RETURN (SELECT COUNT(*) FROM ITEMS WHERE AMOUNT >= :MIN_AMOUNT); END END",
        "CREATE FUNCTION F_COUNT RETURNS INTEGER AS BEGIN RETURN PKG.ITEM_COUNT(0); END",
        "CREATE PACKAGE PKG2 AS BEGIN FUNCTION TWICE RETURNS INTEGER; END",
        "CREATE PACKAGE BODY PKG2 AS BEGIN FUNCTION TWICE RETURNS INTEGER AS BEGIN RETURN F_TOTAL() + ITEM_COUNT(); END END",
    };

    private static FBManager manager;
    private static String path;
    static Connection connection;
    static FireBirdDataSource dataSource;

    @BeforeAll
    static void createDatabase() throws Exception {
        // A random UUID keeps the databases of separate test classes or runs from colliding.
        path = Path.of(System.getProperty("java.io.tmpdir"), "firebird-test-" + UUID.randomUUID() + ".fdb").toString();
        manager = new FBManager();
        manager.setServer(HOST);
        manager.setDefaultCharacterSet("UTF8");
        manager.start();
        manager.createDatabase(path, USER, PASSWORD);
        connection = DriverManager.getConnection("jdbc:firebirdsql://" + HOST + "/" + path + "?encoding=UTF8", USER, PASSWORD);
        // JDBC connections start in auto-commit mode, so each DDL statement is committed before
        // the next one refers to its objects.
        try (Statement statement = connection.createStatement()) {
            for (String sql : SCHEMA) {
                statement.execute(sql);
            }
        }
        dataSource = new FireBirdDataSource(connection, path);
    }

    @AfterAll
    static void dropDatabase() throws Exception {
        // The connection is closed before the drop so this attachment no longer holds the
        // database.
        connection.close();
        manager.dropDatabase(path, USER, PASSWORD);
        manager.stop();
    }
}
