/*
 * Request body with no fields of its own, only the shared BaseRequest ones.
 */
package com.evritro.ttz.entity.request;

public class WithdrawAppInfoRequest extends BaseRequest {

}
