/*
 * Implements InstallService with an empty class body and adds no members.
 */
package com.huawei.educenter;

class InstallServiceImpl implements InstallService
{
}
