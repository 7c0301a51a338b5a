package com.evritro.ttz.entity.result;

/**
 * Answer of the invite code input; only code and msg are read.
 */
public class InviteCodeResult extends BaseResult {
}
