/*
 * Declares the single probe operation that the accreditation DAO exposes.
 */
package pams.function.mdp.accredit.dao;

public interface AccreditDao {
    // 测试接口
    void test() throws Exception;
}
