package com.evritro.ttz.entity.event;

/**
 * 第一次提现 设置提现信息
 */
public class SetWithdrawEvent {

}
