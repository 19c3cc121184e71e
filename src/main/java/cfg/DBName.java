/*
 * Names the database that the DAOs below connect through.
 */
package cfg;

public class DBName {

	/* 以后新加的数据库均用以下数据库 */
	public static final String _DB_wy = "wy";
}
