package com.welmeren.datasul.mes;

import javax.ejb.Remote;

/**
 * <p>
 * Descrição: Interface Remota do serviço, de mesmo nome, de integração com o WELMERENMes.
 * </p>
 */
@Remote
public interface MESEngineServiceRemote extends MESEngineService {
}
