package com.evritro.ttz.entity.been;

/**
 * One question of a QuestionItemBeen group; nothing reads its fields.
 */
public class QuestionBeen {
}
