package com.evritro.ttz.entity.been;

/**
 * One question of a QuestionItemBeen group.
 */
public class QuestionBeen {
}
