#!/bin/sh
# 安装（缺少时）并启动MariaDB，创建数据库wy及其用户，载入表结构
set -e
if ! command -v mysqld >/dev/null 2>&1; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
mysql -e "CREATE DATABASE IF NOT EXISTS wy DEFAULT CHARSET utf8mb4; CREATE USER IF NOT EXISTS 'wy'@'localhost' IDENTIFIED BY 'wy'; GRANT ALL ON wy.* TO 'wy'@'localhost';"
mysql wy < "$(dirname "$0")/../src/main/resources/sql/wy.sql"
