package zalnelix.postgresclient;

/**
 * One saved connection, as read from tbl_connections. The password may be replaced in memory by
 * the one typed in the Authentication dialog.
 */
public class Item_Model {
    private final String name;
    private final String server;
    private final String port;
    private final String username;
    private String password;
    private final String database;
    private final String ssl;

    public Item_Model(String name, String server, String port, String username, String password,
                      String database, String ssl) {
        this.name = name;
        this.server = server;
        this.port = port;
        this.username = username;
        this.password = password;
        this.database = database;
        this.ssl = ssl;
    }

    public String getName() {
        return name;
    }

    public String getServer() {
        return server;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDatabase() {
        return database;
    }

    public String getSSL() {
        return ssl;
    }
}
