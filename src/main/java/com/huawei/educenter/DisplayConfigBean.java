package com.huawei.educenter;

/**
 * The display config type a card list parses its "displayConfig" object into; cards that declare
 * a display config class name this class or a subclass of it.
 */
public class DisplayConfigBean extends CardDisplayConfig {
}
