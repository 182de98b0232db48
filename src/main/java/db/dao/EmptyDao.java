/*
 * A BaseDao implementation that declares no members of its own.
 */
package db.dao;

public final class EmptyDao implements BaseDao {
}
