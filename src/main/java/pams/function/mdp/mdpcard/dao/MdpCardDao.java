/*
 * Declares lookups of ThirdKey records by person, card or id and of ThirdCert records by card,
 * plus insert and update for both, which MdpCardServiceImpl builds its key and certificate
 * operations on.
 */
package pams.function.mdp.mdpcard.dao;

import java.util.List;

import pams.function.mdp.mdpcard.entity.ThirdCert;
import pams.function.mdp.mdpcard.entity.ThirdKey;

public interface MdpCardDao {
    List<ThirdKey> listKeyByPersonId(String personId);

    List<ThirdCert> listCertByCardId(String cardId);

    ThirdKey keyDetail(String personId, String cardId);

    List<ThirdKey> listKeyExt(String personId, String cardId);

    ThirdKey keyDetail(String id);

    void addKey(ThirdKey thirdKey);

    void addCert(ThirdCert thirdCert);

    void updateKey(ThirdKey thirdKey);

    void updateCert(ThirdCert thirdCert);
}
