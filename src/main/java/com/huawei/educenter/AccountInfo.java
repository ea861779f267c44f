/*
 * Declares access to a token, a secret, and a validity check for a given channel id.
 */
package com.huawei.educenter;

public interface AccountInfo
{

  String getToken();

  String getSecret();
  
  boolean isValid(int channelId);
}
