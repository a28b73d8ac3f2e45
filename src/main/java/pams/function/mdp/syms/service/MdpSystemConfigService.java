package pams.function.mdp.syms.service;

import org.springframework.stereotype.Service;

/**
 * MDP system settings; injected by AccreditControler, which calls none of it.
 */
@Service
public class MdpSystemConfigService {
}
