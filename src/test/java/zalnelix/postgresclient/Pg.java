package zalnelix.postgresclient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The PostgreSQL server of the tests, from the pg.* system properties or the PG* variables that
 * scripts/with-postgres.sh sets.
 */
final class Pg {
    static final String HOST = setting("pg.host", "PGHOST", "127.0.0.1");
    static final String PORT = setting("pg.port", "PGPORT", "5432");
    static final String USER = setting("pg.user", "PGUSER", "postgres");
    static final String PASSWORD = setting("pg.password", "PGPASSWORD", "");

    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property, System.getenv(variable));
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** Runs statements as the test user, outside the app, to set up a case. */
    static void exec(String database, String... sql) throws SQLException {
        try (Connection conn = DriverManager.getConnection("jdbc:postgresql://" + HOST + ":" + PORT + "/" + database, USER, PASSWORD);
             Statement st = conn.createStatement()) {
            for (String s : sql)
                st.execute(s);
        }
    }

    /** Every connection handed out in this run, the app's too, held so that a leaked one stays open. */
    private static final List<Connection> handedOut = new ArrayList<>();

    static {
        try {
            org.postgresql.Driver.deregister();
            DriverManager.registerDriver(new org.postgresql.Driver() {
                @Override
                public Connection connect(String url, Properties info) throws SQLException {
                    Connection conn = super.connect(url, info);
                    if (conn != null)
                        handedOut.add(conn);
                    return conn;
                }
            });
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** How many of the connections handed out so far are still open. */
    static int openConnections() throws SQLException {
        int open = 0;
        for (Connection conn : handedOut)
            if (!conn.isClosed())
                open++;
        return open;
    }
}
