/*
 * Declares a DAO contract with no methods, so nothing can be called through it.
 */
package pams.function.mdp.app.dao;

public interface AppManagerDao {

}
