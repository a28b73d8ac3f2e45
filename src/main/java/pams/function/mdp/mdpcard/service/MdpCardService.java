/*
 * Declares the key and certificate operations offered to callers: listings and detail lookups,
 * plus checkKey, downloadCert, revokeCert and deleteKey, which report their outcome through an Rt
 * built with success, fail or all.
 */
package pams.function.mdp.mdpcard.service;

import java.util.List;

import pams.function.mdp.mdpcard.bean.Rt;
import pams.function.mdp.mdpcard.entity.ThirdCert;
import pams.function.mdp.mdpcard.entity.ThirdKey;

public interface MdpCardService {
    List<ThirdKey> listKey(String personId);


    List<ThirdCert> listCert(String cardId);

    ThirdKey keyDetail(String cardId, String personId);

    ThirdKey keyDetail(String id);

    Rt downloadCert(String personId, String cardId, String pubKey, String keyId  , String operatorId);

    Rt revokeCert(String personId, String keyId  , String operatorId);


    Rt checkKey(String personId, String cardId, String keyId);

    Rt deleteKey(String keyId  , String operatorId);

    List<ThirdKey> queryByPersonId(String personId);
}
