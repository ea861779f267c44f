package com.huawei.educenter;

/**
 * An object kept for a card in a CardObjectRegistry; released with the registry's session.
 */
public interface CardObject extends Releasable {
}
