package zalnelix.postgresclient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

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
}
