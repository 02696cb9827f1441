create table if not exists sqmdb_rpt.acl_area (
    area_id   int primary key,
    area_name varchar(64),
    area_type varchar(32),
    type_code int,
    parent_id int
);

create table if not exists sqmdb_rpt.acl_city (
    city_id      int auto_increment primary key,
    city_name_zh varchar(64),
    city_name_en varchar(64),
    ord          int,
    province     varchar(64)
);

create table if not exists sqmdb_rpt.acl_role (
    role_id     int auto_increment primary key,
    role_name   varchar(64),
    system      varchar(32),
    create_time datetime,
    update_time datetime
);

create table if not exists sqmdb_rpt.acl_user (
    user_id     int auto_increment primary key,
    login_name  varchar(64),
    user_name   varchar(64),
    phone       varchar(32),
    email       varchar(128),
    city_id     int,
    area_id     int,
    province_id int,
    org         varchar(128)
);

create table if not exists sqmdb_rpt.acl_user_role (
    user_id int,
    role_id int
);

create table if not exists sqmdb_rpt.acl_user_role_city (
    user_id int,
    role_id int,
    city_id int
);
