CREATE TABLE tbl_connections (
    f_name TEXT NOT NULL,
    f_server TEXT,
    f_port TEXT,
    f_user TEXT,
    f_passw TEXT,
    f_db TEXT,
    f_ssl TEXT
);
