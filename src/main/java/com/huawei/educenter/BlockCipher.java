/*
 * Declares a block cipher: init sets the direction and parameters, then processBlock transforms
 * one block between byte arrays.
 */
package com.huawei.educenter;

import org.bouncycastle.crypto.DataLengthException;

public interface BlockCipher {

  void init(boolean forEncryption, org.bouncycastle.crypto.CipherParameters containerInfo) throws IllegalArgumentException;

  String getAlgorithmName();

  int getBlockSize();

  int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException;
}
