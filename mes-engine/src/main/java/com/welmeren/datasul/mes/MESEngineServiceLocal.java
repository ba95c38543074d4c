package com.welmeren.datasul.mes;

import javax.ejb.Local;

/**
 * <p>
 * Descrição: Interface Local do serviço, de mesmo nome, de integração com o WELMERENMes.
 * </p>
 */
@Local
public interface MESEngineServiceLocal extends MESEngineService {
}
