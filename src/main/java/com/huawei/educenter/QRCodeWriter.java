/*
 * Encodes text as a QR code and renders it into a BitMatrix of at least the requested size. encode
 * validates the input, reads optional error-correction and margin hints, and calls ZXing's
 * Encoder. renderMatrix then scales each module by one integer factor and centers the result,
 * leaving the quiet zone as unset bits.
 */
package com.huawei.educenter;

import com.google.zxing.qrcode.encoder.QRCode;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.WriterException;

import java.util.Map;

public final class QRCodeWriter {

  private static BitMatrix renderMatrix(QRCode code, int width, int height, int quietZone) {
    ByteMatrix matrix = code.getMatrix();
    // The encoder is expected always to produce a matrix; without one nothing can be rendered.
    if (matrix == null) {
      throw new IllegalStateException();
    }
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The quiet zone is counted on both sides. The output is never smaller than the code plus its
    // quiet zone.
    int qrWidth = matrixWidth + (quietZone * 2);
    int qrHeight = matrixHeight + (quietZone * 2);
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    // Uses the largest whole scale that fits both ways. Example: a 21-module code with quietZone 4
    // gives qrWidth 29. A 100x100 request gives multiple 3, and the code spans 63 pixels.
    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    
    // Centers the code in the leftover space. Continuing the example, (100 - 63) / 2 = 18 pixels
    // of padding, which is at least the scaled quiet zone.
    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        // Only dark modules are drawn, each as a multiple-by-multiple block; everything else stays
        // unset.
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }


  
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                              Map<EncodeHintType,?> hints) throws WriterException {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero is allowed. The output then falls back to the natural size, with multiple 1 and padding
    // equal to quietZone.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions are too small: " + width + 'x' + height);
    }

    // Defaults to level L and a 4-module margin. Hint values go through toString, so both enum
    // constants and strings such as "M" or "2" are accepted.
    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
    }

    QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
    return renderMatrix(code, width, height, quietZone);
  }

}
